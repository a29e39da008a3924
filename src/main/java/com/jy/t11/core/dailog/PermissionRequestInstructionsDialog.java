/*
 * Shows a full-width sheet at the top of the screen with a title and an explanation while a
 * permission is being requested. showInstructions fills both texts and shows it in one call.
 * Touches outside do not close it, so it stays up until code dismisses it.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.widget.TextView;

import com.jy.t11.core.R;

/**
 * Shown at the top while the system permission prompt is up, telling the user what the
 * permission is for. The screen dismisses it once the request is answered.
 */
public class PermissionRequestInstructionsDialog extends BaseTopDialog {

    public TextView titleText;
    public TextView contentText;

    public PermissionRequestInstructionsDialog(Context context) {
        super(context);
        // Turning off cancel-on-touch-outside keeps a tap meant for the system prompt from closing
        // this sheet.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_instructions;
    }

    @Override
    public void initViews() {
        titleText = findViewById(R.id.tv_permission_title);
        contentText = findViewById(R.id.tv_permission_content);
    }

    @Override
    public int getDialogWidth() {
        // The dialog width is the display's full pixel width, so the sheet spans edge to edge.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public void showInstructions(String title, String content) {
        titleText.setText(title);
        contentText.setText(content);
        // Both texts are set before show, so the sheet never appears with stale or empty text.
        show();
    }
}

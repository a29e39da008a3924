/*
 * Shows a bottom dialog with fixed layout text whose only behaviour is a button that dismisses it.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.view.View;

import com.jy.t11.core.R;

public class ExpensesTaxationDialog extends BaseBottomDialog {

    public ExpensesTaxationDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_expenses_taxation;
    }

    @Override
    public void initViews() {
        // No other text or state is set from code; all content comes from the layout.
        findViewById(R.id.tv_text_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

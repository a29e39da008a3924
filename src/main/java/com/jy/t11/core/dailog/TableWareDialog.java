/*
 * Runs a bottom sheet where the user picks whether an order needs tableware, with an option to
 * remember that choice. The selection field holds 1 for tableware, -1 for none and 0 for no
 * choice. updateSelectionViews turns that value into highlight states and tip text. Tapping
 * confirm saves the choice under "tableWareStr" when the remember tip is ticked, or 0 when it is
 * not, reports the selection to itemCallback and closes. loadSavedSelection reads that key back to
 * restore the sheet.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.t11.core.R;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.manager.SPManager;

public class TableWareDialog extends BaseBottomDialog implements View.OnClickListener{
    public TextView tipsText;
    public TextView leftButton;
    public TextView rightButton;

    public LinearLayout checkLayout;
    public LinearLayout needLayout;
    public LinearLayout unwantedLayout;

    public int selection = 0; // 0未选择，1餐具，-1无餐具
    public boolean selected = false; // 是否选择
    public ItemCallback<Integer> itemCallback = null;

    public TableWareDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tableware;
    }

    @Override
    public void initViews() {
        tipsText = findViewById(R.id.tv_habit_tips);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);

        checkLayout = findViewById(R.id.ll_check);
        needLayout = findViewById(R.id.ll_need);
        unwantedLayout = findViewById(R.id.ll_unwanted);

        tipsText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        needLayout.setOnClickListener(this);
        unwantedLayout.setOnClickListener(this);
    }

    public void setItemCallback(ItemCallback<Integer> itemCallback) {
        this.itemCallback = itemCallback;
    }

    public void showWithSelection(int selection) {
        // Uses the current selected flag for the remember tick and draws the given selection. The
        // selection field is left as it is.
        tipsText.setSelected(selected);

        updateSelectionViews(selection);

        show();
    }

    /**
     * For 1 or -1, highlights the matching option, turns the confirm button white and shows the
     * matching tip row. Any other value clears both options, greys the button and hides the row
     * with INVISIBLE, so its space stays.
     */
    public final void updateSelectionViews(int selection) {
        if (selection == 1) {
            needLayout.setSelected(true);
            unwantedLayout.setSelected(false);
            rightButton.setSelected(true);
            rightButton.setTextColor(context.getResources().getColor(R.color.white));

            tipsText.setText(context.getString(R.string.order_tableware_tips_need));
            checkLayout.setVisibility(View.VISIBLE);
        } else if (selection == -1) {
            needLayout.setSelected(false);
            unwantedLayout.setSelected(true);
            rightButton.setSelected(true);
            rightButton.setTextColor(context.getResources().getColor(R.color.white));

            tipsText.setText(context.getString(R.string.order_tableware_tips_unwanted));
            checkLayout.setVisibility(View.VISIBLE);
        } else {
            needLayout.setSelected(false);
            unwantedLayout.setSelected(false);
            rightButton.setSelected(false);
            rightButton.setTextColor(context.getResources().getColor(R.color.color_696969));

            checkLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void loadSavedSelection() {
        selection = SPManager.getInstance().getInt("tableWareStr");
        // A stored 0 means no remembered choice, so the remember tick starts unchecked.
        selected = selection != 0;
        tipsText.setSelected(selected);

        updateSelectionViews(selection);

        show();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_need) {
            selection = 1;
            updateSelectionViews(selection);
        } else if (viewId == R.id.ll_unwanted) {
            selection = -1;
            updateSelectionViews(selection);
        } else if (viewId == R.id.btn_left) {
            dismiss();
        } else if (viewId == R.id.tv_habit_tips) {
            // Only toggles the remember tick. Nothing is saved until confirm.
            tipsText.setSelected(!tipsText.isSelected());
        } else if (viewId == R.id.btn_right) {
            if (itemCallback != null) {
                // Saving happens only when a callback is set. A ticked -1 stores -1, while an
                // unticked choice stores 0, so the next loadSavedSelection starts blank. The
                // callback still receives the actual selection, which may be 0.
                selected = tipsText.isSelected();
                SPManager.getInstance().put("tableWareStr", selected ? selection : 0);
                itemCallback.callback(selection);
            }
            dismiss();
        }
    }
}

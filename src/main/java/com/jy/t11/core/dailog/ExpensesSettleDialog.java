/*
 * Shows a bottom dialog with caller-supplied settlement text and a button that closes it.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.R;

public class ExpensesSettleDialog extends BaseBottomDialog {

    public TextView contentText;

    public ExpensesSettleDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_expense_settle;
    }

    @Override
    public void initViews() {
        // setContent writes to this field, so it works only after initViews has assigned it.
        contentText = (TextView) findViewById(R.id.tv_settle_content);
        findViewById(R.id.tv_ok_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpensesSettleDialog.this.dismiss();
            }
        });
    }

    /**
     * The content replaces the text in the layout and is shown exactly as given.
     */
    public void setContent(String content) {
        this.contentText.setText(content);
    }

}

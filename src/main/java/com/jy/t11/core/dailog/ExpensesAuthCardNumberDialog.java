/*
 * Shows a bottom dialog that displays a supplied card number, with a button that closes it.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.R;

public class ExpensesAuthCardNumberDialog extends BaseBottomDialog {

    public TextView cardNumberText;

    public ExpensesAuthCardNumberDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_expenses_taxation_auth_card;
    }

    @Override
    public void initViews() {
        // setCardNumber writes into this view, so it must be called after initViews has run.
        cardNumberText = (TextView) findViewById(R.id.tv_commodity_import_duty_text);
        findViewById(R.id.tv_text_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpensesAuthCardNumberDialog.this.dismiss();
            }
        });
    }

    /**
     * The text is shown as given, with no formatting.
     */
    public void setCardNumber(String auth) {
        cardNumberText.setText(auth);
    }

}

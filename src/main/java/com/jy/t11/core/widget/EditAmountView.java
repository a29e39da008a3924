/*
 * A quantity stepper with minus and plus buttons around a text field. Clicks report the current
 * amount to OnAmountChangeListener and do not change it, so the caller must set the new value
 * back. Increase is checked against goodsStorage, multiplied by 1000 once setAmountWithUnit has
 * marked the view weighted. Decrease at or below startBuyNum reports 0 instead of the amount.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jy.t11.core.R;
import com.jy.t11.core.util.ToastUtils;

public class EditAmountView extends LinearLayout implements View.OnClickListener, TextWatcher {


    public EditText amountEdit;
    public ImageView decreaseButton;
    public ImageView increaseButton;

    public OnAmountChangeListener listener;
    //库存上限默认为一个够大的值
    public double amount = 1, goodsStorage = 999999, startBuyNum = 0;
    /**
     * Set only by setAmountWithUnit, for any unit, and cleared by setAmountTxt; it selects the
     * scaled stock limit in onClick.
     */
    public boolean weighted = false;

    public EditAmountView(Context context) {
        this(context, null);
    }

    public void setStartBuyNum(double startBuyNum) {
        this.startBuyNum = startBuyNum;
    }

    public EditAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        amountEdit = findViewById(R.id.etAmount);
        decreaseButton = findViewById(R.id.btnDecrease);
        increaseButton = findViewById(R.id.btnIncrease);
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        amountEdit.addTextChangedListener(this);
    }


    public double getAmount() {
        return amount;
    }

    public String getAmountTxt() {
        return amountEdit.getText().toString();
    }


    public void setGoodsStorage(double storage) {
        this.goodsStorage = storage;
    }

    public void setListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Clears weighted, so the increase limit goes back to goodsStorage itself.
     */
    public void setAmountTxt(int amount) {
        weighted = false;
        this.amount = amount;
        amountEdit.setText(amount + "");
    }

    /**
     * The text is the double followed by the unit. Example: (250, "g") shows "250.0g" and stores
     * amount 250.
     */
    public void setAmountWithUnit(double gramAmount, String unit) {
        weighted = true;
        this.amount = gramAmount;
        amountEdit.setText(gramAmount + unit);
    }

    @Override
    public void onClick(View v) {
        // Unlike the increase button, decrease always calls the listener when one is set. Only the
        // value passed differs.
        if (v.getId() == R.id.btnDecrease) {
            if (this.amount > this.startBuyNum) {
                if (this.listener != null) {
                    this.listener.onAmountDecreased(this.amount);
                }
            } else {
                if (this.listener != null) {
                    // Example: startBuyNum 1 and amount 1 fails 1 > 1, so the listener receives 0.
                    this.listener.onAmountDecreased(0);
                }
            }
        } else if (v.getId() == R.id.btnIncrease) {
            // Example: weighted with goodsStorage 3 gives a limit of 3000; amount 3000 fails the
            // check and shows the toast.
            if (this.amount < (weighted?(goodsStorage*1000):goodsStorage)) {
                if (this.listener != null) {
                    this.listener.onAmountIncreased(this.amount);
                }
            } else {
                ToastUtils.showTopToast(getContext(), "亲,已达到限购数量!");
            }
        }
        // Runs after either button, leaving the field unfocused.
        amountEdit.clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Unlike the icon swap alone, setEnabled(false) also stops the button from receiving clicks,
     * so onClick is not reached for it.
     */
    public void setDecreaseEnable(boolean enable) {
        decreaseButton.setEnabled(enable);
        decreaseButton.setImageResource(enable ? R.drawable.cart_icon_plus : R.drawable.cart_icon_plus_disabled);
    }

    public interface OnAmountChangeListener {
        void onAmountIncreased(double amount);

        void onAmountDecreased(double amount);
    }

}

/*
 * A quantity stepper: a minus button, a text field and a plus button. Clicks are checked against a
 * lower bound (startBuyNum) and an upper stock limit (goodsStorage). If a click passes, it is
 * reported to OnAmountChangeListener with the current amount. Clicks never change amount or the
 * text themselves, so the caller has to push the new value back through setAmountTxt or
 * setAmountWithUnit. Calling setAmountWithUnit switches the view into a scaled mode that
 * multiplies the stock limit by 1000, and in gram mode divides the amount by 1000 before comparing
 * it with startBuyNum.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jy.t11.core.R;
import com.jy.t11.core.util.ToastUtils;

public class CountView extends LinearLayout implements View.OnClickListener, TextWatcher {


    public EditText amountEdit;
    public ImageView decreaseButton;
    public ImageView increaseButton;

    public OnAmountChangeListener amountListener;//数量变化监听
    //库存上限默认为一个够大的值
    public double amount = 1, goodsStorage = 999999, startBuyNum = 0;
    public OnCountEditListener editListener;
    public String stringAmount = "";
    /**
     * Set true only by setAmountWithUnit and reset by setAmountTxt; while true, the increase limit
     * becomes goodsStorage × 1000.
     */
    public boolean amountSet = false;
    /**
     * True only when setAmountWithUnit received exactly "g"; it takes effect on decrease only
     * while amountSet is also true.
     */
    public boolean gramMode;// 是否以克作为单位配置

    public CountView(Context context) {
        this(context, null);
    }

    public void setStartBuyNum(double startBuyNum) {
        this.startBuyNum = startBuyNum;
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_count, this);
        amountEdit = findViewById(R.id.etAmount);
        decreaseButton = findViewById(R.id.btnDecrease);
        increaseButton = findViewById(R.id.btnIncrease);
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        amountEdit.addTextChangedListener(this);
        // The text field also listens for clicks, so a tap on it goes through onClick and reaches
        // editListener.
        amountEdit.setOnClickListener(this);
    }


    public double getAmount() {
        return amount;
    }

    public String getAmountTxt() {
        return amountEdit.getText().toString();
    }

    public String getStringAmount() {
        return stringAmount;
    }

    /**
     * Only swaps the icon; the button still receives clicks, and onClick's own limit checks decide
     * whether anything is reported.
     */
    public void setIncreaseEnable(boolean enable) {
        increaseButton.setImageResource(enable ? R.drawable.ic_add : R.drawable.ic_add_disable);

    }

    public void setDecreaseEnable(boolean enable) {
        decreaseButton.setImageResource(enable ? R.drawable.ic_cut : R.drawable.ic_cut_disable);

    }

    public void setGoodsStorage(double storage) {
        this.goodsStorage = storage;
    }

    public void setListener(OnAmountChangeListener listener) {
        this.amountListener = listener;
    }

    public void setEditListener(OnCountEditListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Resets amountSet, so later clicks compare amount with goodsStorage and startBuyNum unscaled.
     */
    public void setAmountTxt(int amount) {
        amountSet = false;
        this.amount = amount;
        stringAmount = String.valueOf(amount);
        amountEdit.setText(amount + "");
    }

    /**
     * Example: (500, "g") sets gramMode, stores amount 500 and shows "500.0g", because a double
     * concatenates with its ".0".
     */
    public void setAmountWithUnit(double gramAmount, String unit) {
        if (TextUtils.equals("g", unit)) {
            gramMode = true;
        } else {
            gramMode = false;
        }
        amountSet = true;
        this.amount = gramAmount;
        stringAmount = String.valueOf(gramAmount);
        amountEdit.setText(gramAmount + unit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnDecrease) {//减少数量
            if (amountSet &&gramMode){
                // Example: amount 500 g gives 0.5, and with startBuyNum 0.5 the check 0.5 > 0.5
                // fails, so nothing is reported.
                double amountOfKg=this.amount/1000;
                if (amountOfKg >this.startBuyNum) {
                    if (this.amountListener != null) {
                        this.amountListener.onAmountDecreased(this.amount);
                    }
                }
            }else{
                if (this.amount > this.startBuyNum) {
                    if (this.amountListener != null) {
                        this.amountListener.onAmountDecreased(this.amount);
                    }
                }
            }

        } else if (v.getId() == R.id.btnIncrease) {//增多数量
            double amountLimit;
            // Keyed on amountSet rather than gramMode, so any unit given to setAmountWithUnit
            // scales the limit. Example: goodsStorage 2 gives 2000.
            if (amountSet){
                amountLimit=goodsStorage*1000;
            }else{
                amountLimit=goodsStorage;
            }
            if (this.amount < amountLimit) {
                if (this.amountListener != null) {
                    this.amountListener.onAmountIncreased(this.amount);
                }

            } else {
                // Reached when amount is already at or above the limit; no listener call is made.
                ToastUtils.showTopToast(getContext(), "亲,已达到限购数量!");
            }
        } else if (v.getId() == R.id.etAmount) {//点击数量输入框
            if (this.editListener != null) {
                this.editListener.onAmountEdited(getAmountTxt());
            }
        }
        // Runs after every click branch, including a tap on the field itself.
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


    public interface OnAmountChangeListener {
        void onAmountIncreased(double amount);

        void onAmountDecreased(double amount);
    }

    public interface OnCountEditListener {
        void onAmountEdited(String amount);
    }

}

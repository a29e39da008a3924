/*
 * Shows a purchase quantity with decrease and increase buttons, but the buttons never change the
 * quantity themselves: a click is checked against the start-buy floor or the stock ceiling and
 * then handed to OnAmountChangeListener with the current amount. The quantity only changes through
 * setAmount (with a unit, ceiling scaled by 1000) or setAmountTxt (integer, plain ceiling), which
 * also set the field and text that the next check reads. Tapping the text field hands its raw text
 * to OnCountEditListener.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.graphics.Color;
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
import com.jy.t11.core.bean.home.CartResBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.util.ToastUtils;

/**
 * 加减的商品数量
 */
public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {
    /**
     * 当前选中的数量
     */
    public double amount = 1;
    /**
     * 商品库存，限制库存
     */
    public double goodsStorage = 999999;
    /**
     * 起售数量
     */
    public double startBuyNum = 0;

    public EditText amountEdit;
    public ImageView increaseButton, decreaseButton;

    /**
     * Both listeners may stay null; clicks then pass their checks and do nothing further.
     */
    public OnAmountChangeListener amountChangeListener;
    public OnCountEditListener countEditListener;
    public String stringAmount = "";
    /**
     * 是否将数量上限放大1000倍
     */
    public boolean limitExpanded = false;

    public AmountView(Context context) {
        this(context, null);
    }

    /**
     * 设置带单位的数量，并放大数量上限
     */
    public void setAmount(double amount, String unit) {
        limitExpanded = true;
        this.amount = amount;
        // stringAmount keeps the bare number while the field shows the unit, e.g. 1.5 and "kg"
        // give "1.5" here and "1.5kg" on screen.
        stringAmount = String.valueOf(amount);
        amountEdit.setText(amount + unit);
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Returns the displayed text, so after setAmount it carries the unit suffix and is not a plain
     * number.
     */
    public String getAmountTxt() {
        return amountEdit.getText().toString();
    }

    public String getStringAmount() {
        return stringAmount;
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        amountEdit = findViewById(R.id.etAmount);
        decreaseButton = findViewById(R.id.btnDecrease);
        increaseButton = findViewById(R.id.btnIncrease);

        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);

        amountEdit.addTextChangedListener(this);
        amountEdit.setOnClickListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnDecrease) {
            // Strictly greater: when amount equals startBuyNum (0 by default) the click is dropped
            // silently, with no toast.
            if (amount > startBuyNum) {
                if (amountChangeListener != null)
                    amountChangeListener.onDecrease(amount);
            }
        } else if (id == R.id.btnIncrease) {
            // With a unit set, the stock ceiling is scaled by 1000, e.g. goodsStorage 5 allows
            // increases while amount is below 5000; after setAmountTxt the ceiling is 5 again.
            double limit = limitExpanded ? goodsStorage * 1000 : goodsStorage;
            if (amount < limit) {
                if (amountChangeListener != null)
                    amountChangeListener.onIncrease(amount);
            } else {
                ToastUtils.showTopToast(getContext(), "亲,已达到限购数量!");
            }
        } else if (id == R.id.etAmount) {
            if (countEditListener != null) {
                countEditListener.onTextEdited(getAmountTxt());
            }
        }
        // Runs after every click, whichever view was tapped, so the field does not keep focus
        // after a button or its own tap.
        amountEdit.clearFocus();
    }

    /**
     * 设置整数数量，恢复数量上限
     */
    public void setAmountTxt(int amount) {
        // Reset here so integer amounts are checked against the unscaled stock.
        limitExpanded = false;
        this.amount = amount;
        stringAmount = String.valueOf(amount);

        amountEdit.setText(amount + "");
    }

    /**
     * 设置减少按钮是否可用
     */
    public void setDecreaseEnable(boolean enable) {
        decreaseButton.setEnabled(enable);
        decreaseButton.setImageResource(enable ? R.drawable.cart_icon_plus : R.drawable.cart_icon_plus_disabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setEditListener(OnCountEditListener listener) {
        this.countEditListener = listener;
    }

    public interface OnCountEditListener {
        void onTextEdited(String amountTxt);
    }

    public void setGoodsStorage(double storage) {
        goodsStorage = storage;
    }

    public void setIconProps(CartResBean bean) {
        // A null bean leaves the default icons and text color in place.
        if (bean == null) {
            return;
        }
        // Remote button images load with local drawables as placeholders.
        GlideUtils.loadCircleImageWithPlaceholder(bean.getSkuBtnAdd(), increaseButton, false, R.drawable.cart_icon_add);
        GlideUtils.loadCircleImageWithPlaceholder(bean.getSkuBtnCut(), decreaseButton, false, R.drawable.cart_icon_plus);
        // Color.parseColor throws on strings it cannot read, so the color is applied only when
        // non-empty and accepted by RegexUtils.isColor; otherwise the layout's color stays.
        if (!TextUtils.isEmpty(bean.getSkuBtnTitle()) && RegexUtils.isColor(bean.getSkuBtnTitle())) {
            amountEdit.setTextColor(Color.parseColor(bean.getSkuBtnTitle()));
        }
    }

    public void setListener(OnAmountChangeListener listener) {
        this.amountChangeListener = listener;
    }

    public void setStartBuyNum(double num) {
        startBuyNum = num;
    }

    public interface OnAmountChangeListener {
        void onDecrease(double amount);

        void onIncrease(double amount);
    }

}

/*
 * Drives the bottom of a product spec picker: an optional reserve-delivery date range row, a
 * quantity stepper and a remark box with a length counter. bindData pulls the props bean from the
 * delegate, picks which rows show, seeds the stepper's start, limit and first amount, and installs
 * the listeners. Each stepper tap writes the new per-count back into the delegate and, in cycle
 * mode, tells the callback to reprice. Weighed goods (sale mode 2) keep amounts in grams and show
 * them as g or kg; cycle delivery type 3 counts deliveries from 1 to 5 instead.
 * applyCycleAttributes and updateReserveDateRange read the delegate, bean and callback that
 * bindData stores, so they need it to have run first.
 */
package com.jy.t11.core.widget.specSelect;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jy.t11.calendar.Calendar;
import com.jy.t11.calendar.CalendarUtil;
import com.jy.t11.core.R;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.CountView;
import com.jy.t11.core.widget.calendarView.dialog.ReserveCalendarDialog;

/**
 * <p>商品规格尾部</p>
 */

public class SpecFooterView extends LinearLayout {
    public RelativeLayout reserveTimesLayout;
    public ImageView reserveTimesIcon;
    public TextView reserveTimesText;
    public LinearLayout skuAmountLayout;
    public CountView skuAmountView;
    public LinearLayout remarkLayout;
    public EditText remarkInput;
    public TextView inputLengthText;
    public ProductPropsDialogBean productProps;
    public SpecSelectDelegate specDelegate;
    public SpecSelectCallback specCallback;
    public TextView amountLabel;

    public SpecFooterView(Context context) {
        super(context);
    }

    public SpecFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates the footer layout into this view and caches its children; every method that
        // touches the view fields depends on this having run.
        LayoutInflater.from(getContext()).inflate(R.layout.product_spec_select_footer_layout, this);
        findViews();
    }

    public SpecFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void findViews() {
        reserveTimesLayout = findViewById(R.id.rl_reserve_times);
        reserveTimesIcon = findViewById(R.id.tv_reserve_times_ic);
        reserveTimesText = findViewById(R.id.tv_reserve_times);
        skuAmountLayout = findViewById(R.id.ll_sku_amount);
        skuAmountView = findViewById(R.id.sku_amount);
        remarkLayout = findViewById(R.id.ll_remark);
        remarkInput = findViewById(R.id.et_remark);
        inputLengthText = findViewById(R.id.tv_et_input_length);
        amountLabel = findViewById(R.id.tv_amount_text);
    }

    /**
     * The visibility argument applies to the icon only, and timeColor is a resolved color int, not
     * a resource id.
     */
    public void setReserveTimes(String timeStr, int visibility, int timeColor) {
        reserveTimesText.setText(timeStr);
        reserveTimesText.setTextColor(timeColor);
        reserveTimesIcon.setVisibility(visibility);
    }

    /**
     * The callback is stored before the null check, so it is kept even when the delegate or its
     * bean is missing; in that case the method returns with no rows shown and no listeners
     * installed.
     */
    public void bindData(SpecSelectDelegate specDelegate, SpecSelectCallback specCallback) {
        this.specCallback = specCallback;
        if (specDelegate == null || specDelegate.getPropsBean() == null) {
            return;
        }
        this.specDelegate = specDelegate;
        productProps = specDelegate.getPropsBean();
        //周期购(显示预约配送)
        if (productProps.getCycleDeliveryType() == 3) {
            reserveTimesLayout.setVisibility(VISIBLE);
        }
        specDelegate.getCycleTimes();
        // The stepper row shows only for auto-selected specs that are not reverse periodic; the
        // check just below then forces it visible for cycle type 3 regardless.
        skuAmountLayout.setVisibility((specDelegate.isAutoSelect() && !productProps.isReversePeriodic()) ? VISIBLE : GONE);
        //周期购显示数量
        if (specDelegate.getPropsBean().getCycleDeliveryType() == 3) {
            skuAmountLayout.setVisibility(VISIBLE);
        }
        // Reverse-periodic goods label the stepper as a delivery count rather than a plain
        // quantity.
        if(productProps.isReversePeriodic()){
            amountLabel.setText(getResources().getString(R.string.delivery_number));
        } else {
            amountLabel.setText(getResources().getString(R.string.number));
        }

        //计件/称重
        if (productProps.getSaleMode() == 2) {
            //称重,显示kg/g
            skuAmountView.setStartBuyNum(productProps.getStartBuyNum() / 1000);
            // Start and max are kept in grams, so the stepper's limits are given in kg here.
            skuAmountView.setGoodsStorage(productProps.getMaxBuyNum() / 1000);
            double amount;
            // A from-type 1 bean with amount above 1 restores an earlier quantity of that many
            // steps. With start 500, step 250 and amount 3 this gives 500 + 250 * 2 = 1000 g, and
            // decrease stays enabled because 1000 > 500.
            if (productProps.getFromType() == 1 && productProps.getAmount() > 1) {
                specDelegate.setPerCount(productProps.getAmount());
                if (productProps.getStartBuyNum() > 0) {
                    amount = productProps.getStartBuyNum() + productProps.getStepBuyNum() * (productProps.getAmount() - 1);
                    skuAmountView.setDecreaseEnable(amount > productProps.getStartBuyNum());
                } else {
                    // With no start amount, each unit is one full step: step 250 and amount 3 give
                    // 750 g.
                    amount = productProps.getStepBuyNum() * productProps.getAmount();
                    skuAmountView.setDecreaseEnable(amount > productProps.getStepBuyNum());
                }
            } else {
                amount = productProps.getStartBuyNum();
                skuAmountView.setDecreaseEnable(false);
            }
            // Amounts under 1000 g are shown in grams, larger ones in kg: 1000 becomes 1 kg.
            if (amount < 1000) {
                skuAmountView.setAmountWithUnit(amount, "g");
            } else {
                skuAmountView.setAmountWithUnit(amount / 1000, "kg");
            }
        } else {
            skuAmountView.setStartBuyNum(productProps.getStartBuyNum());
            skuAmountView.setGoodsStorage(productProps.getMaxBuyNum());
            if (productProps.getFromType() == 1 && productProps.getAmount() > 1) {
                // In cycle mode the per-count is the delivery count, so a restored quantity must
                // not overwrite it.
                if (productProps.getCycleDeliveryType() != 3) {
                    specDelegate.setPerCount(productProps.getAmount());
                }
                Double amount;
                if (productProps.getStartBuyNum() > 0) {
                    // Same formula as the weighed branch, in whole units: start 2, step 2 and
                    // amount 3 give 2 + 2 * 2 = 6.
                    amount = productProps.getStartBuyNum() + (productProps.getAmount() - 1) * productProps.getStepBuyNum();
                } else {
                    amount = productProps.getAmount() * productProps.getStepBuyNum();
                }
                skuAmountView.setAmountTxt(amount.intValue());
            } else {
                skuAmountView.setAmountTxt((int) productProps.getStartBuyNum());
            }

        }
        skuAmountView.setListener(new CountView.OnAmountChangeListener() {
            @Override
            public void onAmountDecreased(double amount) {
                if (productProps.getCycleDeliveryType() != 3) {
                    specDelegate.setPerCount(specDelegate.getPerCount() - 1);
                    if (productProps.getSaleMode() == 2) {
                        //称重
                        double amountIn1000g;
                        double gStep;
                        // The step is always in grams, but the amount passed in is in whatever
                        // unit the stepper currently shows.
                        double stepBuy1000gNum = productProps.getStepBuyNum();
                        if (skuAmountView.getAmountTxt().contains("kg")) {
                            // 步长换算为kg，保留两位小数
                            gStep = DigitFormatUtils.divide(stepBuy1000gNum, 1000, 2);
                            amountIn1000g = DigitFormatUtils.subtract(amount, gStep);
                            if (amountIn1000g < 1) {
                                skuAmountView.setAmountWithUnit(amountIn1000g * 1000, "g");
                            } else {
                                skuAmountView.setAmountWithUnit(amountIn1000g, "kg");
                            }
                        } else {
                            // In gram display the step subtracts directly: 750 - 250 = 500 g.
                            amountIn1000g = DigitFormatUtils.subtract(amount, stepBuy1000gNum);
                            if (amountIn1000g < 1000) {
                                skuAmountView.setAmountWithUnit(amountIn1000g, "g");
                            } else {
                                skuAmountView.setAmountWithUnit(amountIn1000g / 1000, "kg");
                            }
                        }
                        // Converts the shown amount back to grams so it can be compared with the
                        // start amount; decrease is disabled once the amount is back at the start.
                        int amountNow = (int) (skuAmountView.getAmountTxt().contains("kg") ? skuAmountView.getAmount() * 1000 : skuAmountView.getAmount());
                        skuAmountView.setDecreaseEnable(amountNow != (int) productProps.getStartBuyNum());
                    } else {
                        // Counted goods step in whole units and lock decrease when the start
                        // amount is reached.
                        int amountNewInt = (int) amount;
                        amountNewInt -= (int) productProps.getStepBuyNum();
                        skuAmountView.setAmountTxt(amountNewInt);
                        skuAmountView.setDecreaseEnable(amountNewInt != (int) productProps.getStartBuyNum());
                    }

                } else {
                    // In cycle mode the delivery count cannot go below 1; a toast is shown and
                    // nothing changes.
                    if (specDelegate.getPerCount() == 1) {
                        ToastUtils.showTopToast(getContext(), SpecFooterView.this.getContext().getResources().getString(R.string.only_buy_1));
                        return;
                    }
                    // onPromotionRefresh runs only when both a delivery date and a delivery time are chosen.
                    if (specDelegate.getDeliveryDate() != null && specDelegate.getDeliveryTime() != null) {
                        // onPromotionRefresh is called before the count is lowered here, while the
                        // increase path calls it after raising the count.
                        specCallback.onPromotionRefresh();
                    }

                    specDelegate.setPerCount(specDelegate.getPerCount() - 1);

                    // The stepper shows the delivery count itself, and both buttons are re-enabled
                    // or locked against the 1..5 range.
                    skuAmountView.setAmountTxt(specDelegate.getPerCount());
                    skuAmountView.setDecreaseEnable(specDelegate.getPerCount() > 1);
                    skuAmountView.setIncreaseEnable(specDelegate.getPerCount() < 5);
                    specCallback.onSelectTimesChanged();
                    specCallback.onCycleCountPriceChanged();
                    specCallback.onConfirmTextChanged(false);
                }
            }

            @Override
            public void onAmountIncreased(double amount) {

                if (productProps.getCycleDeliveryType() != 3) {

                    specDelegate.setPerCount(specDelegate.getPerCount() + 1);

                    if (productProps.getSaleMode() == 2) {
                        //称重
                        double amountIn1000g;
                        double gStep;
                        double stepBuy1000gNum = productProps.getStepBuyNum();
                        // Once in kg the amount stays in kg on increase, adding the step rounded
                        // to two kg decimals.
                        if (skuAmountView.getAmountTxt().contains("kg")) {
                            // 步长换算为kg，保留两位小数
                            gStep = DigitFormatUtils.divide(stepBuy1000gNum, 1000, 2);
                            amountIn1000g = DigitFormatUtils.add(amount, gStep);
                            skuAmountView.setAmountWithUnit(amountIn1000g, "kg");
                        } else {
                            // Gram amounts switch to kg when they reach 1000: 750 + 250 = 1000 g,
                            // shown as 1 kg.
                            amountIn1000g = DigitFormatUtils.add(amount, stepBuy1000gNum);
                            if (amountIn1000g < 1000) {
                                skuAmountView.setAmountWithUnit(amountIn1000g, "g");
                            } else {
                                skuAmountView.setAmountWithUnit(amountIn1000g / 1000, "kg");
                            }

                        }
                    } else {
                        int amountNewInt = (int) amount;
                        amountNewInt += (int) productProps.getStepBuyNum();
                        skuAmountView.setAmountTxt(amountNewInt);
                    }

                    // After any increase the amount is above its start, so decrease is re-enabled;
                    // this branch sets no upper lock itself.
                    skuAmountView.setDecreaseEnable(true);
                } else {
                    // Cycle mode caps deliveries at 5; a toast is shown and the count is left
                    // unchanged.
                    if (specDelegate.getPerCount() == 5) {
                        ToastUtils.showTopToast(getContext(), SpecFooterView.this.getContext().getResources().getString(R.string.only_buy_5));
                        return;
                    }
                    specDelegate.setPerCount(specDelegate.getPerCount() + 1);
                    if (specDelegate.getDeliveryDate() != null && specDelegate.getDeliveryTime() != null) {
                        specCallback.onPromotionRefresh();
                    }
                    skuAmountView.setAmountTxt(specDelegate.getPerCount());
                    skuAmountView.setIncreaseEnable(specDelegate.getPerCount() < 5);
                    skuAmountView.setDecreaseEnable(specDelegate.getPerCount() > 1);
                    specCallback.onSelectTimesChanged();

                    specCallback.onConfirmTextChanged(false);

                    specCallback.onCycleCountPriceChanged();
                    specCallback.onCycleCountPriceChanged();

                }
            }
        });
        // Added before the stored remark is restored below, so restoring it also updates the
        // counter.
        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String remarkStr = s.toString();
                // Shows the current length over 30, e.g. "12/30"; the watcher itself does not cut
                // the text.
                inputLengthText.setText(remarkStr
                        .length() + "/30");
            }
        });

        if (specDelegate.hasRemark()) {
            // A stored remark is put back only when it is non-empty; the row shows whenever the
            // delegate reports remarks.
            if (!TextUtils.isEmpty(productProps.getSelectedRemark())) {
                remarkInput.setText(productProps.getSelectedRemark());
            }
            remarkLayout.setVisibility(VISIBLE);
        } else {
            remarkLayout.setVisibility(GONE);
        }
        reserveTimesText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until both a delivery frequency and a delivery count are chosen;
                // the dialog needs both values.
                if (specDelegate.getDeliveryDate() == null || specDelegate.getDeliveryTime() == null) {
                    return;
                }
                // With a promotion active, a date option must also be selected (index -1 means
                // none).
                if (specDelegate.isPromotionFlag() && specDelegate.getSelectedDateIndex() == -1) {
                    return;
                }
                ReserveCalendarDialog dialog = new ReserveCalendarDialog(getContext(), new ReserveCalendarDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm(long startDate, long endDate, Calendar start, Calendar end) {
                        // Saves the picked start millis and both calendars into the delegate, then
                        // formats the range as year.month plus day label, joined by "~".
                        specDelegate.setDeliveryDateMillis(startDate);
                        specDelegate.setEndCalendar(end);
                        specDelegate.setStartCalendar(start);
                        String date = start.getYear() + "." + start.getMonth() + CalendarUtil.dayLabel(start.getDay()) + "~" + end.getYear() + "." + end.getMonth() + CalendarUtil.dayLabel(end.getDay());
                        reserveTimesText.setText(date);
                        reserveTimesText.setTextColor(getContext().getResources().getColor(R.color.color_cc2225));
                        // After a manual pick the icon is hidden, while updateReserveDateRange
                        // shows it.
                        reserveTimesIcon.setVisibility(GONE);

                        specCallback.onSelectTimesChanged();
                    }
                });

                // The dialog gets the current start, the earliest-day offset and date range from
                // the bean, and the interval and count used to compute the end date.
                dialog.setCycleParams(specDelegate.getDeliveryDateMillis(), productProps.getCycleAfterDay(), productProps.getCycleDeliveryDateRange(), specDelegate.getDeliveryDate().getNum(),
                        specDelegate.getDeliveryTime().getCount());
                dialog.show();
            }
        });
    }


    /**
     * Returns "1" when the stepper row is hidden, so callers always get a quantity.
     */
    public String getAmount() {
        if (skuAmountLayout.getVisibility() == VISIBLE) {
            return skuAmountView.getStringAmount();
        } else {
            return "1";
        }
    }

    /**
     * Surrounding whitespace is dropped, so a remark of only spaces comes back as an empty string.
     */
    public String getRemark() {
        return remarkInput.getText().toString().trim();
    }

    /**
     * Copies the count and start date from the bean's cycle attributes into the delegate and
     * redraws the stepper and date range. It expects those attributes, their send type and send
     * mode to be present, and bindData to have stored the delegate and callback.
     */
    public void applyCycleAttributes() {


            // The send type's count becomes the delivery count shown on the stepper.
            specDelegate.setPerCount(productProps.getCycleAttributeBean().getSendType().getCount());

            skuAmountView.setAmountTxt(specDelegate.getPerCount());


            // The send mode's delivery date becomes the range start; updateReserveDateRange
            // returns early when it is not positive.
            specDelegate.setDeliveryDateMillis(productProps.getCycleAttributeBean().getSendMode().getDeliveryDate());

            updateReserveDateRange();

            specCallback.onSelectTimesChanged();

            specCallback.onCycleCountPriceChanged();

            // Cycle delivery type 3 refreshes the promotion and puts the total on the confirm
            // button. Other types show the plain confirm text.
            if (productProps.getCycleDeliveryType() == 3) {
                specCallback.onPromotionRefresh();
                specCallback.onConfirmTextChanged(false);
            } else {
                specCallback.onConfirmTextChanged(true);
            }

    }

    public void updateReserveDateRange() {
        // Returns early without a frequency, a count or a positive start time, leaving the row
        // text unchanged.
        if (specDelegate.getDeliveryDate() == null || specDelegate.getDeliveryTime() == null || specDelegate.getDeliveryDateMillis() <= 0) {
            return;
        }
        final java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(specDelegate.getDeliveryDateMillis());
        specDelegate.getStartCalendar().setYear(calendar.get(java.util.Calendar.YEAR));
        // java.util.Calendar months are zero-based, so 1 is added before writing to the display
        // calendar.
        specDelegate.getStartCalendar().setMonth(calendar.get(java.util.Calendar.MONTH) + 1);
        specDelegate.getStartCalendar().setDay(calendar.get(java.util.Calendar.DAY_OF_MONTH));
        specDelegate.getStartCalendar().setWeek(CalendarUtil.computeWeekText(specDelegate.getStartCalendar()));
        // Only the last pass does any work, so the end is start + (interval + 1) * (count - 1)
        // days. Count 4 with interval 1 puts it 6 days after the start; with count 0 or less the
        // loop never runs and the end calendar keeps its previous value.
        for (int timesCurIndex = 0; timesCurIndex < specDelegate.getDeliveryTime().getCount(); timesCurIndex++) {
            if (timesCurIndex == specDelegate.getDeliveryTime().getCount() - 1) {
                specDelegate.setEndCalendar(CalendarUtil.addDays(specDelegate.getStartCalendar(), (specDelegate.getDeliveryDate().getNum() + 1) * timesCurIndex));
            }
        }

        specDelegate.getEndCalendar().setWeek(CalendarUtil.computeWeekText(specDelegate.getEndCalendar()));

        // Uses the same "year.month day ~ year.month day" format as the dialog's confirm handler,
        // so both paths show the range the same way.
        String date = specDelegate.getStartCalendar().getYear() + "." + specDelegate.getStartCalendar().getMonth() + CalendarUtil.dayLabel(specDelegate.getStartCalendar().getDay()) + "~" + specDelegate.getEndCalendar().getYear() + "." + specDelegate.getEndCalendar().getMonth() + CalendarUtil.dayLabel(specDelegate.getEndCalendar().getDay());
        reserveTimesText.setText(date);
        reserveTimesIcon.setVisibility(VISIBLE);
        reserveTimesText.setTextColor(getContext().getResources().getColor(R.color.color_cc2225));
    }

}

/*
 * Shows the locally stored group-buying cart as a full-width bottom dialog where the user edits
 * each item's amount by typing, by plus and minus buttons, by clearing the whole cart, or confirms
 * the order. initViews loads every row from the DbManager DAO into cartList, which also backs the
 * adapter, so each removal edits cartList, notifies the adapter and calls a static
 * BigGroupBuyingBean persistence helper. Focusing an amount field swaps the cart bar for a
 * cancel/finish bar; focus loss, finish, plus or minus commit the typed text, and
 * switchToNormalMode restores the cart bar. currentEditText is shared state holding the last
 * focused field, whose pending text other rows' buttons commit first. After changes,
 * updateCartTotal sums the amounts and closes the dialog once the total is zero.
 */
package com.jy.t11.home.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.APP;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.KeyboardUtil;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.BigGroupBuyingBean;
import com.jy.t11.home.greendao.DbManager;
import com.jy.t11.home.widget.WeightValueFilter;

import java.util.List;

public class BigGroupbuyingCartPopup extends BaseBottomDialog {

    /**
     * Lower bound read by the amount watcher; a value of -1 here or in maxAmount turns off both
     * range checks.
     */
    public int minAmount = 0;
    /**
     * Upper bound for a typed amount; a larger number is replaced by this value's text, so "1200"
     * becomes "999".
     */
    public int maxAmount = 999;
    public ConstraintLayout bottomLayout;
    public RecyclerView cartRecycler;
    public TextView cartAmountView;
    public FrameLayout bottomCartLayout;
    public Button submitButton;

    /**
     * Row views bind from cartList, so the list and the adapter notifications must change together
     * or positions drift.
     */
    public CommonAdapter adapter;
    public List<BigGroupBuyingBean> cartList;

    public LinearLayout bottomEditLayout;
    /**
     * Last amount field to gain focus; its tag is the bean it edits. Focus loss does not reset it,
     * so it can point at a row already removed, which is why every handler checks
     * cartList.contains before using its tag.
     */
    public EditText currentEditText;
    public TextView cancelView;
    public TextView finishView;

    public CallBack callBack;

    /**
     * Sizes the window to the full display width and parent height, so the layout's own empty area
     * can catch taps that close the dialog.
     */
    public BigGroupbuyingCartPopup(@NonNull Context context) {
        super(context);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        lp.width = displayMetrics.widthPixels;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_big_group_buying_cart;
    }

    @Override
    public void initViews() {
        // A tap outside the dialog window cancels it.
        setCanceledOnTouchOutside(true);
        bottomLayout = findViewById(R.id.bottom_lay);
        cartRecycler = findViewById(R.id.cart_rv);
        cartAmountView = findViewById(R.id.cart_amount);
        bottomCartLayout = findViewById(R.id.fl_bottom_cart);
        submitButton = findViewById(R.id.btn_submit_order);
        bottomEditLayout = findViewById(R.id.ll_bottom_edit_state);
        cancelView = findViewById(R.id.tv_cancle);
        finishView = findViewById(R.id.tv_finish);

        bottomCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before onConfirm runs, so the callback sees it already
                // dismissed; nothing happens beyond closing when no callback is set.
                dismiss();
                if (callBack != null) {
                    callBack.onConfirm();
                }
            }
        });

        // Cancel throws away typed text and rewrites the field from the bean's stored amount. For
        // sale mode 2 an amount of 0.5 shows "500.0g" and 1.5 shows "1.5kg"; other modes show the
        // integer part, so 3.0 shows "3".
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentEditText != null) {
                    BigGroupBuyingBean tagBigGroupBuyingBean = (BigGroupBuyingBean) currentEditText.getTag();
                    if (cartList.contains(tagBigGroupBuyingBean)) {
                        if (tagBigGroupBuyingBean.getSaleMode() == 2) {
                            if (tagBigGroupBuyingBean.getAmount() < 1) {
                                currentEditText.setText(tagBigGroupBuyingBean.getAmount() * 1000 + "g");
                            } else {
                                currentEditText.setText(tagBigGroupBuyingBean.getAmount() + "kg");
                            }
                        } else {
                            currentEditText.setText("" + (int) tagBigGroupBuyingBean.getAmount());
                        }
                    }
                }
                switchToNormalMode();
            }
        });

        // Finish commits the focused field: a zero-like text removes the item, a numeric text
        // becomes the new amount.
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentEditText != null) {
                    BigGroupBuyingBean tagBigGroupBuyingBean = (BigGroupBuyingBean) currentEditText.getTag();
                    if (cartList.contains(tagBigGroupBuyingBean)) {
                        // Empty text and the exact strings "0", "0.0" and "0.00" count as a
                        // request to delete the item.
                        boolean isDelItem = TextUtils.isEmpty(currentEditText.getText().toString()) || TextUtils.equals("0", currentEditText.getText().toString()) || TextUtils.equals("0.0", currentEditText.getText().toString()) || TextUtils.equals("0.00", currentEditText.getText().toString());
                        if (isDelItem) {
                            int index = cartList.indexOf(tagBigGroupBuyingBean);
                            // Removal is notified first, then the range after it, so later rows
                            // re-bind with their new positions.
                            cartList.remove(index);
                            adapter.notifyItemRemoved(index);
                            adapter.notifyItemRangeChanged(index, cartList.size() - index);
                            // The row is dropped from persistence as well as from the list shown.
                            BigGroupBuyingBean.deleteToCart(tagBigGroupBuyingBean);
                        } else if (cartList.contains(tagBigGroupBuyingBean) &&
                                RegexUtils.isNumber(currentEditText.getText().toString())) {
                            // The typed text is stored as a double; only weight items (sale mode
                            // 2) are reformatted to the "g"/"kg" display, other modes keep the
                            // typed text as is.
                            tagBigGroupBuyingBean.setAmount(Double.parseDouble(currentEditText.getText().toString()));
                            BigGroupBuyingBean.updateSku(tagBigGroupBuyingBean);
                            if (tagBigGroupBuyingBean.getSaleMode() == 2) {
                                if (tagBigGroupBuyingBean.getAmount() < 1) {
                                    currentEditText.setText(tagBigGroupBuyingBean.getAmount() * 1000 + "g");
                                } else {
                                    currentEditText.setText(tagBigGroupBuyingBean.getAmount() + "kg");
                                }
                            }
                        }
                    }
                }
                switchToNormalMode();
                // Runs after every finish, so removing the last item leaves a zero total and
                // closes the dialog.
                updateCartTotal(cartList);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        cartRecycler.setLayoutManager(layoutManager);
        cartRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag leaves edit mode, which clears focus and lets the focused
                // field's blur handler commit its text.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    switchToNormalMode();
                }
            }
        });
        adapter = new CommonAdapter<BigGroupBuyingBean>(context, R.layout.big_group_buying_cart_item) {
            @Override
            public void bindData(ViewHolder holder, BigGroupBuyingBean item, int position) {

                holder.setText(R.id.sku_name, item.getSkuName());
                holder.setText(R.id.sku_desc, item.getSkuDesc());
                GlideUtils.loadImage(item.getImgUrl(), (ImageView) holder.getView(R.id.sku_img));
                EditText editText = holder.getView(R.id.etSkuAmount);
                // Rows are recycled, so the tag is reset on each bind and always names the bean
                // this row now shows.
                editText.setTag(item);
                addAmountWatcher(editText);
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        EditText tempEditText = (EditText) v;
                        BigGroupBuyingBean tagBigGroupBuyingBean = (BigGroupBuyingBean) tempEditText.getTag();
                        if (tagBigGroupBuyingBean != null && cartList.contains(tagBigGroupBuyingBean)) {
                            if (hasFocus) {
                                // Chinese comment means edit state: the cancel/finish bar replaces
                                // the cart bar.
                                enterEditMode(); //编辑状态

                                // The weight filter applies only while the field has focus; the
                                // blur branch below removes it with an empty filter array.
                                tempEditText.setFilters(new InputFilter[]{new WeightValueFilter()});
                                currentEditText = tempEditText;
                                if (tagBigGroupBuyingBean.getSaleMode() == 2) {
                                    // Weight items are edited as raw kilograms, so a stored 0.5
                                    // shows "0.5" instead of "500.0g", and the cursor then moves
                                    // to the end.
                                    tempEditText.setText(tagBigGroupBuyingBean.getAmount() + "");
                                }
                                tempEditText.setSelection(tempEditText.getText().toString().length());
                            } else {
                                tempEditText.setFilters(new InputFilter[]{});
                                // Blur uses the same deletion rule as finish: empty or "0", "0.0",
                                // "0.00" removes the row from list, adapter and persistence.
                                boolean isDelItem = TextUtils.isEmpty(tempEditText.getText().toString()) || TextUtils.equals("0", tempEditText.getText().toString()) || TextUtils.equals("0.0", tempEditText.getText().toString()) || TextUtils.equals("0.00", tempEditText.getText().toString());
                                if (isDelItem) {
                                    int index = cartList.indexOf(tagBigGroupBuyingBean);
                                    cartList.remove(index);
                                    adapter.notifyItemRemoved(index);
                                    adapter.notifyItemRangeChanged(index, cartList.size() - index);
                                    BigGroupBuyingBean.deleteToCart(tagBigGroupBuyingBean);
                                } else if (RegexUtils.isNumber(tempEditText.getText().toString())) {
                                    tagBigGroupBuyingBean.setAmount(Double.parseDouble(tempEditText.getText().toString()));
                                    BigGroupBuyingBean.updateSku(tagBigGroupBuyingBean);
                                    if (tagBigGroupBuyingBean.getSaleMode() == 2) {
                                        if (tagBigGroupBuyingBean.getAmount() < 1) {
                                            tempEditText.setText(tagBigGroupBuyingBean.getAmount() * 1000 + "g");
                                        } else {
                                            tempEditText.setText(tagBigGroupBuyingBean.getAmount() + "kg");
                                        }
                                    }
                                    updateCartTotal(cartList);
                                }
                            }
                        }
                    }
                });

                // Initial display: weight items under 1 kg show grams (0.25 gives "250.0g"),
                // others in kg; every other mode shows the integer part.
                if (item.getSaleMode() == 2) {
                    if (item.getAmount() < 1) {
                        holder.setText(R.id.etSkuAmount, item.getAmount() * 1000 + "g");
                    } else {
                        holder.setText(R.id.etSkuAmount, item.getAmount() + "kg");
                    }
                } else {
                    holder.setText(R.id.etSkuAmount, (int) (item.getAmount()) + "");
                }
                //减少
                holder.setOnClickListener(R.id.ivReduce, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before reducing this row, any pending text in the focused field, which
                        // may belong to another row, is committed or deleted.
                        if (currentEditText != null && cartList.contains((BigGroupBuyingBean) currentEditText.getTag())) {
                            BigGroupBuyingBean tagBigGroupBuyingBean = (BigGroupBuyingBean) currentEditText.getTag();
                            boolean isDelItem = TextUtils.isEmpty(currentEditText.getText().toString()) || TextUtils.equals("0", currentEditText.getText().toString()) || TextUtils.equals("0.0", currentEditText.getText().toString()) || TextUtils.equals("0.00", currentEditText.getText().toString());
                            if (isDelItem) {
                                int index = cartList.indexOf(tagBigGroupBuyingBean);
                                cartList.remove(index);
                                adapter.notifyItemRemoved(index);
                                adapter.notifyItemRangeChanged(index, cartList.size() - index);
                                BigGroupBuyingBean.deleteToCart(tagBigGroupBuyingBean);
                            } else if (RegexUtils.isNumber(currentEditText.getText().toString())) {
                                tagBigGroupBuyingBean.setAmount(Double.parseDouble(currentEditText.getText().toString()));
                                BigGroupBuyingBean.updateSku(tagBigGroupBuyingBean);
                            }
                        }

                        // The index is looked up again because the commit above may have removed
                        // rows; -1 means this item is already gone and nothing is reduced.
                        int index = cartList.indexOf(item);
                        if (index >= 0) {
                            String result = BigGroupBuyingBean.reduceToCart(item);
                            // An empty result from reduceToCart is taken as the item leaving the
                            // cart, so the row is removed; otherwise the returned text is shown.
                            if (TextUtils.isEmpty(result)) {
                                cartList.remove(index);
                                adapter.notifyItemRemoved(index);
                                adapter.notifyItemRangeChanged(index, cartList.size() - index);
                            } else {
                                holder.setText(R.id.etSkuAmount, result);
                            }
                        }
                        // Clearing focus fires the blur handler, which commits the field once more
                        // before the total is recalculated.
                        if (currentEditText != null) {
                            currentEditText.clearFocus();
                        }
                        updateCartTotal(cartList);
                    }
                });

                //增加
                holder.setOnClickListener(R.id.ivPlus, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentEditText != null) {
                            BigGroupBuyingBean tagBigGroupBuyingBean = (BigGroupBuyingBean) currentEditText.getTag();
                            if (cartList.contains(tagBigGroupBuyingBean)) {
                                // When the focused field is this row's own, zero-like text sets
                                // the amount to 0 instead of deleting, so the plus below can still
                                // add to the item.
                                if (currentEditText == editText) {
                                    boolean isDelItem = TextUtils.isEmpty(currentEditText.getText().toString()) || TextUtils.equals("0", currentEditText.getText().toString()) || TextUtils.equals("0.0", currentEditText.getText().toString()) || TextUtils.equals("0.00", currentEditText.getText().toString());
                                    if (isDelItem) {
                                        tagBigGroupBuyingBean.setAmount(0);
                                        BigGroupBuyingBean.updateSku(tagBigGroupBuyingBean);
                                    } else if (RegexUtils.isNumber(currentEditText.getText().toString())) {
                                        tagBigGroupBuyingBean.setAmount(Double.parseDouble(currentEditText.getText().toString()));
                                        BigGroupBuyingBean.updateSku(tagBigGroupBuyingBean);
                                    }
                                } else {
                                    // A zero-like text in another row's focused field removes that
                                    // other row.
                                    boolean isDelItem = TextUtils.isEmpty(currentEditText.getText().toString()) || TextUtils.equals("0", currentEditText.getText().toString()) || TextUtils.equals("0.0", currentEditText.getText().toString()) || TextUtils.equals("0.00", currentEditText.getText().toString());
                                    if (isDelItem) {
                                        int index = cartList.indexOf(tagBigGroupBuyingBean);
                                        cartList.remove(index);
                                        adapter.notifyItemRemoved(index);
                                        adapter.notifyItemRangeChanged(index, cartList.size() - index);
                                        BigGroupBuyingBean.deleteToCart(tagBigGroupBuyingBean);
                                    } else if (RegexUtils.isNumber(currentEditText.getText().toString())) {
                                        tagBigGroupBuyingBean.setAmount(Double.parseDouble(currentEditText.getText().toString()));
                                        BigGroupBuyingBean.updateSku(tagBigGroupBuyingBean);
                                    }
                                }
                            }
                        }

                        // plusToCart returns the new display text; an empty result leaves the
                        // field unchanged.
                        String result = BigGroupBuyingBean.plusToCart(item);
                        if (!TextUtils.isEmpty(result)) {
                            holder.setText(R.id.etSkuAmount, result);
                        }

                        if (currentEditText != null) {
                            currentEditText.clearFocus();
                        }
                        updateCartTotal(cartList);
                    }
                });
            }
        };

        cartRecycler.setAdapter(adapter);

        // Clears the whole cart: persisted rows first, then the list and adapter, then the badge,
        // then the dialog closes.
        findViewById(R.id.cart_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToNormalMode();
                BigGroupBuyingBean.deleteAllSku();
                cartList.clear();
                adapter.notifyDataSetChanged();
                updateCartTotal(cartList);
                dismiss();
            }
        });

        // This layout area acts as the outside region; tapping it closes the dialog.
        findViewById(R.id.view_temp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // cartList is only assigned here, after all listeners are set, so the handlers above
        // depend on initViews finishing before any user input.
        cartList = DbManager.getInstance(APP.getApp()).getBigGroupBuyingBeanDao().loadAll();
        adapter.setItems(cartList);
        updateCartTotal(cartList);
    }


    /**
     * The swap happens only while the edit bar is hidden, so repeated focus changes between fields
     * do not redo it.
     */
    public final void enterEditMode() {
        if (bottomEditLayout.getVisibility() == View.GONE) {
            bottomLayout.setVisibility(View.GONE);
            bottomEditLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The edit bar hides at once and the cart bar reappears after a 200 ms delay; the current
     * focus, if any, loses the keyboard and its focus, which triggers an amount field's blur
     * commit.
     */
    public final void switchToNormalMode() {
        bottomEditLayout.setVisibility(View.GONE);
        bottomLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }, 200);
        if (getCurrentFocus() != null) {
            KeyboardUtil.hideKeyboard(context, getCurrentFocus());
            getCurrentFocus().clearFocus();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 刷新购物车数量
     */
    public final void updateCartTotal(List<BigGroupBuyingBean> cartList) {
        // Each bean's sale amount is added into an int; beans with 2 and 3 show "5" on the badge.
        int amount = 0;
        if (cartList != null && cartList.size() > 0) {
            for (int i = 0; i < cartList.size(); i++) {
                BigGroupBuyingBean bean = cartList.get(i);
                amount += bean.getSaleAmount();
            }
        }
        // A total of zero or less hides the badge and closes a showing dialog, so emptying the
        // cart always ends the popup.
        if (amount > 0) {
            cartAmountView.setVisibility(View.VISIBLE);
            cartAmountView.setText("" + amount);
        } else {
            cartAmountView.setVisibility(View.GONE);
            if (isShowing()) {
                dismiss();
            }
        }
    }

    /**
     * Lets the host react when the submit button confirms the cart.
     */
    public interface CallBack {
        void onConfirm();
    }

    /**
     * Keeps a typed amount within maxAmount while the user types.
     */
    public final void addAmountWatcher(EditText edit) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks only numeric text with the change starting past the second character; a
                // value above maxAmount is replaced by its text, and the re-entered call sees
                // "999", which is not above the bound, so it stops.
                if (RegexUtils.isNumber(s.toString()) && start > 1) {
                    if (minAmount == -1 || maxAmount == -1) {
                        return;
                    }
                    double result = Double.parseDouble(s.toString());
                    if (result > maxAmount) {
                        edit.setText(String.valueOf(maxAmount));
                    } else if (result < minAmount) {
                        String resultStr = String.valueOf(minAmount);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A numeric value above maxAmount shows a toast, is replaced by the maximum and
                // the cursor moves to the end; for example "1500" becomes "999".
                if (s != null && !s.equals("")) {
                    if (RegexUtils.isNumber(s.toString())) {
                        if (minAmount == -1 || maxAmount == -1) {
                            return;
                        }
                        double result = 0;
                        // Text that passes the number check but fails to parse counts as 0, which
                        // is never above the bound.
                        try {
                            result = Double.parseDouble(s.toString());
                        } catch (NumberFormatException nfe) {
                            result = 0;
                        }
                        if (result > maxAmount) {
                            ToastUtils.show(context, "最大数量999");
                            edit.setText(String.valueOf(maxAmount));
                            edit.setSelection(edit.getText().toString().length());
                        }
                    }
                }
            }
        });
    }
}

/*
 * Collects a bulk group-buying request (contact name, phone, a budget range picked from a dialog,
 * a remark of at most 50 characters and a horizontal strip of chosen goods) and hands it to the
 * presenter's saveCompanyBuyDetail. The goods are not picked on this screen: the greenDAO
 * BigGroupBuyingBean table is emptied in initData and onDestroy, and each BigGroupBuyingToListBean
 * event reloads the whole table into goodsList and the adapter. Text watchers on the contact and
 * phone fields keep their clear icons and the submit button's selected state in step. A touch
 * outside the three inputs hides the soft keyboard, and a global-layout listener scrolls the
 * container so the remark box stays above the keyboard. Leaving by back key or back icon with any
 * non-default input first asks for confirmation.
 */
package com.jy.t11.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.APP;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.dailog.CommonDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.KeyboardUtil;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.dialogList.DialogBean;
import com.jy.t11.core.widget.dialogList.DialogList;
import com.jy.t11.home.bean.BigGroupBuyingBean;
import com.jy.t11.home.bean.BigGroupBuyingToListBean;
import com.jy.t11.home.contract.BigGroupBuyingContract;
import com.jy.t11.home.greendao.DaoSession;
import com.jy.t11.home.greendao.DbManager;
import com.jy.t11.home.presenter.BigGroupBuyingPresenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

@Route(path = RouterConstants.BIG_GROUP_BUYING)
public class BigGroupBuyingActivity extends BaseActivity<BigGroupBuyingPresenter> implements BigGroupBuyingContract.View, View.OnClickListener {

    /**
     * 标题栏
     */
    public FrameLayout titleFrameLayout;
    /**
     * 返回按钮
     */
    public ImageView backButton;

    /**
     * 容器
     */
    public LinearLayout containerLayout;

    /**
     * 导航栏占位
     */
    public View spacerView;

    /**
     * 提交按钮
     */
    public Button submitButton;

    /**
     * 联系人
     */
    public EditText contactEdit;

    /**
     * 联系人清除按钮
     */
    public ImageView contactDeleteIcon;

    /**
     * 电话
     */
    public EditText phoneEdit;

    /**
     * 电话清除按钮
     */
    public ImageView phoneDeleteIcon;

    /**
     * 预算金额
     */
    public TextView budgetText;

    /**
     * 选择商品
     */
    public TextView chooseGoodsText;

    /**
     * 订单商品
     */
    public List<BigGroupBuyingBean> goodsList = new ArrayList<>();
    /**
     * 订单商品
     */
    public RecyclerView orderSkusList;

    /**
     * Raw CommonAdapter built in initView over the same goodsList instance, so clearing and
     * refilling that list and calling setItems is how the strip is refreshed.
     */
    public CommonAdapter goodsAdapter;
    /**
     * 订单商品显示
     */
    public TextView orderGoodsCountText;

    /**
     * 备注
     */
    public EditText remarkEdit;

    /**
     * 最多输入长度
     */
    public int maxRemarkLength = 50;
    /**
     * 已输入/上限
     */
    public TextView inputLengthLimitText;

    /**
     * 订单商品
     */
    public LinearLayout orderGoodsLayout;

    /**
     * 获取所有可获取焦点的输入框
     */
    public final List<View> getFocusableInputs() {
        // A new list is built on each call, so it always holds the current view references; a
        // touch inside any of these three inputs leaves the keyboard open.
        List<View> focusableInputs = new ArrayList<>();
        focusableInputs.add(phoneEdit);
        focusableInputs.add(contactEdit);
        focusableInputs.add(remarkEdit);
        return focusableInputs;
    }

    /**
     * 触摸输入框以外的区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before super on every event, so the keyboard check happens even when a child view
        // later consumes the touch.
        hideInputWhenTouchOtherView(BigGroupBuyingActivity.this, ev, getFocusableInputs());
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 软键盘弹出且备注框有焦点时让视图滚动，使目标视图可见
     */
    public final void bindKeyboardScroll(final View parentView, final View scrollToView) {
        // The listener fires on every layout pass, so the scroll is re-checked each time the
        // keyboard opens or closes, not just once.
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取窗口可视区域
                Rect rectangle = new Rect();
                parentView.getWindowVisibleDisplayFrame(rectangle);
                // 当前视图最外层的高度减去现在所看到的视图的最底部的y坐标
                int hiddenHeight = parentView.getRootView().getHeight() - rectangle.bottom;
                if (hiddenHeight < 0) {
                    hiddenHeight = 0;
                }
                // 被遮挡高度超过屏幕1/3且备注框有焦点
                if (hiddenHeight > ScreenUtils.getScreenHeight(BigGroupBuyingActivity.this) / 3
                        && getRemarkEdit(BigGroupBuyingActivity.this).isFocused()) {
                    // 获取被滚动到view的坐标
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    // 底部div位置
                    int scrollHeight = location[1] + scrollToView.getHeight() - rectangle.bottom;
                    // Overlaps of 10 px or less are ignored so tiny differences do not cause a
                    // scroll.
                    if (scrollHeight > 10) {
                        parentView.scrollTo(0, scrollHeight);
                    }
                } else {
                    // The keyboard is closed or the remark box has no focus, so the container
                    // returns to its unscrolled position.
                    parentView.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_group_buying;
    }

    @Override
    public void initData() {
        // contactEdit is only assigned in initView, so this needs initView to have run first.
        contactEdit.setFocusable(true);
        contactEdit.setFocusableInTouchMode(true);
        contactEdit.requestFocus();
        // 清空对象列表
        DaoSession commonBeanDaoSession = DbManager.getDaoSession(APP.getApp());
        // Clears the goods table so the screen opens with no goods; detachAll then drops cached
        // entities so later loads read only the emptied table.
        commonBeanDaoSession.getBigGroupBuyingBeanDao().deleteAll();
        commonBeanDaoSession.getBigGroupBuyingBeanDao().detachAll();
    }

    @Override
    public void initView() {
        StatesBarUtil.setStatusBarColor(this, Color.TRANSPARENT, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        titleFrameLayout = findViewById(R.id.flTitle);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        containerLayout = findViewById(R.id.llContainer);
        spacerView = findViewById(R.id.view);
        ScrollView scrollView = findViewById(R.id.scrollView);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        // 添加、修改标题
        int titleHeight = ScreenUtils.dp2px(context, 37) + StatesBarUtil.getStatusBarHeight(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, titleHeight);
        titleFrameLayout.setLayoutParams(params);
        LinearLayout.LayoutParams sparamsTitle = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, titleHeight);
        spacerView.setLayoutParams(sparamsTitle);

        // 联系人
        contactEdit = findViewById(R.id.et_contact);
        // 电话
        phoneEdit = findViewById(R.id.et_phone);
        // 联系人清除按钮
        contactDeleteIcon = findViewById(R.id.iv_contact_delete);
        // 电话清除按钮
        phoneDeleteIcon = findViewById(R.id.iv_phone_delete);
        // 联系人清除按钮绑定
        contactDeleteIcon.setOnClickListener(this);
        phoneDeleteIcon.setOnClickListener(this);


        // Both fields are empty at this point, so the submit button starts unselected.
        updateSubmitState();
        contactEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while there is text, and the submit state is
                // re-evaluated on every edit.
                if (s.toString().length() > 0) {
                    getContactDeleteIcon(BigGroupBuyingActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getContactDeleteIcon(BigGroupBuyingActivity.this).setVisibility(View.GONE);
                }
                refreshSubmitState(BigGroupBuyingActivity.this);
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    getPhoneDeleteIcon(BigGroupBuyingActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getPhoneDeleteIcon(BigGroupBuyingActivity.this).setVisibility(View.GONE);
                }
                refreshSubmitState(BigGroupBuyingActivity.this);
            }
        });

        // 预算金额
        budgetText = findViewById(R.id.tv_budget);
        // 选择商品
        chooseGoodsText = findViewById(R.id.tv_choose_goods);
        orderSkusList = findViewById(R.id.rv_order_skus);
        orderSkusList.setLayoutManager(new LinearLayoutManager(BigGroupBuyingActivity.this, RecyclerView.HORIZONTAL, false));
        // Each item shows only the product image loaded with Glide from the bean's image URL.
        goodsAdapter = new CommonAdapter<BigGroupBuyingBean>(context, R.layout.order_item_layout, goodsList) {

            @Override
            public void bindData(ViewHolder holder, BigGroupBuyingBean data, int position) {
                GlideUtils.loadImage(data.getImgUrl(), (ImageView) holder.getView(R.id.item));
                // Tapping any item opens the product list screen with the whole goodsList, not
                // only the tapped item, the same as tapping the goods count text.
                holder.setOnClickListener(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Postcard postcard = ARouter.getInstance().build("/home/biggroupbuyingskus");
                        postcard.withObject("productList", getGoodsList(BigGroupBuyingActivity.this));
                        postcard.navigation();
                    }
                });

            }
        };
        orderSkusList.setAdapter(goodsAdapter);
        orderGoodsCountText = findViewById(R.id.tv_order_goods_count);
        orderGoodsCountText.setOnClickListener(this);
        // 备注
        remarkEdit = findViewById(R.id.et_remark);
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String remarkContent = s.toString();
                // Text longer than 50 characters is cut back to the first 50 with a toast, and the
                // cursor is moved to the end. The setText call fires this watcher again with 50
                // characters, which passes and only updates the counter, e.g. pasting 60
                // characters leaves 50 and shows "50/50".
                if (remarkContent.length() > getMaxRemarkLength(BigGroupBuyingActivity.this)) {
                    ToastUtils.show(getActivityContext(BigGroupBuyingActivity.this), "最多可输入" + getMaxRemarkLength(BigGroupBuyingActivity.this) + "个文字");
                    getRemarkEdit(BigGroupBuyingActivity.this).setText(remarkContent.substring(0, getMaxRemarkLength(BigGroupBuyingActivity.this)));
                    getRemarkEdit(BigGroupBuyingActivity.this).requestFocus();
                    getRemarkEdit(BigGroupBuyingActivity.this).setSelection(getRemarkEdit(BigGroupBuyingActivity.this).getText().length());
                }
                getRemarkCountText(BigGroupBuyingActivity.this).setText(getRemarkEdit(BigGroupBuyingActivity.this).getText().length() + "/" + getMaxRemarkLength(BigGroupBuyingActivity.this));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Scrolls the outer container, not the ScrollView, whenever the keyboard covers the remark
        // box.
        bindKeyboardScroll(containerLayout, remarkEdit);

        inputLengthLimitText = findViewById(R.id.tv_input_length_limit);
        orderGoodsLayout = findViewById(R.id.ll_order_goods);

        budgetText.setOnClickListener(this);
        chooseGoodsText.setOnClickListener(this);
    }


    /**
     * 是否有未保存的输入
     */
    public final boolean hasUnsavedInput() {
        // Returns true at the first field that differs from its starting state; the budget counts
        // as edited whenever its text is not "不限", and any goods in the list count too.
        if (!TextUtils.isEmpty(contactEdit.getText().toString())) {
            return true;
        }
        if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
            return true;
        }
        if (!TextUtils.equals("不限", budgetText.getText().toString())) {
            return true;
        }
        if (!TextUtils.isEmpty(remarkEdit.getText().toString())) {
            return true;
        }
        if (goodsList != null && goodsList.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * 刷新提交按钮状态
     */
    public final void updateSubmitState() {
        // Sets only the selected state, which marks the button as ready when both contact and
        // phone are non-empty; the phone format is checked on click, not here.
        if (TextUtils.isEmpty(contactEdit.getText().toString())) {
            submitButton.setSelected(false);
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            submitButton.setSelected(false);
            return;
        }
        submitButton.setSelected(true);
    }


    @Override
    public void onBackPressed() {
        // The onCancelClick callback finishes the activity, while the other two callbacks do
        // nothing, so the user stays on the screen.
        if (hasUnsavedInput()) {
            CommonDialog dialog = new CommonDialog(this, "", "确认要放弃编辑吗？\n放弃后已填写信息将不做保存", "放弃编辑", "继续编辑");
            dialog.setContentTextSize(16);
            dialog.show();
            dialog.setClickListener(new DialogClickListener() {
                @Override
                public void onCancelClick(View view) {
                    finish();
                }

                @Override
                public void onConfirmClick(View view) {

                }

                @Override
                public void onSingleClick(View view) {

                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_budget) {
            // 金额预算
            DialogList list = new DialogList(this);
            DialogBean options = new DialogBean();
            options.addItem("不限");
            options.addItem("0-5000");
            options.addItem("5000-10000");
            options.addItem("10000-500000");
            list.showList("金额预算", options, budgetText.getText().toString());
            list.setOnItemClickListener(new DialogList.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    getBudgetText(BigGroupBuyingActivity.this).setText(options.getItem(position));
                }
            });

        } else if (view.getId() == R.id.tv_choose_goods) {
            // 选择商品
            Postcard postcard = ARouter.getInstance().build("/home/bigGroupCategoryProduct");
            // Passes the integer extra "from" as 259 to the category product screen.
            postcard.withInt("from", 259);
            postcard.navigation();
        } else if (view.getId() == R.id.iv_back) {
            // 返回
            if (hasUnsavedInput()) {
                CommonDialog dialog = new CommonDialog(this, "", "确认要放弃编辑吗？\n放弃后已填写信息将不做保存", "放弃编辑", "继续编辑");
                dialog.setContentTextSize(16);
                dialog.show();
                dialog.setClickListener(new DialogClickListener() {
                    @Override
                    public void onCancelClick(View view) {
                        finish();
                    }

                    @Override
                    public void onConfirmClick(View view) {

                    }

                    @Override
                    public void onSingleClick(View view) {

                    }
                });
            } else {
                finish();
            }
        } else if (view.getId() == R.id.iv_contact_delete) {
            // 联系人清除按钮
            contactEdit.setText("");
        } else if (view.getId() == R.id.tv_order_goods_count) {
            Postcard postcard = ARouter.getInstance().build("/home/biggroupbuyingskus");
            postcard.withObject("productList", goodsList);
            postcard.navigation();
        } else if (view.getId() == R.id.iv_phone_delete) {
            // 电话清除按钮

            phoneEdit.setText("");
        } else if (view.getId() == R.id.btn_submit) {
            // 提交
            // 防抖
            submitButton.setEnabled(false);
            if (TextUtils.isEmpty(contactEdit.getText().toString()) || TextUtils.isEmpty(phoneEdit.getText().toString())) {
                ToastUtils.show(context, "联系人/联系电话必填");
                submitButton.setEnabled(true);
                return;
            }
            if (!RegexUtils.isPhone(phoneEdit.getText().toString())) {
                ToastUtils.show(context, "请填写正确的联系方式");
                submitButton.setEnabled(true);
                return;
            }
            // Fills each bean's count string before sending. For sale mode 2, amounts under 1.0
            // are turned into grams (0.5 gives "500.0g") and larger ones keep kilograms; every
            // other mode sends the sale amount as plain text.
            for (BigGroupBuyingBean bean : goodsList) {
                if (bean.getSaleMode() == 2) {
                    if (bean.getAmount() < 1.0) {
                        bean.setCount((bean.getAmount() * 1000.0) + "g");
                    } else {
                        bean.setCount(bean.getAmount() + "kg");
                    }
                } else {
                    bean.setCount(bean.getSaleAmount() + "");
                }
            }

            // The result comes back through onSaveCompanyBuyDetailSuccess or onFailure.
            presenter.saveCompanyBuyDetail(contactEdit.getText().toString(), phoneEdit.getText().toString(),
                    budgetText.getText().toString(), remarkEdit.getText().toString(), goodsList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the goods table again when the screen is destroyed, matching the clearing done
        // in initData.
        DaoSession commonBeanDaoSession = DbManager.getDaoSession(APP.getApp());
        commonBeanDaoSession.getBigGroupBuyingBeanDao().deleteAll();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvenChangebgbtlData(BigGroupBuyingToListBean event) {
        DaoSession commonBeanDaoSession = DbManager.getDaoSession(APP.getApp());
        // The list is cleared and refilled from the full table on each event, so it mirrors the
        // table rather than adding to what was there.
        goodsList.clear();
        goodsList.addAll(commonBeanDaoSession.getBigGroupBuyingBeanDao().loadAll());
        goodsAdapter.setItems(goodsList);
        // Hides the whole order-goods section when the table is empty.
        if (goodsList == null || goodsList.size() == 0) {
            orderGoodsLayout.setVisibility(View.GONE);
        } else {
            orderGoodsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // Re-enables submit, which was disabled at the start of the submit click, and shows the
        // server's message.
        submitButton.setEnabled(true);
        ToastUtils.show(context, apiBean.getRtnMsg());
    }

    @Override
    public void onSaveCompanyBuyDetailSuccess() {
        // Cannot be dismissed by touching outside; the single button's callback finishes the
        // activity, and submit stays disabled until then.
        final CommonDialog dialog = new CommonDialog(BigGroupBuyingActivity.this, "您的申请已提交", "我们的工作人员将在1-3个工作日内给您回电,请保持电话畅通,感谢您对Freshmart的信任与支持!", "好的", "");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setContentTextSize(11);
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View view) {

            }

            @Override
            public void onSingleClick(View view) {
                finish();
            }

            @Override
            public void onCancelClick(View view) {
            }
        });
    }

    /**
     * These static accessors take the activity as a parameter; the anonymous listeners above reach
     * its fields through them.
     */
    public static ImageView getContactDeleteIcon(BigGroupBuyingActivity activity) {
        return activity.contactDeleteIcon;
    }

    public static void refreshSubmitState(BigGroupBuyingActivity activity) {
        activity.updateSubmitState();
    }

    public static ImageView getPhoneDeleteIcon(BigGroupBuyingActivity activity) {
        return activity.phoneDeleteIcon;
    }

    public static List getGoodsList(BigGroupBuyingActivity activity) {
        return activity.goodsList;
    }

    public static int getMaxRemarkLength(BigGroupBuyingActivity activity) {
        return activity.maxRemarkLength;
    }

    public static Context getActivityContext(BigGroupBuyingActivity activity) {
        return activity.context;
    }

    public static EditText getRemarkEdit(BigGroupBuyingActivity activity) {
        return activity.remarkEdit;
    }

    public static TextView getRemarkCountText(BigGroupBuyingActivity activity) {
        return activity.inputLengthLimitText;
    }

    public static TextView getBudgetText(BigGroupBuyingActivity activity) {
        return activity.budgetText;
    }

    /**
     * 按下时若未触摸到列表中的视图，且当前焦点为输入框并在触摸位置之外，则隐藏软键盘
     *
     * @param activity   活动
     * @param ev         触摸事件
     * @param viewLists  不触发隐藏的视图
     */
    public static void hideInputWhenTouchOtherView(Activity activity, MotionEvent ev, List<View> viewLists) {
        // Acts only on ACTION_DOWN, so the check runs once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (viewLists != null && !viewLists.isEmpty()) {
                // 触摸到列表中的视图时不处理
                for (int i = 0; i < viewLists.size(); i++) {
                    // A touch inside any listed view returns early, which keeps the keyboard open
                    // when moving from one input to another.
                    if (isTouchView(viewLists.get(i), ev)) {
                        return;
                    }
                }
            }

            // 如果具备输入焦点就隐藏软键盘
            View view = activity.getCurrentFocus();
            // Hides the keyboard only when the focused view is an EditText and the touch falls
            // outside it.
            if (isShouldHideInput(view, ev)) {
                KeyboardUtil.hideSoftInput(activity, view);
            }
        }
    }

    /**
     * 判断输入法是否需要隐藏
     * @param view 当前焦点视图
     * @param event 触摸事件
     */
    public static boolean isShouldHideInput(View view, MotionEvent event) {
        // Null focus or a focused view that is not an EditText never hides the keyboard.
        if (view != null && (view instanceof EditText)) {
            return !isTouchView(view, event);
        }
        return false;
    }

    /**
     * 判断当前点击位置是否在当前视图位置范围内
     */
    public static boolean isTouchView(View view, MotionEvent ev) {
        if (view != null && ev != null) {
            // Compares the view's window position with the event's raw position; e.g. a view at
            // (40, 300) of size 600×100 contains raw (100, 350), while points on the edges are
            // outside because the checks are strict.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (ev.getRawX() > left && ev.getRawX() < right && ev.getRawY() > top && ev.getRawY() < bottom) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    @Override
    public BigGroupBuyingPresenter initPresenter() {
        return new BigGroupBuyingPresenter();
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }
}

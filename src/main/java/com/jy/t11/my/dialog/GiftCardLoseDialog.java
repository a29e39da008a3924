/*
 * Bottom dialog warning that buying a gift card raises the member level and ends some benefits.
 * After initViews binds the views, showBenefits writes the message with the new level and shows up
 * to two of the lost benefits. It also wires the buttons: the left one opens a benefits page in a
 * uni-app mini program, and the right one runs the caller's listener.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.VipBuyBean;
import com.jy.uniapp.util.UniAppUtil;

public class GiftCardLoseDialog extends BaseBottomDialog {

    private ImageView  startIcon1;
    private ImageView  startIcon2;
    private TextView startText1;
    private TextView startText2;
    private TextView  titleText1;
    private TextView  titleText2;
    private TextView contentText;

    public GiftCardLoseDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_gift_card_lose_view;
    }

    @Override
    public void initViews() {
        startIcon1 = findViewById(R.id.iv_start_1);
        startIcon2 = findViewById(R.id.iv_start_2);
        startText1 = findViewById(R.id.tv_start_1);
        startText2 = findViewById(R.id.tv_start_2);
        titleText1 = findViewById(R.id.tv_title_1);
        titleText2 = findViewById(R.id.tv_title_2);
        contentText = findViewById(R.id.tv_content);
    }


    public void showBenefits(VipBuyBean vipBuyBean, View.OnClickListener listener) {
        // levelValue is placed after "T", so for example a level of 3 gives "T3".
        String buyStr = "购买该礼品卡后您将升级为T" + vipBuyBean.levelValue + "会员,以下权益将失效";
        contentText.setText(buyStr);

        // Each of the two rows (icon, text and title) shows only when the list has an entry for
        // it. An empty list hides both rows, one entry shows only the first, and entries past the
        // second are never shown. invalidBenefits must not be null.
        if (vipBuyBean.invalidBenefits.size() > 0) {
            startIcon1.setVisibility(View.VISIBLE);
            startText1.setVisibility(View.VISIBLE);
            titleText1.setVisibility(View.VISIBLE);
            VipBuyBean.InvalidBenefits invalidBenefits = vipBuyBean.invalidBenefits.get(0);
            GlideUtils.loadImage(invalidBenefits.icon, startIcon1);
            titleText1.setText(invalidBenefits.name);
        } else {
            startIcon1.setVisibility(View.GONE);
            startText1.setVisibility(View.GONE);
            titleText1.setVisibility(View.GONE);
        }

        if (vipBuyBean.invalidBenefits.size() > 1) {
            startIcon2.setVisibility(View.VISIBLE);
            startText2.setVisibility(View.VISIBLE);
            titleText2.setVisibility(View.VISIBLE);
            VipBuyBean.InvalidBenefits invalidBenefits = vipBuyBean.invalidBenefits.get(1);
            GlideUtils.loadImage(invalidBenefits.icon, startIcon2);
            titleText2.setText(invalidBenefits.name);
        } else {
            startIcon2.setVisibility(View.GONE);
            startText2.setVisibility(View.GONE);
            titleText2.setVisibility(View.GONE);
        }

        //左侧按钮：打开权益页面
        findViewById(R.id.btn_left).setOnClickListener(v -> openInterestsPage(v));
        //确认按钮监听
        findViewById(R.id.btn_right).setOnClickListener(listener);
    }

    /**
     * 打开小程序权益页面
     *
     */
    private void openInterestsPage(View v) {
        // The page route comes from a string resource formatted with "0" as its argument.
        UniAppUtil.getInstance()
                .openUniMP(getContext(), "__UNI__APP_ID", getContext().getResources().getString(R.string.text_t11_vip_interests_page_route,String.valueOf(0)));
    }
}

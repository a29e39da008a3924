/*
 * Bottom dialog with tabs over a ViewPager that shows a gift card balance page and a consumption
 * details page. initViews sizes the content to 65% of the screen height and finds the tab bar and
 * pager, and bindData depends on both. bindData builds one page per non-empty list, picks tab
 * colors by how many pages there are, and links the tabs to the pages.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.GiftBalanceBean;
import com.jy.t11.my.bean.GiftConsumeBean;
import com.jy.t11.my.fragment.GiftBalanceView;
import com.jy.t11.my.fragment.GiftConsumeView;

import java.util.ArrayList;
import java.util.List;

public class ConsumeDetailDialog extends BaseBottomDialog {

    private XTabLayout tabLayout;
    private ViewPager viewPager;

    private BalanceConsumeAdapter adapter;

    public ConsumeDetailDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_consume_detail;
    }

    @Override
    public void initViews() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 获取当前屏幕的大小
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // For example, a 2400 px tall screen gives a content height of 1560 px, and the width
        // matches the parent.
        int height = (int) (metrics.heightPixels * 0.65);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        contentView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        tabLayout = findViewById(R.id.tab_menu2);
        viewPager = findViewById(R.id.pager_menu2);

    }

    public void bindData(List<GiftConsumeBean> giftConsumeBeans, List<GiftBalanceBean.GiftCardResDtos> balanceCards) {

        // cardType ends up as the number of non-empty lists: 2 when both have items, 1 when
        // exactly one does, 0 when neither does.
        int cardType = 2;
        if (CollectionUtils.isNotEmpty(giftConsumeBeans)) {
            if (CollectionUtils.isNotEmpty(balanceCards)) {
                cardType = 2;
            } else {
                cardType = 1;
            }
        } else {
            if (CollectionUtils.isNotEmpty(balanceCards)) {
                cardType = 1;
            } else {
                cardType = 0;
            }
        }

        List<LinearLayout> views = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // With no data nothing is built, and the pager keeps whatever adapter it had before.
        if (CollectionUtils.isEmpty(giftConsumeBeans) && CollectionUtils.isEmpty(balanceCards)) {
            return;
        }

        // With a single page the indicator is transparent and selected and unselected text share
        // one color, so the lone tab reads as a plain title. With two pages the selected tab gets
        // color_cc2225 for both indicator and text.
        if (cardType < 2) {
            tabLayout.setSelectedTabIndicatorColor(context.getResources().getColor(R.color.transparent));
            tabLayout.setDividerColor(context.getResources().getColor(R.color.color_222222));
            tabLayout.setTabTextColors(context.getResources().getColor(R.color.color_222222),context.getResources().getColor(R.color.color_222222));
        } else {
            tabLayout.setSelectedTabIndicatorColor(context.getResources().getColor(R.color.color_cc2225));
            tabLayout.setTabTextColors(context.getResources().getColor(R.color.color_222222),context.getResources().getColor(R.color.color_cc2225));
        }

        // 余额
        if (CollectionUtils.isNotEmpty(balanceCards)) {
            GiftBalanceView giftBalanceView = new GiftBalanceView(context);
            giftBalanceView.setGiftCards(balanceCards);
            views.add(giftBalanceView);
            titles.add("我的余额");
        }

        // 消费明细
        if (CollectionUtils.isNotEmpty(giftConsumeBeans)) {
            GiftConsumeView giftConsumeView = new GiftConsumeView(context);
            giftConsumeView.setConsumeList(giftConsumeBeans);
            views.add(giftConsumeView);
            titles.add("消费明细");
        }
        // The page count is used as the off-screen limit, so with two pages both stay created.
        viewPager.setOffscreenPageLimit(cardType);
        adapter = new BalanceConsumeAdapter(views, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

    }
}

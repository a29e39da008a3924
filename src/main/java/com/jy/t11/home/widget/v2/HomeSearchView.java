/*
 * Renders the home search bar, whose hint text rotates through hot words in a ViewFlipper.
 * refreshHotWords and setHomeFragmentNetWorkErrorWords each rebuild the flipper's children from
 * createHotWordItem rows and decide whether flipping runs. Tapping the bar or its button opens the
 * search route with the word currently shown as the hint, and logs which of the two was tapped.
 */
package com.jy.t11.home.widget.v2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.home.R;

import java.util.List;

public class HomeSearchView extends ConstraintLayout implements View.OnClickListener {
    public Context context;
    public ViewFlipper viewFlipper;

    public HomeSearchView(Context context) {
        this(context, null);
    }

    public HomeSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.home_search_view, this);
        viewFlipper = findViewById(R.id.view_flipper);
        // The whole view and the search button share one handler, and onClick tells them apart by
        // id.
        setOnClickListener(this);
        findViewById(R.id.home_search_btn).setOnClickListener(this);
    }

    /**
     * Rebuilds from scratch on each call. With no hot words, a single row shows the default hint
     * string. Flipping runs only with two or more words, so a single word stays still.
     */
    public void refreshHotWords() {
        List<HotWordBean> hotWords = AppConfigManager.getInstance().getRollingHotWords();
        viewFlipper.removeAllViews();
        if (hotWords.size() > 0) {
            for (HotWordBean bean : hotWords) {
                View view = createHotWordItem();
                TextView tv = view.findViewById(R.id.tv_home_search);
                tv.setText(bean.getWord());
                viewFlipper.addView(view);
            }
        } else {
            View view = createHotWordItem();
            TextView tv = view.findViewById(R.id.tv_home_search);
            tv.setText(R.string.home_search_hint_str);
            viewFlipper.addView(view);
        }
        if (hotWords.size() > 1) {
            viewFlipper.startFlipping();
        } else {
            viewFlipper.stopFlipping();
        }
    }

    /**
     * Rows are inflated without a parent; when top_view has no params, wrap-content FrameLayout
     * params are created. Gravity START aligns the row to the start edge, and the img_home_search
     * view is hidden in every row.
     */
    public final View createHotWordItem() {
        View view = LayoutInflater.from(context).inflate(R.layout.search_scroll_view, null);
        LinearLayout topView = view.findViewById(R.id.top_view);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) topView.getLayoutParams();
        if(lp==null){
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = Gravity.START;
        topView.setLayoutParams(lp);
        View animView = view.findViewById(R.id.img_home_search);
        animView.setVisibility(GONE);

        return view;
    }

    @Override
    public void onClick(View v) {
        ARouter arouter = ARouter.getInstance();
        Postcard postcard = arouter.build("/home/search");
        // Passes the word visible at the moment of the tap, or an empty string when none is shown.
        postcard.withString("hint", getCurrHotWord());
        postcard.navigation();

        if (v.getId() == R.id.home_search_btn) {
            PointManager.getInstance().sendClick("app_click_home_search_button_1");
        } else {
            PointManager.getInstance().sendClick("app_click_home_search_bar_1");
        }

    }

    /**
     * Reads the text of the flipper's current child, returning an empty string when there is no
     * child or its text is empty.
     */
    private String getCurrHotWord() {
        if (viewFlipper == null || viewFlipper.getCurrentView() == null) {
            return "";
        }
        View view = viewFlipper.getCurrentView();
        TextView tv = view.findViewById(R.id.tv_home_search);
        if (TextUtils.isEmpty(tv.getText())) {
            return "";
        }
        return tv.getText().toString();
    }

    /**
     * Replaces the rotation with one fixed message and stops flipping until refreshHotWords runs
     * again.
     */
    public void setHomeFragmentNetWorkErrorWords(String errorWords) {
        viewFlipper.removeAllViews();
        View view = createHotWordItem();
        TextView tv = view.findViewById(R.id.tv_home_search);
        tv.setText(errorWords);
        viewFlipper.addView(view);
        viewFlipper.stopFlipping();
    }
}

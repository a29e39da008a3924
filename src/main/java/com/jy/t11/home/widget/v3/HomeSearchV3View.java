/*
 * A home search bar whose text area rotates through hot words in a ViewFlipper, and which opens
 * the search page on any tap. Every constructor ends in initViews, which inflates the layout,
 * finds the flipper and the button, and routes clicks on both to onClick. refreshHotWords rebuilds
 * the flipper from AppConfigManager's rolling hot words and then restores the default backgrounds.
 * applyBackgroundColor may replace those with a tinted button, so a color must be applied after
 * the last refresh to stay. onClick passes the word currently shown to the search page as "hint".
 */
package com.jy.t11.home.widget.v3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.ResConfigManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.home.R;

import java.util.List;

public class HomeSearchV3View extends ConstraintLayout implements View.OnClickListener {

    public Context hostContext;
    public ViewFlipper hotWordFlipper;
    public TextView searchButton;

    public HomeSearchV3View(Context context) {
        this(context, null);
    }

    public HomeSearchV3View(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeSearchV3View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private String getCurrHotWord() {
        // Returns the text of the flipper's current child. It returns an empty string when there
        // is no flipper, no current child or no text, and its result becomes the hint extra in
        // onClick.
        if (hotWordFlipper == null || hotWordFlipper.getCurrentView() == null)
            return "";
        TextView textView = (TextView) hotWordFlipper.getCurrentView().findViewById(R.id.tv_home_search);
        if (!TextUtils.isEmpty(textView.getText())) {
            return textView.getText().toString();
        }
        return "";
    }

    public final View createScrollItem() {
        // Inflated without a parent, so the row's root params are not applied here; the caller
        // adds each row to the flipper.
        View view = LayoutInflater.from(hostContext).inflate(R.layout.search_scroll_view, null);

        LinearLayout topView = view.findViewById(R.id.top_view);
        View img_search = view.findViewById(R.id.img_home_search);
        FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) topView.getLayoutParams();
        // Fresh wrap_content params are created when the inflated top view carries none, so its
        // gravity can still be set.
        if (flParams == null) {
            flParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        flParams.gravity = Gravity.START;
        topView.setLayoutParams(flParams);
        // The search icon inside each row is hidden, so a flipper row shows only its text.
        img_search.setVisibility(GONE);
        return view;
    }

    public final void initViews(Context context) {
        this.hostContext = context;
        LayoutInflater.from(context).inflate(R.layout.home_search_v3_view, this);
        hotWordFlipper = findViewById(R.id.view_flipper);
        // The whole bar and the button share this listener, so a tap on either opens the same
        // search page.
        setOnClickListener(this);
        searchButton = findViewById(R.id.home_search_btn);
        searchButton.setOnClickListener(this);
    }

    public void applyDefaultBackground() {
        setBackgroundResource(R.drawable.home_search_view_v3_bg_temp);
        searchButton.setBackgroundResource(R.drawable.home_search_btn_v3_bg);
    }

    public void refreshHotWords() {
        List<HotWordBean> hotWords = AppConfigManager.getInstance().getRollingHotWords();
        // Old rows are removed first, so repeated refreshes never accumulate children.
        hotWordFlipper.removeAllViews();
        if (hotWords.size() > 0) {
            for (HotWordBean hotWord : hotWords) {
                View view = createScrollItem();
                TextView text = view.findViewById(R.id.tv_home_search);
                text.setText(hotWord.getWord());
                hotWordFlipper.addView(view);
            }
        } else {
            // With no hot words, a single row with the default hint string is shown instead.
            View view = createScrollItem();
            TextView text = view.findViewById(R.id.tv_home_search);
            text.setText(R.string.home_search_hint_str);
            hotWordFlipper.addView(view);
        }

        // Flipping needs at least two rows; with zero or one hot word the single row stays still.
        if (hotWords.size() > 1) {
            hotWordFlipper.startFlipping();
        } else {
            hotWordFlipper.stopFlipping();
        }
        // This resets the bar and button to the default drawables, undoing any earlier
        // applyBackgroundColor call.
        applyDefaultBackground();
    }

    public void applyBackgroundColor(String color) {
        // A logged-out user or a disabled resource config always gets the default backgrounds.
        if (!UserManager.getInstance().isLoggedIn() || !ResConfigManager.getInstance().enabled) {
            applyDefaultBackground();
            return;
        }
        try {
            // If Color.parseColor rejects the string, the method ends here and the current
            // backgrounds stay as they are.
            Color.parseColor(color);
        } catch (Exception e) {
            return;
        }
        setBackgroundResource(R.drawable.home_search_view_v3_bg);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The button gets a new 18 dp rounded rectangle on every call, while the bar switches to
        // its colored-variant drawable.
        drawable.setCornerRadius(ScreenUtils.dp2px(hostContext, 18));

        // A string that passes parseColor but fails RegexUtils.isHexColor is replaced by the fixed
        // fallback color.
        if (!RegexUtils.isHexColor(color)) {
            color = "#CC2225";
        }
        drawable.setColor(Color.parseColor(color));

        searchButton.setBackground(drawable);
    }

    @Override
    public void onClick(View v) {
        Postcard postcard = ARouter.getInstance().build("/home/search");
        postcard.withString("hint", getCurrHotWord());
        postcard.navigation();
        //埋点
        PointManager.getInstance().sendClick("app_click_home_search_2");
    }

    public void setHomeFragmentNetWorkErrorWords(String errorWords) {
        //添加网络异常文案
        hotWordFlipper.removeAllViews();
        View view = createScrollItem();
        TextView text = view.findViewById(R.id.tv_home_search);
        text.setText(errorWords);
        hotWordFlipper.addView(view);
        // Only one row is present, so flipping is stopped; the backgrounds are left unchanged.
        hotWordFlipper.stopFlipping();
    }
}

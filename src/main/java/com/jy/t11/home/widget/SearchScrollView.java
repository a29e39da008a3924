/*
 * Runs the home title-bar search box, which cycles through a list of hint texts in a ViewFlipper.
 * setData supplies the texts and a mode, 1, -99 or any other value, that sets the bar's background
 * and height right away. setStyle supplies a background image URL, a text colour and an icon URL.
 * Both calls end in updateViews, which does nothing until each has been called at least once, then
 * rebuilds one flipper child per text and flips only when there is more than one.
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.home.R;

import java.util.List;

/*
* @Description :首页标题栏搜索滚动textView（支持变身成三级分类和二级分类的搜索）
*/
public class SearchScrollView extends FrameLayout {
    public Context context;
    public ViewFlipper flipper;
    public String bgUrl;
    public String textColor;
    public String iconUrl;
    /**
     * 1 and -99 get their own layout; any other value gets the default look.
     */
    public int mode = 0;
    /**
     * Set by setData and setStyle respectively; updateViews waits until both are true, so the two
     * calls can come in either order.
     */
    public boolean hasData = false;
    public boolean hasStyle = false;
    public List<CharSequence> texts;
    public View searchView;

    public SearchScrollView(Context context) {
        super(context);
        initView(context);
    }

    public SearchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.search_scroll_layout, this);
        flipper = view.findViewById(R.id.view_flipper);
        searchView = view.findViewById(R.id.home_search);
    }


    public void setData(List<CharSequence> texts, int mode) {
        this.texts = texts;
        this.mode = mode;
        this.hasData = true;
        FrameLayout.LayoutParams params = (LayoutParams) searchView.getLayoutParams();
        // Mode 1 clears the margins and wraps content height with the category background. -99
        // strips the padding of the first child and leaves the bar transparent at full height. Any
        // other mode uses the default background at full height.
        if (mode == 1) {
            params.setMargins(0, 0, 0, 0);
            searchView.setBackgroundResource(R.drawable.ic_home_cate_search_top_bg);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (mode == -99) {
            if (getChildCount() > 0) {
                getChildAt(0).setPadding(0, 0, 0, 0);
            }
            searchView.setBackgroundColor(Color.TRANSPARENT);
            params.height = LayoutParams.MATCH_PARENT;
        } else {
            searchView.setBackgroundResource(R.drawable.home_title_search_bg);
            params.height = LayoutParams.MATCH_PARENT;
        }
        searchView.setLayoutParams(params);
        updateViews();
    }


    public final void updateViews() {
        if (!hasData || !hasStyle) {
            return;
        }
        if (!TextUtils.isEmpty(bgUrl)) {
            // Loaded asynchronously in every mode. Success replaces whatever background setData
            // set; failure falls back to the default one.
            GlideUtils.loadDrawable(getContext(), bgUrl, new ImageLoadCallback2() {
                @Override
                public void onFailure(String msg) {
                    searchView.setBackgroundResource(R.drawable.home_title_search_bg);
                }

                @Override
                public void onSuccess(Drawable drawable) {
                    if (drawable != null) {
                        searchView.setBackground(drawable);
                    }
                }
            });
        }

        // Discards earlier children, so repeated setData or setStyle calls do not stack duplicate
        // entries.
        flipper.removeAllViews();
        for(CharSequence text : texts) {
            // Inflated without a parent, so topView may have no params; it then gets new
            // wrap-content FrameLayout params.
            View view = LayoutInflater.from(context).inflate(R.layout.search_scroll_view, null);
            LinearLayout topView = view.findViewById(R.id.top_view);
            LayoutParams lp = (LayoutParams) topView.getLayoutParams();
            if(lp == null){
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            if(mode == 1){
                lp.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
            }else if(mode == -99){
                lp.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
            }else{
                lp.gravity = Gravity.CENTER;
            }
            topView.setLayoutParams(lp);

            TextView textView = view.findViewById(R.id.tv_home_search);
            textView.setText(text);
            //mode为1时忽略样式
            if (mode != 1) {
                // The colour is applied only when it is non-empty and passes RegexUtils.isColor
                // before Color.parseColor sees it; otherwise the layout's colour stays.
                if (!TextUtils.isEmpty(textColor) && RegexUtils.isColor(textColor)) {
                    textView.setTextColor(Color.parseColor(textColor));
                }
                //icon
                if(!TextUtils.isEmpty(iconUrl)){
                    ImageView iconView = view.findViewById(R.id.img_home_search);
                    //占位图
                    GlideUtils.loadCircleImageWithPlaceholder(iconUrl, iconView, false, R.drawable.home_icon_search);
                }
            }
            flipper.addView(view);
        }
        // A single text is shown without flipping.
        if (this.texts.size() > 1) {
            flipper.startFlipping();
        } else {
            flipper.stopFlipping();
        }
    }

    public void setStyle(String bgUrl, String textColor, String iconUrl) {
        this.bgUrl = bgUrl;
        this.textColor = textColor;
        this.iconUrl = iconUrl;
        hasStyle = true;
        updateViews();
    }

    /**
     * A start request is honoured only with at least two texts; with fewer, or none set, flipping
     * is stopped instead.
     */
    public void setFlipping(boolean isFlipping){
        if(texts !=null && texts.size() > 1){
            if(isFlipping){flipper.startFlipping();
            }else{
                flipper.stopFlipping();
            }
        }else{
            flipper.stopFlipping();
        }
    }

    public void stopFlipping() {
        if (flipper != null) {
            flipper.stopFlipping();
        }
    }
}

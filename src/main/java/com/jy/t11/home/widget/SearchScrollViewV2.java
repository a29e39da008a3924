/*
 * Shows a search box whose placeholder words cycle in a ViewFlipper, one inflated row per word.
 * Two inputs are needed before anything renders: setSearchData supplies the words and a style
 * code, and setBannerStyle supplies the background image URL, text color and icon. Each setter
 * sets its ready flag and calls updateViews, which rebuilds the rows only once both flags are
 * true, so the setters may come in either order. Style 1 gives the top-category look, -99 and -100
 * give a transparent full-height box, and any other value gives the banner look.
 * updateColorAndIcon later recolors the existing rows in place without rebuilding them.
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

public class SearchScrollViewV2 extends FrameLayout {

    /**
     * Kept for the inflater in updateViews, which builds one row per search word.
     */
    public Context context;

    /**
     * 0 :首页 Banner类型  1 : 顶部分类类型
     */
    public int style = 0;

    /**
     * Holds one inflated row per entry of searchTexts, rebuilt on every complete updateViews call.
     */
    public ViewFlipper viewFlipper;
    public View searchView;

    public List<CharSequence> searchTexts;

    public String bgImageUrl;
    public String textColor;
    public String iconUrl;

    /**
     * Neither flag is ever reset, so once both setters have run, every later call to either setter
     * redraws at once.
     */
    public boolean dataReady = false;      // 默认没有数据
    public boolean styleReady = false;     // 样式准备

    public SearchScrollViewV2(Context context) {
        super(context);
        initView(context);
    }

    public SearchScrollViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.search_scroll_layout_v2, this);
        this.viewFlipper = view.findViewById(R.id.view_flipper);
        this.searchView = view.findViewById(R.id.home_search);
    }

    /**
     * 设置搜索词数据
     */
    public void setSearchData(List<CharSequence> searchTexts, int style) {
        this.searchTexts = searchTexts;
        this.style = style;
        this.dataReady = true;

        // The cast requires searchView's parent to be a FrameLayout; the edited params are applied
        // on the setLayoutParams call below.
        FrameLayout.LayoutParams params = (LayoutParams) searchView.getLayoutParams();
        if (style == 1) {
            params.setMargins(0, 0, 0, 0);
            searchView.setBackgroundResource(R.drawable.ic_home_cate_search_top_bg);
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else if(style == -99 || style == -100){
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            // Child 0 is the layout root inflated into this view by initView, so its padding is
            // the outer padding around the box.
            if(this.getChildCount() > 0){
                View childView  =this.getChildAt(0);
                childView.setPadding(0, 0, 0, 0);
            }
            searchView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            searchView.setBackgroundResource(R.drawable.home_title_search_bg);
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        searchView.setLayoutParams(params);
        // Draws nothing until setBannerStyle has also run.
        this.updateViews();
    }

    /**
     * Does nothing until both ready flags are set. It rebuilds every flipper row from searchTexts
     * and applies the stored colors. It flips only when there are at least two words. For example,
     * three words give three rows and start flipping, while a single word gives one static row.
     */
    public final void updateViews(){
        if(dataReady && styleReady){
            // A non-empty bgImageUrl replaces the background that setSearchData chose. If the load
            // fails it falls back to the banner background, and style -100 skips the load and uses
            // a fixed white background instead.
            if(!TextUtils.isEmpty(bgImageUrl)){
                if(this.style == -100){
                    searchView.setBackgroundResource(R.drawable.home_search_view_bg_white);
                } else {
                    GlideUtils.loadDrawable(this.getContext(), this.bgImageUrl, new ImageLoadCallback2() {
                        @Override
                        public void onFailure(String msg) {
                            searchView.setBackgroundResource(R.drawable.home_title_search_bg);
                        }

                        @Override
                        public void onSuccess(Drawable drawable) {
                            if(drawable != null){
                                searchView.setBackground(drawable);
                            }
                        }
                    });
                }
            }

            // 清空子视图 避免叠加
            viewFlipper.removeAllViews();
            for (CharSequence item : searchTexts) {
                // The row is inflated with no parent, so the params read from topView come from
                // its place inside the row layout. The cast assumes that place is a FrameLayout,
                // and fresh wrap-content params are used when it has none.
                View root = LayoutInflater.from(context).inflate(R.layout.search_scroll_view_v2, null);
                LinearLayout topView = root.findViewById(R.id.top_view);
                LayoutParams layoutParams = (LayoutParams) topView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                if (style == 1) {   // 顶部分类效果
                    layoutParams.gravity = Gravity.START|Gravity.CENTER_VERTICAL;
                } else if(style == -99 || style == -100){
                    layoutParams.gravity = Gravity.START|Gravity.CENTER_VERTICAL;
                } else {                        // Banner类型
                    layoutParams.gravity=  Gravity.CENTER;
                }
                topView.setLayoutParams(layoutParams);

                TextView itemText = root.findViewById(R.id.tv_home_search);
                itemText.setText(item);
                // Style 1 keeps the row layout's own text color and icon. Only the other styles
                // take textColor, which must pass RegexUtils.isColor, and iconUrl.
                if(style != 1) {
                    if(!TextUtils.isEmpty(textColor) && RegexUtils.isColor(textColor)){
                        itemText.setTextColor(Color.parseColor(textColor));
                    }
                    if(!TextUtils.isEmpty(iconUrl)){
                        ImageView iconIv = root.findViewById(R.id.img_home_search);
                        if(style == -100){
                            // For style -100, iconUrl must be an integer string, because
                            // Integer.valueOf parses it before it is passed to the loader.
                            GlideUtils.loadCircleImageWithPlaceholder(Integer.valueOf(iconUrl), iconIv, false, R.drawable.home_icon_search);
                        } else {
                            GlideUtils.loadCircleImageWithPlaceholder(iconUrl, iconIv, false, R.drawable.home_icon_search);
                        }
                    }
                }

                this.viewFlipper.addView(root);
            }

            if (searchTexts.size() > 1) {
                this.viewFlipper.startFlipping();
            } else {
                this.viewFlipper.stopFlipping();
            }
        }
    }

    /**
     * 更新样式：搜素文字默认色、icon图标
     */
    public void updateColorAndIcon(String newTextColor, String newIconUrl){
        // Applies only when rows already exist and both the old and new values are non-empty. Both
        // values must also change: if only the color or only the icon differs, nothing is updated.
        if(viewFlipper == null || viewFlipper.getChildCount() <= 0
                || TextUtils.isEmpty(newTextColor) || TextUtils.isEmpty(newIconUrl) || TextUtils.isEmpty(this.textColor)
                || TextUtils.isEmpty(this.iconUrl) || TextUtils.equals(newTextColor, this.textColor) || TextUtils.equals(newIconUrl, this.iconUrl)){
            return;
        }
        this.iconUrl = newIconUrl;
        this.textColor = newTextColor;
        for (int i = 0; i < viewFlipper.getChildCount(); i++) {
            View root = viewFlipper.getChildAt(i);
            // 赋值搜索框文字颜色
            TextView itemText = root.findViewById(R.id.tv_home_search);
            // Unlike updateViews, this does not check the style, so the icon is reloaded on every
            // row even for style 1.
            if(RegexUtils.isColor(this.textColor)){
                itemText.setTextColor(Color.parseColor(this.textColor));
            }
            // 赋值搜索框图标
            ImageView iconIv = root.findViewById(R.id.img_home_search);
            if(style == -100){
                GlideUtils.loadCircleImageWithPlaceholder(Integer.valueOf(this.iconUrl), iconIv, false, R.drawable.home_icon_search);
            } else {
                GlideUtils.loadCircleImageWithPlaceholder(this.iconUrl, iconIv, false, R.drawable.home_icon_search);
            }
        }
    }


    /**
     * 默认样式设置（Banner图片，字色等）
     */
    public void setBannerStyle(String bgImageUrl, String textColor, String iconUrl) {
        // Whichever of this and setSearchData runs second triggers the first real render.
        this.bgImageUrl = bgImageUrl;
        this.textColor = textColor;
        this.iconUrl = iconUrl;
        this.styleReady = true;
        this.updateViews();
    }

    // 设置搜索框背景
    public void setBackGround2(final Drawable drawable){
        searchView.setBackground(drawable);
    }

}

/*
 * Shows a looping carousel of images built from a list of URLs. Setup waits until the view is
 * inflated from XML: onFinishInflate reads the touch slop, then inflates the layout that supplies
 * the banner and the indicator. setImageList builds the inner adapter over the list and starts the
 * banner, which advances every 5 seconds with white indicators. The adapter loads each URL into
 * its holder's image through Glide, using the context stored by the outer view.
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.widget.CustomYouthBanner;
import com.jy.t11.core.widget.ImageVideoBannerIndicator;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomeBean;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ImageBannerView extends FrameLayout {

    private ImageVideoBannerIndicator indicator;

    private Context context;

    private CustomYouthBanner<HomeBean, ImageChannelAdapter> banner;

    private ImageChannelAdapter adapter;

    private int mTouchSlop; // 移动事件有效距离

    private void initTouchSlop() {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        // This is half the platform's scaled touch slop, using integer division. For example, a
        // slop of 17 px gives 8.
        mTouchSlop = viewConfiguration.getScaledTouchSlop() / 2;
        LogUtils.logVerboseStub("mTouchSlop:" + mTouchSlop);

        //初始化view
        initViews();
    }

    private void initViews() {
        context = getContext();
        // The layout is inflated with this view as its parent, so its children attach here and the
        // ids below resolve inside them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_image_cycle_view, this);
        banner = view.findViewById(R.id.vlog_img_banner);
        indicator = view.findViewById(R.id.vlog_img_indicator);
        banner.setNestedScrollingEnabled(true);
    }

    /**
     * Needs onFinishInflate to have run first, because banner and context are only assigned there.
     */
    public void setImageList(List<String> imgUrlList) {
        // Null input leaves the current banner untouched. Any non-null list, even an empty one,
        // replaces the adapter with a new one.
        if (imgUrlList == null) return;
        adapter = new ImageChannelAdapter(imgUrlList);
        // 轮播图设置
        banner.setAdapter(adapter)
                .setIndicator(this.indicator, false)
                .setIndicatorSpace(ScreenUtils.dp2px(context, 3))
                .setIndicatorNormalColor(Color.WHITE)
                .setIndicatorSelectedColor(Color.WHITE)
                .isAutoLoop(true)
                .setLoopTime(5000L)
                .start();
    }

    public ImageBannerView(@NonNull Context context) {
        super(context);
    }

    public ImageBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageBannerView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Setup runs only here, after XML inflation. A view built through a constructor alone
        // never gets a banner.
        initTouchSlop();
    }

    /**
     * An inner class, so it can use the outer view's context field when loading images.
     */
    class ImageChannelAdapter extends BannerAdapter<String, ImageChannelAdapter.BannerViewHolder> {

        //构造方法，传入数据
        ImageChannelAdapter(List<String> mData) {
            super(mData);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new BannerViewHolder(
                    BannerUtils.getView(parent, R.layout.item_image_channel_item_layout));
        }

        @Override
        public void onBindView(BannerViewHolder holder, String data, int position, int size) {
            // Visibility is set on every bind, so a reused holder always shows its image.
            holder.image.setVisibility(ImageView.VISIBLE);
            // 显示图片
            Glide.with(context).load(data).into(holder.image);
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {

            ImageView image;

            BannerViewHolder(@NonNull View view) {
                super(view);
                image = view.findViewById(R.id.img);
            }
        }

    }

}

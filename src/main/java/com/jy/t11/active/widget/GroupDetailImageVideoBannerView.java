/*
 * A FrameLayout that inflates a banner and an index label, and shows a product's images as
 * swipeable pages. The constructors reach initContext, which caches the context and inflates the
 * views, so banner and indexText exist before bindImages is called. setupBanner installs a new
 * adapter for the image list and adds a scroll listener. The listener keeps the "n/total" label
 * current and sends an exposure event carrying the sku id and page number. currentPosition is
 * shared across scroll callbacks so that this work runs once per page change rather than on every
 * scroll frame.
 */
package com.jy.t11.active.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jy.t11.active.R;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.GroupDetailBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.TextViewUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拼团详情头部分组图片
 */
public class GroupDetailImageVideoBannerView extends FrameLayout {
    public Context context;
    public Banner banner;
    public TextView indexText;
    public VideoChannelAdapter adapter;
    /**
     * Last page index handled by the scroll listener. -100 is outside what getCurrentItem() - 1
     * gives for a shown page, so the first callback always updates the label.
     */
    public int currentPosition = -100;

    public GroupDetailImageVideoBannerView(@NonNull Context context) {
        this(context, null);
    }

    public GroupDetailImageVideoBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as defStyleAttr.
        this(context, attrs, -1);
    }

    public GroupDetailImageVideoBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super so getContext() is valid; the views must be inflated here, before any
        // call to bindImages.
        initContext();
    }

    /**
     * The context is stored before initViews because initViews inflates the layout from it.
     */
    public final void initContext() {
        this.context = getContext();
        initViews();
    }

    /**
     * imgUrlList must not be null, since setupBanner calls size() on it.
     */
    public void bindImages(List<GroupDetailBean.SkuImageDtosBean> imgUrlList, String skuId) {
        setupBanner(imgUrlList, skuId);
    }

    /**
     * 设置banner图
     */
    public final void setupBanner(List<GroupDetailBean.SkuImageDtosBean> imgUrlList, String skuId) {
        // Each call builds a new adapter that replaces the banner's previous one.
        adapter = new VideoChannelAdapter(imgUrlList);
        banner.setAdapter(adapter);

        // count is captured by the listener below. The index label is shown only for two or more
        // images, because "1/1" adds nothing.
        int count = imgUrlList.size();
        if (count > 1) {
            indexText.setVisibility(VISIBLE);
        } else {
            indexText.setVisibility(GONE);
        }

        // Work happens in onPageScrolled, which fires many times during one swipe. The
        // currentPosition check limits the label update and the exposure event to one per distinct
        // page.
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Reads the banner's current item rather than the scroll position argument, so
                // every frame of one swipe yields the same value.
                int pos = banner.getCurrentItem() - 1;
                if (pos == currentPosition) return;
                currentPosition = pos;

                //显示或隐藏下标
                if (count > 1) {
                    indexText.setVisibility(VISIBLE);
                } else {
                    indexText.setVisibility(GONE);
                }

                // displayPosition equals the banner's current item. For example, item 2 with 3 images
                // gives "2/3", and only the leading number is highlighted.
                int displayPosition = pos + 1;
                String str = displayPosition + "/" + count;
                CharSequence charSequence = TextViewUtils.highlightFirstWithColorAndSize(str, String.valueOf(displayPosition), Color.WHITE, 14);
                indexText.setText(charSequence);

                // 埋点：图片滚动
                Map<String, String> map = new HashMap<>();
                map.put("skuid", skuId);
                map.put("position_id", String.valueOf(displayPosition));
                PointManager.getInstance().sendExposeEvent("app_exposure_proddetail_prodimg", map);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    public final void initViews() {
        // Inflating with this as the root attaches the layout to this FrameLayout, so the returned
        // view is this and the lookups find its children.
        View view = LayoutInflater.from(context).inflate(R.layout.content_ag_banner_cycler_view, this);
        this.banner = view.findViewById(R.id.banner_view_page);
        this.indexText = view.findViewById(R.id.tv_banner_index);
    }

    /**
     * Binds each image bean to an item with a white background, loading the bean's URL into the
     * item's image view through GlideUtils.
     */
    public class VideoChannelAdapter extends BannerAdapter<GroupDetailBean.SkuImageDtosBean, ViewHolder> {

        public VideoChannelAdapter(List<GroupDetailBean.SkuImageDtosBean> models) {
            super(models);
        }

        @Override
        public void onBindView(ViewHolder holder, GroupDetailBean.SkuImageDtosBean imgUrl, int position, int size) {
            holder.getView(R.id.item).setBackgroundColor(Color.parseColor("#ffffff"));
            GlideUtils.loadImage(imgUrl.getImgUrl(), holder.getView(R.id.img));
        }

        @Override
        public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the pager attaches item views itself.
            return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.ag_video_channel_item_layout, parent, false));
        }
    }
}

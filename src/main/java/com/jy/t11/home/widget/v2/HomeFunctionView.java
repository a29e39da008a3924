/*
 * Lays out home-screen function entries in a five-column grid, each with a title, an icon and an
 * optional corner mark; a tap jumps to the entry's target and sends a click event. bindFunctions
 * picks the background and padding from the current theme, then installs a fresh adapter over the
 * given list. Items whose image is a GIF and whose target type is 29 or 35 are decoded into
 * gifDrawable or altGifDrawable, parked on their last frame and stopped. A reset task posted on
 * this view then replays them once and reposts itself every 9 seconds. Setup runs in
 * onFinishInflate, so the view is expected to be inflated from XML.
 */
package com.jy.t11.home.widget.v2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.listener.ImageLoadCallback3;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.ResConfigManager;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.T11Util;
import com.jy.t11.core.widget.NoScrollRecyclerView;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomeFunctionBean;
import com.jy.t11.home.widget.GridItemDecoration;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

public class HomeFunctionView extends NoScrollRecyclerView {

    public Context context;
    public GifDrawable altGifDrawable;
    /**
     * Holds the GIF of a target-type-29 item and is cleared by each bindFunctions; while it is
     * null the reset task does nothing.
     */
    public GifDrawable gifDrawable;
    /**
     * Kept as a single instance so removeCallbacks can drop an earlier posting before a new one is
     * added.
     */
    public final Runnable resetGifTask = () -> resetGifDrawables();

    public HomeFunctionView(@NonNull Context context) {
        this(context, null);
    }

    public HomeFunctionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeFunctionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The context, layout manager and decoration are set here rather than in the constructors,
        // so bindFunctions relies on inflation having finished.
        initLayout();
    }

    public final void initLayout() {
        this.context = getContext();
        setLayoutManager(new GridLayoutManager(context, 5));
        addItemDecoration(new GridItemDecoration(
                ScreenUtils.dp2px(this.context, 0), ScreenUtils.dp2px(this.context, 7))
        );
    }

    /**
     * Rewinds each GIF so it plays once more from the start, but only while the view is shown,
     * then posts itself again after 9 seconds. When gifDrawable is null it returns before
     * rescheduling, so the cycle stops until another type-29 GIF loads.
     */
    private void resetGifDrawables() {
        if (null == gifDrawable) return;
        if (isShown()) {
            if (gifDrawable != null) {
                gifDrawable.reset();
            }

        }

        if (isShown()) {
            if (altGifDrawable != null) {
                altGifDrawable.reset();
            }

        }
        scheduleReset(9000L);
    }

    /**
     * Removing first leaves at most one pending reset; e.g. repeated calls with 5000 leave a
     * single reset 5 seconds after the last call.
     */
    public final void scheduleReset(long j) {
        removeCallbacks(resetGifTask);
        postDelayed(resetGifTask, j);
    }

    public void bindFunctions(List<HomeFunctionBean> list) {
        int curTheme = ResConfigManager.getInstance().themeColor;
        // themes 1, 9, 3 and 4 show the items without the card background
        if (curTheme == 1
                || 9 == curTheme
                || 3 == curTheme
                || 4 == curTheme) {
            setBackground(null);
            // Top padding is 12dp in both branches; only the background and the bottom padding
            // differ.
            setPadding(0, ScreenUtils.dp2px(context, 12), 0, ScreenUtils.dp2px(context, 0));
        } else {
            setBackgroundResource(R.drawable.card_conner_10_dp);
            setPadding(0, ScreenUtils.dp2px(context, 12), 0, ScreenUtils.dp2px(context, 12));
        }
        // Dropping the old drawable and the pending reset keeps the task from replaying a GIF from
        // the previous list.
        gifDrawable = null;
        removeCallbacks(resetGifTask);
        CommonAdapter<HomeFunctionBean> commonAdapter = new CommonAdapter<HomeFunctionBean>(context, R.layout.home_function_item_view, list) {

            private void onItemClick(HomeFunctionBean bean,View view) {
                DynamicJump.jumpByCode(
                        context,
                        bean.targetType,
                        bean.targetIds,
                        bean.locationId,
                        bean.storeId
                );
                Map<String, String> param = new HashMap<>();
                param.put("id", bean.id);
                param.put("value", bean.desc);
                param.put("type_id", String.valueOf(bean.targetType));
                param.put("content_id", String.valueOf(bean.targetIds));
                PointManager.getInstance().sendClickEvent("app_click_home_diamond_1", param);
            }

            @Override
            public void bindData(com.jy.t11.core.adapter.recyclerview.base.ViewHolder holder, HomeFunctionBean bean, int position) {
                holder.setText(R.id.item_name, bean.desc);
                // The GIF is fetched as a file so it can be decoded into a GifDrawable; the first
                // replay is scheduled 5 seconds after binding, whenever the download finishes.
                if (T11Util.isGifUrl(bean.img) && bean.targetType == 29) {
                    GlideUtils.loadFile(context, bean.img, new ImageLoadCallback3() {
                        @Override
                        public void onSuccess(File file) throws IOException {
                            bindGifDrawable(holder, file);
                        }

                        @Override
                        public void onFailure(String errorDesc) {
                        }
                    });
                    scheduleReset(5000L);
                } else if (T11Util.isGifUrl(bean.img) && bean.targetType == 35) {
                    GlideUtils.loadFile(context, bean.img, new ImageLoadCallback3() {
                        @Override
                        public void onSuccess(File file) throws IOException {
                            bindAltGifDrawable(holder, file);
                        }

                        @Override
                        public void onFailure(String errorDesc) {
                        }
                    });
                } else {
                    // Non-GIF images, and GIFs with any other target type, load as static circular
                    // images.
                    GlideUtils.loadCircleImage(bean.img, (ImageView) holder.getView(R.id.item_img), false);
                }
                // The mark is hidden explicitly when pageMarkUrl is empty, so a recycled holder
                // does not keep an old mark.
                if (!TextUtils.isEmpty(bean.pageMarkUrl)) {
                    GlideUtils.loadImage(bean.pageMarkUrl, (ImageView) holder.getView(R.id.item_label));
                    holder.setVisible(R.id.item_label, true);
                } else {
                    holder.setVisible(R.id.item_label, false);
                }
                holder.setOnClickListener(R.id.item, view -> onItemClick(bean, view));
            }


            private void bindGifDrawable(com.jy.t11.core.adapter.recyclerview.base.ViewHolder holder, File file) throws IOException {
                // This test is true for any non-null File, so it only screens out a null result.
                if (file instanceof File) {
                    gifDrawable = new GifDrawable(file);
                    // Seeking to the last frame, or to frame 0 for a single-frame GIF, then
                    // stopping with one loop leaves the icon on its final image until reset()
                    // replays it once; e.g. a 12-frame GIF rests on frame 11.
                    gifDrawable.seekToFrame(gifDrawable.getNumberOfFrames() > 1 ? gifDrawable.getNumberOfFrames() - 1 : 0);
                    gifDrawable.setLoopCount(1);
                    gifDrawable.stop();
                    holder.setImageDrawable(R.id.item_img, gifDrawable);
                }
            }

            private void bindAltGifDrawable(com.jy.t11.core.adapter.recyclerview.base.ViewHolder holder, File file) throws IOException {
                if (file instanceof File) {
                    altGifDrawable = new GifDrawable(file);
                    altGifDrawable.seekToFrame(altGifDrawable.getNumberOfFrames() > 1 ? altGifDrawable.getNumberOfFrames() - 1 : 0);
                    altGifDrawable.setLoopCount(1);
                    altGifDrawable.stop();
                    holder.setImageDrawable(R.id.item_img, altGifDrawable);
                }
            }
        };
        setAdapter(commonAdapter);
    }
}

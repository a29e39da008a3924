/*
 * Shows a channel's content as a two-column staggered grid of cards, where the user can toggle
 * likes and open each item. The base recycler fragment is set up through the overrides here: the
 * request path, the channelId and locationId params read from the fragment arguments, the fastjson
 * response type and the card adapter. A like tap calls presenter.submitAttention with an
 * OnLikeListener. That listener updates the bound item, its like text and icon, and the host
 * activity's count. Likes on type 2 items are also posted as a VLogEvent with from set to 1.
 * onVideoEvent applies like changes posted from elsewhere to the matching item and skips that
 * posted event.
 */
package com.jy.t11.video.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseRecyclerFragment;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.event.VLogEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.video.R;
import com.jy.t11.video.VideoChannelDetailActivity;
import com.jy.t11.video.bean.VideoChannelContentListBean;
import com.jy.t11.video.presenter.VideoChannelDetailFragmentPresenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoChannelDetailFragment extends BaseRecyclerFragment<VideoChannelContentListBean, VideoChannelDetailFragmentPresenter> {

    @Override
    public void initViews(View view) {
        super.initViews(view);
        view.setBackgroundColor(Color.RED);

        // The arguments replace the field defaults before any request is built. Bundle.getString
        // returns null for a missing key, so in that case the default is replaced by null rather
        // than kept.
        channelId = getArguments().getString("channelId");
        locationId = getArguments().getString("locationId");

        pageSize = 20;

        // The same dark color goes on the list, the root and the content view, so no layer behind
        // the cards shows a different background.
        recyclerView.setBackgroundResource(R.color.color_303030);
        rootLayout.setBackgroundResource(R.color.color_303030);
        contentView.setBackgroundResource(R.color.color_303030);
        showPageStateOnFail = false;
        // Two vertical columns; the staggered layout lets cards of different heights pack without
        // forcing aligned rows.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each card gets 4dp on both sides, so two neighbouring cards sit 8dp apart while
                // the outer edges keep 4dp, and every card gets 12dp below it.
                int horizontal = ScreenUtils.dp2px(context, 4f);
                outRect.bottom = ScreenUtils.dp2px(context, 12f);
                outRect.left = horizontal;
                outRect.right = horizontal;
            }
        });

        ((TextView) pageState.getEmptyMsgView()).setText("暂无内容");
        ((TextView) pageState.getEmptyMsgView()).setTextColor(getResources().getColor(R.color.white));
        ((TextView) pageState.getEmptyMsgView()).setTextSize(14);
    }

    @Override
    public Type getDataType() {
        // The anonymous TypeReference subclass keeps the generic argument
        // ArrBean<VideoChannelContentListBean> available at runtime, which a plain class literal
        // would erase.
        return new TypeReference<ArrBean<VideoChannelContentListBean>>() {
        }.getType();
    }

    /**
     * These are only defaults. initViews overwrites both from the arguments, and createParams and
     * the click handlers read whatever the fields hold when they run.
     */
    public String channelId = "0";
    public String locationId = "99925";

    @Override
    public MultiItemTypeAdapter<VideoChannelContentListBean> createAdapter() {
        // Each view touched below is set in both branches because cards are recycled and would
        // otherwise keep the state of an item bound earlier.
        return new CommonAdapter<VideoChannelContentListBean>(context, R.layout.adapter_channel_list_item) {
            @Override
            public void bindData(ViewHolder holder, final VideoChannelContentListBean bean, int position) {

                TextView videoDurationView = holder.getView(R.id.tv_video_duration);

                // The duration's parent container, not just the text, is shown only for type 2
                // items and hidden for every other type.
                if (bean.getType() == 2) {
                    ((View) videoDurationView.getParent()).setVisibility(View.VISIBLE);
                    videoDurationView.setText(bean.mVideoDuration);
                } else {
                    ((View) videoDurationView.getParent()).setVisibility(View.GONE);
                }

                holder.setText(R.id.item_name_tv, bean.getTitle());
                holder.setText(R.id.type_tv, bean.getChannelName());
                // A count of zero or less leaves the like text blank instead of showing 0.
                holder.setText(R.id.like_tv, bean.getLikeCount() > 0 ? ScreenUtils.formatCount(bean.getLikeCount()) : "");

                TextView labelView = holder.getView(R.id.tv_channel_label);

                if (!TextUtils.isEmpty(bean.getLabel())) {
                    labelView.setText(bean.getLabel());
                    labelView.setVisibility(View.VISIBLE);

                   Drawable drawable = getResources().getDrawable(R.mipmap.ic_shape2);
                   // setCompoundDrawables draws using the drawable's own bounds, so the 8 by 11 dp
                   // size must be set first; with unset bounds the icon would be drawn at zero
                   // size.
                   drawable.setBounds(0,0,ScreenUtils.dp2px(context, 8),ScreenUtils.dp2px(context,11));
                   labelView.setCompoundDrawables(drawable,null,null,null);
                } else {
                    holder.setText(R.id.tv_channel_label, "");
                    holder.setVisible(R.id.tv_channel_label, false);
                }


                // The pause icon follows the same type 2 rule as the duration container.
                if (bean.getType() == 2) {
                    holder.setVisible(R.id.iv_pause, true);
                } else {
                    holder.setVisible(R.id.iv_pause, false);
                }


                // The cover gets a 6dp radius on its top corners only, and the channel avatar
                // below gets a 10dp radius.
                GlideUtils.loadTopRoundedImage(bean.getImgUrl(), (ImageView) holder.getView(R.id.item_img), ScreenUtils.dp2px(context, 6));

                GlideUtils.loadImageWithRadius(bean.getChannelAvatar(),
                        (ImageView) holder.getView(R.id.logo_iv),
                        ScreenUtils.dp2px(context, 10));

                // A likeFlag of 1 selects vlog_icon_loved1, and any other value selects
                // vlog_icon_love1.
                holder.setImageResource(R.id.im_like_flag, bean.getLikeFlag() == 1 ? R.mipmap.vlog_icon_loved1 : R.mipmap.vlog_icon_love1);
                holder.setOnClickListener(R.id.im_like_flag, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only types 1 and 2 react, so a tap on any other type does nothing. Both
                        // send the inverted flag (1 becomes 0, anything else becomes 1) but pass
                        // different last arguments, 10 and 8.
                        if (bean.getType() == 1) {
                            presenter.submitAttention(String.valueOf(bean.getId()), bean.getLikeFlag() == 1 ? 0 : 1, 10, new OnLikeListener() {
                                @Override
                                public void onLike() {
                                    // The count is adjusted before the flag is flipped because it
                                    // reads the old flag. For example, with flag 1 and count 5 the
                                    // count becomes 4, then the flag becomes 0 and the icon
                                    // switches.
                                    bean.setLikeCount(bean.getLikeFlag() == 1 ? bean.getLikeCount() - 1 : bean.getLikeCount() + 1);

                                    holder.setText(R.id.like_tv, bean.getLikeCount() > 0 ? ScreenUtils.formatCount(bean.getLikeCount()) : "");
                                    bean.setLikeFlag(bean.getLikeFlag() == 1 ? 0 : 1);

                                    // The host activity is told the new flag only when this
                                    // fragment sits in VideoChannelDetailActivity; in any other
                                    // context the change stays local to the card.
                                    if (context instanceof VideoChannelDetailActivity) {
                                        ((VideoChannelDetailActivity) context).contentLikeCountChange(bean.getLikeFlag());
                                    }
                                    holder.setImageResource(R.id.im_like_flag, bean.getLikeFlag() == 1 ? R.mipmap.vlog_icon_loved1 : R.mipmap.vlog_icon_love1);
                                }
                            });
                        } else if (bean.getType() == 2) {
                            presenter.submitAttention(String.valueOf(bean.getId()), bean.getLikeFlag() == 1 ? 0 : 1, 8, new OnLikeListener() {
                                @Override
                                public void onLike() {
                                    bean.setLikeCount(bean.getLikeFlag() == 1 ? bean.getLikeCount() - 1 : bean.getLikeCount() + 1);
                                    holder.setText(R.id.like_tv, bean.getLikeCount() > 0 ? ScreenUtils.formatCount(bean.getLikeCount()) : "");
                                    bean.setLikeFlag(bean.getLikeFlag() == 1 ? 0 : 1);

                                    if (context instanceof VideoChannelDetailActivity) {
                                        ((VideoChannelDetailActivity) context).contentLikeCountChange(bean.getLikeFlag());
                                    }
                                    // The event carries the id, the new flag and the new count so
                                    // other subscribers can sync. From 1 marks it as this list's
                                    // own, so onVideoEvent here skips it. Type 1 likes post no
                                    // event.
                                    VLogEvent videoEvent = new VLogEvent(bean.getId(), bean.getLikeFlag());
                                    videoEvent.setLikeCount(bean.getLikeCount());
                                    videoEvent.skuAttentionFlag = bean.getLikeFlag();
                                    videoEvent.setFrom(1);
                                    EventBusUtils.post(videoEvent);

                                    holder.setImageResource(R.id.im_like_flag, bean.getLikeFlag() == 1 ? R.mipmap.vlog_icon_loved1 : R.mipmap.vlog_icon_love1);
                                }
                            });
                        }
                    }
                });
                // Type 1 items open the webview route. Every other type opens the live route with
                // this channel and the item id as videoSkuId.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.getType() == 1) {
                            // The item id is appended directly to CONTENT_DETAIL_URL, followed by
                            // the location and the current user id as query parameters.
                            String url = HybridConfig.CONTENT_DETAIL_URL + bean.getId() + "&locationId=" + locationId + "&userID=" + UserManager.getInstance().getUserId();
                            ARouter.getInstance().build("/commom/webview")
                                    .withString("curUrl", url)
                                    .withString("title", bean.getTitle())
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/live/living")
                                    .withInt("from", 258)
                                    .withString("channelId", channelId)
                                    .withString("videoSkuId", String.valueOf(bean.getId()))
                                    .navigation();
                        }
                    }
                });
            }
        };
    }


    @Override
    public String getRequestUrl() {
        return "market-other/IAppCmsFoodieChannelRpcService/queryChannelContentList";
    }

    @Override
    public int getLayoutType() {
        return 1;
    }

    /**
     * The map is rebuilt on each call, so every request sends the current values of channelId and
     * locationId.
     */
    @Override
    public Map<String, Object> createParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("locationId", locationId);
        map.put("channelId", channelId);
        return map;
    }

    @Override
    public VideoChannelDetailFragmentPresenter createPresenter() {
        return new VideoChannelDetailFragmentPresenter();
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVideoEvent(VLogEvent event) {

        // Events with from == 1 are posted by this list's own like toggle
        if (event == null || event.getFrom() == 1) {
            return;
        }
        // A linear scan matches items by id and stops at the first match. If the list holds
        // duplicate ids, the later items keep their old like state.
        List<VideoChannelContentListBean> items = adapter.getItems();

        for (int i = 0; i < items.size(); i++) {
            VideoChannelContentListBean bean = items.get(i);
            if (bean.getId() == event.id) {
                // The flag and the count both come from the event, and notifyItemChanged rebinds
                // only that position so the card redraws with them.
                bean.setLikeFlag(event.skuAttentionFlag);
                bean.setLikeCount(event.likeCount);
                adapter.notifyItemChanged(i);
                if (context instanceof VideoChannelDetailActivity) {
                    ((VideoChannelDetailActivity) context).contentLikeCountChange(event.skuAttentionFlag);
                }
                break;
            }
        }

    }

    @Override
    public void loadData() {
        super.loadData();
    }


    /**
     * This callback is handed to presenter.submitAttention. The anonymous implementations in the
     * adapter do all the local state updates for a like toggle.
     */
    public interface OnLikeListener {
        void onLike();
    }
}

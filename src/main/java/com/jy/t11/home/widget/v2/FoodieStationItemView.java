/*
 * Shows a foodie channel content card (image, title, channel avatar and name, like count, optional
 * video duration and label) and lets the user like or unlike it. bind copies the card's
 * FoodieContentDto into content. The like listener, updateLikeCount and requestLike all read and
 * change that field, so they work only after a bind with non-null content. Toggling the checkbox
 * updates the count at once and posts the new status to the server; a failed request takes one
 * back off the count.
 */
package com.jy.t11.home.widget.v2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.glidetools.transformation.RoundedCornersTransformation;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.home.R;

import java.util.HashMap;
import java.util.Map;

public class FoodieStationItemView extends BaseLongCardView{
    /**
     * 列表项图片
     */
    public ImageView imageView;
    /**
     * 列表项标题
     */
    public TextView titleView;
    /**
     * 频道图标
     */
    public ImageView logoView;
    /**
     * 频道名称
     */
    public TextView typeView;
    /**
     * 点赞文案
     */
    public TextView likeView;
    /**
     * 点赞按钮
     */
    public CheckBox likeCheckBox;
    /**
     * 视频时长
     */
    public TextView durationView;
    /**
     * 标签
     */
    public TextView tagView;
    /**
     * 数据
     */
    public CardBean.FoodieContentDto content;
    /**
     * Bound card; its fields drive click navigation and the analytics getters.
     */
    public CardBean card;
    public Context context;

    public FoodieStationItemView(@NonNull Context context) {
        super(context);
    }

    public FoodieStationItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FoodieStationItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public final void initViews() {
        context = getContext();
        // The layout is inflated here, from onFinishInflate, so the fields below are set only for
        // a view built from XML.
        ViewGroup.inflate(context, R.layout.card_foodie_item_layout,this);
        setBackgroundResource(R.drawable.t11_conner_6_solid_white);
        durationView = findViewById(R.id.tv_video_duration);
        likeCheckBox = findViewById(R.id.cb_do_prise);
        imageView = findViewById(R.id.item_img);
        titleView = findViewById(R.id.item_name_tv);
        logoView = findViewById(R.id.logo_iv);
        typeView = findViewById(R.id.type_tv);
        likeView = findViewById(R.id.like_tv);
        tagView = findViewById(R.id.tv_bottom_tag);
        ImageView typeIcon = findViewById(R.id.iv_video_type);
    }

    public void bind(CardBean card, int orderNo, PageEnum pageEnum) {
        this.card = card;
        content = card.mFoodieContentDto;
        // Without content, the other views keep whatever the previous bind showed, even though
        // card and the analytics getters already point to the new card.
        if (content == null) return;
        // Only the top corners are rounded, with a 6dp radius.
        GlideUtils.loadImageWithCorners(content.imgUrl,imageView, ScreenUtils.dp2px(context,6), RoundedCornersTransformation.CornerType.TOP);
        titleView.setText(content.title);
        String avatarUrl = content.channelAvatar;
        GlideUtils.loadCircleImage(avatarUrl,logoView,true);
        typeView.setText(content.channelName);
        updateLikeCount();
        if (RegexUtils.isColor(card.entranceColor)) {
            titleView.setTextColor(Color.parseColor(card.entranceColor));
        }
        setOnClickListener(v -> onItemClick(card,v));
        // Type 2 content shows the duration; the container holding the duration text is toggled,
        // not just the text itself.
        if (content.type == 2) {
            ((View)durationView.getParent()).setVisibility(VISIBLE);
            durationView.setText(content.mVideoDuration);
        } else {
            ((View)durationView.getParent()).setVisibility(GONE);
        }
        // 标签
        tagView.setVisibility(!TextUtils.isEmpty(content.label) ? VISIBLE : GONE);
        tagView.setText(!TextUtils.isEmpty(content.label) ? content.label : "");
        // 点赞状态
        likeCheckBox.setOnCheckedChangeListener(null);
        likeCheckBox.setChecked(content.likeFlag == 1);
        likeCheckBox.setOnCheckedChangeListener(likeListener);
        // 扩大点赞区域
        findViewById(R.id.cb_do_prise_temp).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user is sent to the login route and the checkbox is left untouched,
                // so no request is made.
                if (!UserManager.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/my/login").navigation();
                } else {
                    // 切换点赞状态
                    likeCheckBox.setChecked(!likeCheckBox.isChecked());
                }
            }
        });
    }

    private void onItemClick(CardBean card, View v) {
        DynamicJump.jumpByCode(context,card.targetType,card.targetIds,null,null);
        reportClick();
    }

    @Override
    public String getDesc() {
        return card == null ? null : card.adPlaceDesc;
    }

    @Override
    public String getPointId() {
        return card == null ? null : card.id;
    }

    @Override
    public String getTargetId() {
        return card == null ? null : card.targetIds;
    }

    @Override
    public String getTypeId() {
        return card == null ? null : String.valueOf(card.targetType);
    }

    /**
     * Shows the formatted count only when it is positive; a zero or negative count, or missing
     * content, clears the text.
     */
    public final void updateLikeCount() {
        if (content != null) {
            long mCount = content.likeCount;
            if (mCount > 0) {
                likeView.setText(ScreenUtils.formatCount(mCount));
            } else {
                likeView.setText("");
            }
        } else {
            likeView.setText("");
        }
    }

    /**
     * The count changes before the server answers. For example, with likeCount 9, checking sends
     * status 1 and shows 10; unchecking from 1 sends status 0 and drops the count to 0, which
     * clears the text.
     */
    public final CompoundButton.OnCheckedChangeListener likeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            if (checked) {
                requestLike(content.id,1,content.type);
                content.likeCount += 1;
            } else {
                requestLike(content.id,0,content.type);
                content.likeCount -= 1;
            }
            updateLikeCount();
        }
    };

    public final void requestLike(long contentId, int status, int type) {
        // The loading bar is shown for each request and hidden in both callbacks.
        NGLoadingBar.show(context);
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("contentId", contentId);
        bodyParams.put("status", status);
        // 点赞类型：视频为8，其他为10
        bodyParams.put("type", type == 2 ? 8 : 10);

        RequestFactory.getRequestManager(this).post("market-other/IAppCmsFoodieChannelRpcService/attentionFoodie", bodyParams, new OkHttpRequestCallback<ApiBean>() {

            @Override
            public void failure(ApiBean responseData) {
                NGLoadingBar.dismiss();
                // On failure the count is lowered by one and redrawn.
                content.likeCount -= 1;
                updateLikeCount();
            }

            @Override
            public void success(ApiBean responseData) {
                // On success, the count that likeListener already set stands.
                NGLoadingBar.dismiss();
            }
        });
    }
}

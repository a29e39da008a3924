/*
 * A horizontal list of home-page rights entries, laid out four to a screen width, with click and
 * exposure reporting. onFinishInflate captures the context and calls setupRecycler, which sets the
 * layout manager, fixes the item width and installs an adapter whose items navigate through
 * DynamicJump and send a click event. bindRights joins the ids, values and target types into
 * comma-terminated strings, clears the exposed flag and hands the list to the adapter. The next
 * onAttachedToWindow reports those strings once as an exposure.
 */
package com.jy.t11.home.widget.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomeRightsMatchBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeRightsMatchWidget extends RecyclerView {
    public Context hostContext;
    public CommonAdapter<HomeRightsMatchBean> adapter;


    public HomeRightsMatchWidget(@NonNull Context context) {
        super(context);
    }

    public HomeRightsMatchWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRightsMatchWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setupRecycler() {
        setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false));
        // The margins are read from this view's own layout params, cast to
        // RecyclerView.LayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
        // Example: a 1080 px screen with 24 px margins on each side gives (1080 − 24 − 24) / 4 =
        // 258 px per item, so four items fill the visible width and the rest scroll horizontally.
        // The width is computed once here and captured by the adapter.
        final int itemWidth = (ScreenUtils.getScreenWidth(hostContext) - layoutParams.leftMargin - layoutParams.rightMargin) / 4;
        adapter = new CommonAdapter<HomeRightsMatchBean>(hostContext, R.layout.item_home_rights_match_view) {
            @Override
            public void bindData(com.jy.t11.core.adapter.recyclerview.base.ViewHolder holder, HomeRightsMatchBean item, int position) {
                LinearLayout itemView = (LinearLayout) holder.itemView;
                // The listener is replaced on every bind, so a recycled item view always navigates
                // for the item now bound to it.
                itemView.setOnClickListener(v -> onRightsClick(item, v));
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                // Each item's width is overwritten on every bind with the captured value, so the
                // item layout's own width is not what is shown.
                layoutParams.width = itemWidth;
                itemView.setLayoutParams(layoutParams);
                ImageView iconImage = holder.getView(R.id.iv_icon);
                TextView title = holder.getView(R.id.tv_title);
                TextView desc = holder.getView(R.id.tv_detail);
                GlideUtils.loadImage(item.mImgUrl, iconImage);
                title.setText(item.mTitle);
                desc.setText(item.mDesc);
            }

            private void onRightsClick(HomeRightsMatchBean item, View itemView) {
                // Navigation happens first, then the click report, which uses the same id, value
                // and type_id keys as the exposure event.
                DynamicJump.jumpByCode(context, item.mTargetType, item.mTargetIds, item.mLocationId, item.mStoreId);
                Map<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(item.id));
                params.put("value", item.value);
                params.put("type_id", String.valueOf(item.mTargetType));
                PointManager.getInstance().sendClickEvent("app_click_home_equity_activity_2", params);
            }
        };
        setAdapter(adapter);
    }

    public boolean exposed;
    public String idsText;
    public String valuesText;
    public String typeIdsText;

    public void bindRights(List<HomeRightsMatchBean> rights) {
        StringBuilder ids = new StringBuilder();
        StringBuilder values = new StringBuilder();
        StringBuilder typeIds = new StringBuilder();
        // A null list is iterated as empty, which leaves all three strings empty. Each entry adds
        // a trailing comma, so ids 3 and 7 give "3,7,".
        for (HomeRightsMatchBean item : rights == null ? new ArrayList<HomeRightsMatchBean>() : rights) {
            ids.append(item.id).append(",");
            values.append(item.value).append(",");
            typeIds.append(item.mTargetType).append(",");
        }
        // Clearing the flag means each call to bindRights allows one new exposure on the next
        // attach.
        exposed = false;
        idsText = ids.toString();
        valuesText = values.toString();
        typeIdsText = typeIds.toString();
        adapter.setItems(rights);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //曝光
        if (exposed)
            return;
        // Sends the strings built by the most recent bindRights; further attaches send nothing
        // until the list is rebound.
        exposed = true;
        Map<String, String> params = new HashMap<>();
        params.put("id", idsText);
        params.put("value", valuesText);
        params.put("type_id", typeIdsText);
        PointManager.getInstance().sendExposeEvent("app_exposure_home_equity_activity_2", params);
    }

    @Override
    public void onFinishInflate() {
        hostContext = getContext();
        super.onFinishInflate();
        // setupRecycler runs only after hostContext is set, because the layout manager, the width
        // calculation and the adapter all use it.
        setupRecycler();
    }
}

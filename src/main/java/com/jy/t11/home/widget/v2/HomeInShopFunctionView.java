/*
 * Shows up to three in-store function tiles in a two-column vertical staggered grid: the first
 * tile uses a large layout and the rest use half-size layouts. The adapter is created in
 * onFinishInflate, so showItems needs the view to have been inflated from XML first. A tap on a
 * tile's icon jumps by the tile's type and target, then sends a click event.
 */
package com.jy.t11.home.widget.v2;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jy.t11.core.adapter.recyclerview.DiffItemCommonAdapter;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.widget.NoScrollRecyclerView;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomeInShopFunctionBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeInShopFunctionView extends NoScrollRecyclerView {

    public HomeInShopFunctionAdapter adapter;

    public HomeInShopFunctionView(@NonNull Context context) {
        this(context, null);
    }

    public HomeInShopFunctionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeInShopFunctionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void initRecyclerView(){
        setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        // Turns off nested scrolling, so the grid does not take part in its parent's scroll
        // handling.
        setNestedScrollingEnabled(false);
        adapter = new HomeInShopFunctionAdapter(getContext());
        setAdapter(adapter);
    }

    public void showItems(List<HomeInShopFunctionBean> items){
        // A null list leaves the tiles already shown unchanged.
        if(items == null){
            return;
        }
        if(items.size() > 3){
            // subList returns a view of the caller's list, not a copy; e.g. five items show only
            // the first three.
            items = items.subList(0,3);
        }
        adapter.setItems(items);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initRecyclerView();
    }

    public static class HomeInShopFunctionAdapter extends DiffItemCommonAdapter<HomeInShopFunctionBean>{
        public HomeInShopFunctionAdapter(Context context) {
            super(context);
        }

        @Override
        public int getViewType(int position) {
            // Only position 0 gets type 1, giving one big tile followed by half tiles.
            return position == 0 ? 1 : 2;
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return viewType == 1 ? R.layout.home_inshop_function_big_item_layout : R.layout.home_inshop_function_half_item_layout;
        }

        @Override
        public void bindItem(com.jy.t11.core.adapter.recyclerview.base.ViewHolder holder, HomeInShopFunctionBean info, int position) {
            GlideUtils.loadCircleImageWithPlaceholder(info.bgImgUrl,(ImageView) holder.getView(R.id.item_img_bg),false,R.drawable.empty_drawable);
            GlideUtils.loadCircleImageWithPlaceholder(info.iconUrl,(ImageView) holder.getView(R.id.item_img),false,R.drawable.empty_drawable);
            // Only the icon view takes taps, not the whole item.
            holder.setOnClickListener(R.id.item_img,v -> onItemClick(info,v));
        }

        private void onItemClick(HomeInShopFunctionBean info, View view) {
            // The adapter's context is cast to Activity, so the view must be created with an
            // Activity context or a tap throws ClassCastException.
            DynamicJump.jumpByType((Activity) context,
                    info.type,
                    info.mTargetId,
                    info.locationId);

            Map<String, String> param = new HashMap<>();
            param.put("type_id", String.valueOf(info.type));
            PointManager.getInstance().sendClickEvent("app_click_home_palette", param);
        }
    }
}

/*
 * A vertical home-screen list of function entries, backed by a RecyclerView and a
 * HomeTopFunctionListAdapter that are both created once in onFinishInflate. setFunctionData hands
 * over the items and decides from the background colour whether the last item gets bottom spacing.
 * An item decoration sets spacing by position and view type, and for view type 12 it applies
 * topPadding to that item's background view. Calls that touch the adapter do nothing until
 * inflation has created it.
 */
package com.jy.t11.home.widget.v3;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jy.t11.core.model.BaseListModel;
import com.jy.t11.home.R;
import com.jy.t11.home.adapter.HomeTopFunctionListAdapter;
import com.jy.t11.home.bean.HomeWrapBean;
import com.jy.t11.home.manager.HomeDialogManager;

/**
 * desc：首页功能列表
 */

public class HomeTopFunctionListWidget extends LinearLayout {
    public Context context;
    public HomeTopFunctionListAdapter<BaseListModel> adapter;
    public int topPadding;
    public RecyclerView recyclerView;
    /**
     * False only when the background colour is "#f4f4f4" in any letter case; the decoration then
     * gives the last item 0 bottom spacing instead of 8dp.
     */
    public boolean showBackground;

    public HomeTopFunctionListWidget(Context context) {
        super(context);
    }

    public HomeTopFunctionListWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTopFunctionListWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        context = getContext();
        // Lets children draw outside this layout's bounds.
        setClipChildren(false);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_home_top_function_list_view, this);
        super.onFinishInflate();
        initRecyclerView();
    }

    public void setFunctionData(HomeWrapBean data) {
        if (adapter != null) {

            // For example, "#F4F4F4" lower-cases to a match, so this is false, while "#FFFFFF"
            // makes it true.
            showBackground=!TextUtils.equals(data.getBgColor().toLowerCase(),"#f4f4f4");

            // The animation position is reset before the new items are set.
            adapter.resetAnimPosition();
            adapter.setItems(data.homeFunctionList);

        }
    }

    public void refreshData() {
        if (adapter != null) {
            adapter.refreshAnimatingItem();
        }
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
        // Re-runs getItemOffsets so the new padding takes effect; recyclerView is only assigned
        // after inflation.
        recyclerView.invalidateItemDecorations();
    }

    public final void initRecyclerView() {
        recyclerView = findViewById(R.id.recycleView_home_function_list);

        // The adapter and decoration are set up only when none is attached yet, so a repeat call
        // adds no second decoration.
        if (recyclerView.getAdapter() == null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerView.getItemAnimator().setAddDuration(0);
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.getItemAnimator().setMoveDuration(0);
            recyclerView.getItemAnimator().setRemoveDuration(0);

            adapter = new HomeTopFunctionListAdapter<>(getContext());
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int itemPosition = parent.getChildLayoutPosition(view);
                    int itemViewType = adapter.getItemViewType(itemPosition);
                    // A type-12 item with positive topPadding gets it as top padding on its iv_bg
                    // child, while its outRect offsets stay zero, even when it is first or last.
                    if (itemViewType == 12 && topPadding > 0) {
                        view.findViewById(R.id.iv_bg).setPadding(0, topPadding, 0, 0);
                    } else if (itemPosition == 0) {
                        outRect.top = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
                        // The first item gets a 12dp top; its bottom is 0 when it is type 17 and
                        // position 1 is type 12, otherwise 8dp for type 10 and 12dp for any other
                        // type, so [17, 12, …] gives 12dp top and 0 bottom.
                        if(itemViewType== 17 && adapter.getItemCount()>1 && adapter.getItemViewType(1)==12){
                            outRect.bottom=0;
                        }else{
                             outRect.bottom = context.getResources().getDimensionPixelSize(itemViewType == 10 ? R.dimen.dp_8 : R.dimen.dp_12);
                        }

                    } else if (itemPosition == adapter.getItemCount() - 1) {
                        // A single-item list is handled by the first-item branch, so this applies
                        // only when there are at least two items; middle items get 8dp.
                        outRect.bottom = context.getResources().getDimensionPixelSize(showBackground ? R.dimen.dp_8 : R.dimen.dp_0);
                    } else {
                        outRect.bottom = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
                    }
                }
            });
        }
    }

    public void setHomeDialogManager(HomeDialogManager manager) {
        // Calls made before inflation has created the adapter are ignored.
        if (null == adapter) {
            return;
        }
        adapter.setDialogManager(manager);
    }
}

/*
 * Shows a full-width drop-down popup with the top categories in a five-column grid and passes the
 * chosen category id to the adapter. The constructor sets up the window, wires two taps that close
 * the popup (the pack-up strip and the empty background area), and loads the first list into the
 * adapter before the adapter is attached. refresh later swaps in a new list and selection on the
 * same adapter. showDropDown places the popup directly under an anchor view.
 */
package com.jy.t11.home.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.home.R;
import com.jy.t11.home.adapter.TopCategoryFilterAdapter;
import com.jy.t11.home.bean.TopCategoryBean;
import com.jy.t11.home.listener.CategoryCallback;
import com.jy.t11.home.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AllCategoryPopup extends PopupWindow {
    public TopCategoryFilterAdapter adapter;
    /**
     * The id is set before the items, so any redraw caused by the item change already uses the new
     * selection.
     */
    public void refresh(List<TopCategoryBean> items,long selectId){
        adapter.setSelectedId(selectId);
        adapter.setItems(items);
    }
    public AllCategoryPopup(Activity context, CategoryCallback callback, List<TopCategoryBean> topCategoryBeans, long selectId) {
        super(context);
        // A null list becomes an empty list, so the adapter never receives null.
        List<TopCategoryBean> data = topCategoryBeans == null ? new ArrayList<>(): topCategoryBeans;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null background lets the outside-touch setting close the popup on older platform
        // versions.
        setBackgroundDrawable(new BitmapDrawable());

        View view = LayoutInflater.from(context).inflate(R.layout.pop_top_category_all, null);
        setContentView(view);
        setAnimationStyle(R.style.AllCategoryPopup);
        RecyclerView recyclerView = view.findViewById(R.id.pop_category_all);
        recyclerView.addItemDecoration(new GridItemDecoration(0, ScreenUtils.dp2px(context,5)));
        LinearLayout packUpView = view.findViewById(R.id.pack_up_pop);
        packUpView.setOnClickListener(new View.OnClickListener() {//展开的弹窗点到自己就会收起来
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //点弹窗背景关闭
        view.findViewById(R.id.emptyView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // refresh uses this public field, so refresh works only after the constructor has created
        // it.
        adapter = new TopCategoryFilterAdapter(context, R.layout.item_top_category_filter);
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(context,5);
        recyclerView.setLayoutManager(mGridLayoutManager);

        adapter.setSelectedId(selectId);
        adapter.setCallback(callback);
        adapter.setSelectedId(selectId);
        // The items are loaded without a notify because the adapter is not yet attached; attaching
        // it on the next line makes the RecyclerView read them.
        adapter.setItemsWithoutNotify(data);
        recyclerView.setAdapter(adapter);
    }

    public void showDropDown(View anchor){
        showAsDropDown(anchor,0,0);
    }
}

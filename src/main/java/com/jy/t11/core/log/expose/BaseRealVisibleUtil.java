/*
 * Detects when views have actually come on screen and reports newly visible items through an
 * OnRealVisibleListener until resetExposed. Containers are held by WeakReference. register stores
 * the listener as the container's tag and starts an empty list of reported positions. Each
 * checkRealVisible call first fires one-shot single-view listeners, then asks each registered
 * ListView, RecyclerView, LinearLayout or Banner which children are visible and reports the new
 * positions.
 */
package com.jy.t11.core.log.expose;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * ListView/RecyclerView/LinearLayout的每个子view曝光工具
 */
public class BaseRealVisibleUtil implements RealVisibleInterface {
    /**
     * Single views waiting for their first exposure; within this class, entries arrive only from
     * resetExposed, which copies them from exposedListeners.
     */
    public HashMap<WeakReference<View>, OnRealVisibleListener> unexposedListeners = new HashMap<>();
    public HashMap<WeakReference<View>, OnRealVisibleListener> exposedListeners = new HashMap<>();
    /**
     * Lists the positions already reported for each container. WeakReference does not override
     * equals, so keys match by reference, and registering one view twice adds a second entry with
     * its own list.
     */
    public HashMap<WeakReference<View>, ArrayList<Integer>> exposedPositions = new HashMap<>();

    /**
     * 检查是否曝光
     */
    public void checkRealVisible() {

        //遍历所有等待曝光的容器
        Iterator<Map.Entry<WeakReference<View>, OnRealVisibleListener>> iterator = unexposedListeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<WeakReference<View>, OnRealVisibleListener> entry = iterator.next();
            View key = entry.getKey().get();
            if (null == key) {
                iterator.remove();
                continue;
            }
            if (isRealVisible(key)) { //可见
                //给个遍历项暴露
                if (null != key.getTag() && key.getTag() instanceof Integer) {
                    // A single view reports its Integer tag as its position, or -1 when the tag is
                    // anything else.
                    entry.getValue().onItemExposed((Integer) key.getTag());
                } else {
                    entry.getValue().onItemExposed(-1);
                }
                //从unexposedListeners中移除，添加到exposedListeners中
                exposedListeners.put(entry.getKey(), entry.getValue());
                iterator.remove();

            }
        }
        //检查各容器的可见子项
        for (Map.Entry<WeakReference<View>, ArrayList<Integer>> entry : exposedPositions.entrySet()) {
            View key = entry.getKey().get();
            if (null == key) {
                // Cleared containers are skipped but stay in the map until clearAll.
                continue;
            }
            if (key instanceof ListView) {
                //listview曝光
                exposeListView((ListView) key, entry);
            } else if (key instanceof RecyclerView) {
                //recyclerview曝光
                exposeRecyclerView((RecyclerView) key, entry);
            } else if (key instanceof LinearLayout) {
                //LinearLayout曝光
                exposeLinearLayout((LinearLayout) key, entry);
            } else if (key instanceof Banner) {
                //banner开始曝光
                exposeBanner((Banner) key, entry);
            }
        }
    }

    /**
     * recyclerview的判断曝光
     */
    public final void exposeRecyclerView(RecyclerView recyclerView, Map.Entry<WeakReference<View>, ArrayList<Integer>> entry) {
        // The tag must still be the listener set by register; a tag replaced elsewhere makes this
        // cast throw.
        OnRealVisibleListener onRealVisibleListener = (OnRealVisibleListener) recyclerView.getTag();
        LinearLayoutManager linearLayoutManager = null;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }
        // Only LinearLayoutManager and its subclasses are handled; any other layout manager makes
        // this a no-op.
        if (null == linearLayoutManager) {
            return;
        }
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int childCount = linearLayoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (isRealVisible(recyclerView) && isRealVisible(linearLayoutManager.getChildAt(i))) {
                // Positions count from the first visible adapter position: with first 5 and three
                // children, positions 5, 6 and 7 are checked. Each reported position is recorded,
                // so it fires once until resetExposed.
                if (entry.getValue().contains(i + firstVisibleItemPosition)) {
                    continue;
                }
                onRealVisibleListener.onItemExposed(i + firstVisibleItemPosition);
                entry.getValue().add(i + firstVisibleItemPosition);
            }
        }
    }

    /**
     * LinearLayout子view曝光
     */
    public final void exposeLinearLayout(LinearLayout linearLayout, Map.Entry<WeakReference<View>, ArrayList<Integer>> entry) {
        OnRealVisibleListener onRealVisibleListener = (OnRealVisibleListener) linearLayout.getTag();
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (isRealVisible(linearLayout) && isRealVisible(linearLayout.getChildAt(i))) {
                // Positions here are plain child indexes, so adding or removing children changes
                // the index a given view has.
                if (entry.getValue().contains(i)) {
                    continue;
                }
                onRealVisibleListener.onItemExposed(i);
                entry.getValue().add(i);
            }
        }
    }

    /**
     * banner广告位曝光
     */
    public final void exposeBanner(Banner banner, Map.Entry<WeakReference<View>, ArrayList<Integer>> entry) {
        OnRealVisibleListener onRealVisibleListener = (OnRealVisibleListener) banner.getTag();
        int currentItem = banner.getCurrentItem();
        if (isRealVisible(banner)) {
            // Only the item currently shown is checked, and each distinct item index is reported
            // once, so a cycling banner reports each page the first time it is visible.
            if (entry.getValue().contains(currentItem)) {
                return;
            }
            onRealVisibleListener.onItemExposed(currentItem);
            entry.getValue().add(currentItem);
        }
    }

    /**
     * listview的曝光
     */
    public final void exposeListView(ListView listView, Map.Entry<WeakReference<View>, ArrayList<Integer>> entry) {
        OnRealVisibleListener onRealVisibleListener = (OnRealVisibleListener) listView.getTag();
        // Only laid-out rows are children, so i counts from the first visible row: first 10 with i
        // 2 means list position 12.
        int firstVisibleItemPosition = listView.getFirstVisiblePosition();
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (isRealVisible(listView) && isRealVisible(listView.getChildAt(i))) {
                if (entry.getValue().contains(i + firstVisibleItemPosition)) {
                    continue;
                }
                // With a header, list position 0 is not reported and the others shift down by one. For
                // example, i 3 with first 0 reports 2. The unshifted value is still what gets
                // recorded.
                if (listView.getHeaderViewsCount() > 0) {
                    if (i + firstVisibleItemPosition > 0) {
                        onRealVisibleListener.onItemExposed(i + firstVisibleItemPosition - 1);
                    }
                } else {
                    onRealVisibleListener.onItemExposed(i + firstVisibleItemPosition);
                }
                entry.getValue().add(i + firstVisibleItemPosition);
            }
        }
    }

    /**
     * 重置所有的曝光项目
     */
    public void resetExposed() {
        //把exposedListeners移到unexposedListeners
        unexposedListeners.putAll(exposedListeners);
        // exposedListeners is not emptied, so after a reset its views sit in both maps; clearing
        // the position lists makes every visible child of each container report again on the next
        // check.
        for (Map.Entry<WeakReference<View>, ArrayList<Integer>> entry : exposedPositions.entrySet()) {
            entry.getValue().clear();
        }
    }

    /**
     * 识别view是否在当前屏幕可见区域内
     */
    public final boolean isRealVisible(View view) {
        Rect rect = new Rect();
        // getLocalVisibleRect returns true when any part of the view is visible, so a partly shown
        // item already counts as exposed; the rect itself is discarded.
        return view.getLocalVisibleRect(rect);
    }

    /**
     * 注册容器的监听器，以及需要曝光的列表
     */
    public void register(View view, OnRealVisibleListener listener) {
        if (null == listener) {
            return;
        }

        //放在容器的tag中，记录设置预置曝光
        view.setTag(listener);
        WeakReference<View> viewWeakReference = new WeakReference<>(view);

        // Only exposedPositions receives the container, so the second loop of checkRealVisible
        // checks it, not the single-view loop.
        exposedPositions.put(viewWeakReference, new ArrayList<>());
    }

    /**
     * 清除所有
     */
    public void clearAll() {
        resetExposed();
        unexposedListeners.clear();
        exposedListeners.clear();
        exposedPositions.clear();
    }
}

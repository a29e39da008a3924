// Stand-in for SmartRefreshLayout 1.1.x com.scwang.smartrefresh.layout.listener.OnLoadMoreListener (library not served here).
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the layout enters Loading (pull-up released, list scrolled to its end, or autoLoadMore). */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}

// Stand-in for SmartRefreshLayout 1.1.x com.scwang.smartrefresh.layout.api.RefreshFooter (library not served here).
package com.scwang.smartrefresh.layout.api;

/** A view shown below the content while pulling up / loading more. */
public interface RefreshFooter extends RefreshInternal {
    /** @return true when the footer shows the no-more-data look itself. */
    boolean setNoMoreData(boolean noMoreData);
}

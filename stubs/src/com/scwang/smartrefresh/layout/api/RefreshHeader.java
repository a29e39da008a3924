// Stand-in for SmartRefreshLayout 1.1.x com.scwang.smartrefresh.layout.api.RefreshHeader (library not served here).
package com.scwang.smartrefresh.layout.api;

/** A view shown above the content while pulling down / refreshing. */
public interface RefreshHeader extends RefreshInternal {
}

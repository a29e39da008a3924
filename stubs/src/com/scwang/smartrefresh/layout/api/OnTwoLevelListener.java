// Stand-in for SmartRefreshLayout 1.1.x com.scwang.smartrefresh.layout.api.OnTwoLevelListener (library not served here).
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

/** Asked by TwoLevelHeader before it opens the second floor; false keeps it closed. */
public interface OnTwoLevelListener {
    boolean onTwoLevel(@NonNull RefreshLayout refreshLayout);
}

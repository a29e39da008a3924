// Stand-in for SmartRefreshLayout 1.1.x com.scwang.smartrefresh.layout.constant.SpinnerStyle (library not served here).
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header/footer moves while the spinner is pulled: Translate moves it with the content,
 * FixedBehind keeps it still behind the content, FixedFront keeps it still above the content,
 * Scale and MatchLayout stretch it over the pulled area.
 */
public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}

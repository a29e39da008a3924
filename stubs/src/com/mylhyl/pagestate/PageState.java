// Stand-in for the app maker's fork of mylhyl Android-PageStateLayout: com.mylhyl.pagestate.PageState (not served).
package com.mylhyl.pagestate;

import android.view.View;

/**
 * A page that shows one of: its content, a loading view, an empty view, an error view or a
 * network-error view. The getters hand out the state views (created on first use) for styling.
 */
public interface PageState {

    void showLoadingView();

    void showContentView();

    void showEmptyView();

    void showErrorView();

    void showErrorNetView();

    /** The listener is called when the network-error view (or its retry button) is tapped. */
    void setOnErrorNetListener(OnErrorNetClickListener listener);

    <T extends View> T getEmptyView();

    <T extends View> T getEmptyImgView();

    <T extends View> T getEmptyMsgView();

    <T extends View> T getEmptySubMsgView();

    <T extends View> T getEmptyMsgBottomView();

    <T extends View> T getEmptyMsgContentView();

    <T extends View> T getErrorView();

    <T extends View> T getErrorImgView();

    <T extends View> T getErrorMsgView();

    <T extends View> T getErrorNetView();
}

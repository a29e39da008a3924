/*
 * Pauses Glide image requests for the given context while a RecyclerView is being dragged or is
 * settling, and resumes them once scrolling stops, so images load only while the list is idle.
 */
package com.jy.t11.core.listener;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.glide.GlideUtils;

public class RVPauseOnScrollListener extends RecyclerView.OnScrollListener {

  public Context context;

  public RVPauseOnScrollListener(Context context){
    this.context = context;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);

    switch (newState) {
      case RecyclerView.SCROLL_STATE_IDLE:
        // 滚动停止
        GlideUtils.resumeRequests(context);
        break;
      case RecyclerView.SCROLL_STATE_SETTLING:
        // 惯性滚动
        GlideUtils.pauseRequests(context);
        break;
      case RecyclerView.SCROLL_STATE_DRAGGING:
        // 手机拖动
        GlideUtils.pauseRequests(context);
        break;
    }
  }

}

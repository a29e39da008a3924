/*
 * Base RecyclerView holder whose protected constructor only hands the item view to the parent
 * class.
 */
package com.jy.t11.video.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VideoListViewHolder extends RecyclerView.ViewHolder{
    /**
     * 父类，方便其他Type继承
     * 请勿直接使用，应继承之后定义所需的视图
     */
    protected VideoListViewHolder(View itemView) {
        super(itemView);
    }
}

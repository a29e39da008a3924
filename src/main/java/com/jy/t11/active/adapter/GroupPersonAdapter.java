/*
 * Binds a row of group member avatars from a list of picture URLs, one URL per slot. The first
 * slot is marked as the host. When the list holds more than four entries, the fourth slot shows a
 * "more" indicator instead of a photo. Slots whose URL is empty get a click listener that forwards
 * to the ItemCallback set through setItemCallback.
 */
package com.jy.t11.active.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jy.t11.active.R;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;

import java.util.List;

public class GroupPersonAdapter extends CommonAdapter<String> {
    public GroupPersonAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    public ItemCallback itemCallback;

    @Override
    public void bindData(ViewHolder holder, String userPicUrl, int position) {
        //0表示团长
        if (position == 0) {
            holder.setVisible(R.id.fl_user_host_bg, true);
            holder.setVisible(R.id.tv_group_host, true);
        } else {
            holder.setVisible(R.id.fl_user_host_bg, false);
            holder.setVisible(R.id.tv_group_host, false);
        }

        //大于4个人显示省略号
        if (getItems().size() > 4) {
            // With five or more URLs, position 3 hides the avatar circle and shows user_more
            // instead. Every other position loads its photo, including positions past 3.
            if (position == 3) {
                holder.setVisible(R.id.cicle, false);
                holder.setVisible(R.id.user_more,true);
            }  else {
                holder.setVisible(R.id.cicle, true);
                holder.setVisible(R.id.user_more,false);
                if (!TextUtils.isEmpty(userPicUrl)) {
                    GlideUtils.loadCircleImageWithPlaceholder(userPicUrl, holder.getView(R.id.iv_user_photo),true,R.drawable.icon_default_photo);
                }
            }
        } else {
            if (!TextUtils.isEmpty(userPicUrl)) {
                GlideUtils.loadCircleImageWithPlaceholder(userPicUrl, holder.getView(R.id.iv_user_photo),true,R.drawable.icon_default_photo);
            }
        }

        // The callback is attached only to placeholder avatars. bindData never sets a listener for
        // a slot that has a URL.
        if (TextUtils.isEmpty(userPicUrl)) {
            holder.setOnClickListener(R.id.iv_user_photo, v -> invokeItemCallback(v));
        }
    }

    /**
     * 执行点击回调
     */
    private void invokeItemCallback(View v) {
        // With no callback set, the tap is ignored.
        if (itemCallback != null) {
            itemCallback.onItemClick();
        }
    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    public interface ItemCallback {
        void onItemClick();
    }
}

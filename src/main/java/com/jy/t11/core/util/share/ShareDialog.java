/*
 * Bottom dialog that shows a grid of share targets, with an optional postcard view above them. The
 * caller fills it with setShareData, which sets the items and the column count and stores the
 * callback that receives the tapped ShareBean. setPostcardView swaps in the postcard content.
 * Tapping a target runs the callback and closes the dialog, while tapping the outer area or the
 * cancel button only closes it.
 */
package com.jy.t11.core.util.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.bean.ShareBean;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.event.SaveEvent;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.PermissionUtil;

import java.util.List;

/**
 *
 * 分享弹层
 */

public class ShareDialog extends BaseBottomDialog{

    public FrameLayout postcardContainer;
    public RecyclerView recyclerView;
    public CommonAdapter<ShareBean> adapter;
    public View dialogView;
    public TextView cancelButton;
    /**
     * Set by setShareData; while it is null, tapping a target only dismisses the dialog.
     */
    public ItemCallback<ShareBean> callback;

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void initViews() {
        postcardContainer = findViewById(R.id.postcard_container);
        recyclerView = findViewById(R.id.share_rv);
        // Each item shows its platform's icon and label, and a tap on the icon handles that item's
        // ShareBean.
        adapter = new CommonAdapter<ShareBean>(context,R.layout.share_item_layout){

            @Override
            public void bindData(ViewHolder holder, ShareBean shareBean, int position) {
                PlatformEnum platformEnum = shareBean.getPlatform();
                holder.setImageResource(R.id.share_icon,platformEnum.getIconRes());
                holder.setText(R.id.share_name,platformEnum.getName());
                holder.setOnClickListener(R.id.share_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null){
                            //如果当前为保存到相册判断是否有相关权限
                            if (shareBean.getPlatform() == PlatformEnum.SAVE_ALBUM){
                                // Without storage permission, a SaveEvent is posted, the callback
                                // is skipped and the dialog stays open.
                                if (!PermissionUtil.hasStoragePermission(getContext())){
                                    EventBusUtils.post(new SaveEvent());
                                    return;
                                }
                            }
                            callback.callback(shareBean);
                        }
                        // Reached whether or not a callback is set, except in the
                        // missing-permission case above.
                        dismiss();
                    }
                });

            }
        };

        recyclerView.setAdapter(adapter);
        dialogView = findViewById(R.id.view_dialog);
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        postcardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postcardContainer.setClickable(false);
            }
        });
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setPostcardView(View postcardView){
        // A view can have only one parent, so it is detached first; this clears every child of the
        // old parent, not just this view.
        if(postcardView.getParent() != null){
            ((ViewGroup) postcardView.getParent()).removeAllViews();
        }
        // Any earlier postcard is removed, so the container holds only the new one.
        postcardContainer.removeAllViews();
        postcardContainer.addView(postcardView);
    }

    public FrameLayout getPostcardContainer() {
        return postcardContainer;
    }

    public void setShareData(List<ShareBean> data, ItemCallback<ShareBean> callback){
        this.callback = callback;
        // Null or empty data keeps the previous items and layout, but the callback is still
        // replaced.
        if(data != null && data.size() > 0) {
            adapter.setItems(data);
            setGridColumns(data.size());
        }
    }

    /**
     * Uses one column per item, so all items sit in one row, and horizontal padding spreads the
     * fixed-size icons across the screen width.
     */
    public final void setGridColumns(int columnSize) {
        GridLayoutManager manager = new GridLayoutManager(context,columnSize);
        recyclerView.setLayoutManager(manager);
        int itemSize = ScreenUtils.dp2px(context,50.0F);
        // 两侧留白，使各列图标均匀分布
        int margin = (ScreenUtils.getScreenWidth(context) - columnSize * itemSize)/(columnSize + 1)/2;
        recyclerView.setPadding(margin,0,margin,0);
    }
}

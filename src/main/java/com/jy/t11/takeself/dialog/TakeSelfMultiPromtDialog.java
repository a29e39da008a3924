/*
 * Shows a bottom dialog that lists the promotion options for an item so the user can switch to
 * another one. showPromotions builds a new adapter on each call and marks the row whose id equals
 * the given current id with a pick icon. Tapping a different row reports that PromotionBean
 * through the callback set by setCallback and closes the dialog. Tapping the row already marked
 * does nothing.
 */
package com.jy.t11.takeself.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.takeself.R;
import com.jy.t11.takeself.bean.PromotionBean;

import java.util.List;

public class TakeSelfMultiPromtDialog extends BaseBottomDialog {

    public RecyclerView recyclerView;
    public TextView titleText;
    public ItemCallback<PromotionBean> callback;

    public TakeSelfMultiPromtDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.take_self_dialog_cart_service_dialog;
    }

    @Override
    public void initViews() {
        findViewById(R.id.service_close).setOnClickListener(this::onCloseClick);
        titleText = findViewById(R.id.dialog_title);
        // The title is fixed in code, not taken from the layout.
        titleText.setText("修改活动");
        recyclerView = findViewById(R.id.service_rv);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public void setCallback(ItemCallback<PromotionBean> callback) {
        this.callback = callback;
    }

    /**
     * id is the currently applied promotion's id. The adapter captures it as a final value, so
     * moving the mark to another row requires calling this method again.
     */
    public void showPromotions(List<PromotionBean> beans, long id) {
        CommonAdapter<PromotionBean> adapter = new CommonAdapter<PromotionBean>(context, R.layout.take_self_dialog_service_item_layout, beans) {
            @Override
            public void bindData(ViewHolder holder, PromotionBean promotionBean, int position) {
                holder.setText(R.id.item_txt, promotionBean.getAdword());
                if (id == promotionBean.getId()) {
                    holder.setVisible(R.id.item_pick, true);
                } else {
                    holder.setVisible(R.id.item_pick, false);
                }
                holder.setOnClickListener(R.id.item, e -> {
                    // Only a different promotion triggers the callback. The callback is skipped
                    // when none was set, and the dialog dismisses either way.
                    if (id != promotionBean.getId()) {
                        notifyDataSetChanged();
                        if (TakeSelfMultiPromtDialog.this.callback != null) {
                            TakeSelfMultiPromtDialog.this.callback.callback(promotionBean);
                        }
                        TakeSelfMultiPromtDialog.this.dismiss();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }
}

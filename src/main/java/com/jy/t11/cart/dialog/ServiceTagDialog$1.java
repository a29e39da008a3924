package com.jy.t11.cart.dialog;

import android.text.TextUtils;
import android.view.View;

import com.jy.t11.cart.R;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.SkuBean;

public class ServiceTagDialog$1 extends CommonAdapter<SkuBean.ServiceTagBean> {

    /**
     * The row whose name equals this gets the pick mark. TextUtils.equals also treats two nulls as
     * equal.
     */
    public String selectedName;
    public ServiceTagDialog dialog;

    @Override
    public void bindData(ViewHolder holder, SkuBean.ServiceTagBean tagBean, int position) {
        holder.setText(R.id.item_txt, tagBean.getName());
        if (TextUtils.equals(selectedName, tagBean.getName())) {
            holder.setVisible(R.id.item_pick, true);
        } else {
            holder.setVisible(R.id.item_pick, false);
        }

        holder.setOnClickListener(R.id.item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already marked does nothing and leaves the dialog open.
                // Any other row fires the callback and then dismisses.
                if (!TextUtils.equals(selectedName, tagBean.getName())) {
                    notifyDataSetChanged();
                    // dialog must be set before any row is tapped, since it is dereferenced here.
                    if (dialog.callback != null) {
                        dialog.callback.callback(tagBean);
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    protected ServiceTagDialog$1() {
        super(null, 0);
    }
}

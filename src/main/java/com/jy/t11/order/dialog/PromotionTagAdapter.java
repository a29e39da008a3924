/*
 * Turns each promotion title into a TextView, inflated from order_confirm_prom_tag, for a
 * TagFlowLayout.
 */
package com.jy.t11.order.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.core.widget.flowlayout.TagAdapter;
import com.jy.t11.order.R;

import java.util.List;

/**
 * 标签数据绑定
 */
public class PromotionTagAdapter extends TagAdapter<String> {

    public PromotionDialog dialog;

    public PromotionTagAdapter(List<String> titles) {
        super(titles);
    }

    @Override
    public View getView(FlowLayout parent, int position, String title) {
        // Inflates with the owning dialog's context, so dialog must be set before the layout asks
        // for views, as PromotionDialog.setTitles does.
        TextView tv = (TextView) LayoutInflater.from(PromotionDialog.contextOf(dialog)).inflate(R.layout.order_confirm_prom_tag, parent, false);
        tv.setText(title);
        return tv;
    }
}

/*
 * Lists shop type tabs with single selection held on the beans themselves through isCheckType.
 * Each bind styles the row from that flag: bold text and the selected background, or normal text
 * and the plain one. A tap clears the flag on every item, sets it on the tapped one, redraws the
 * list and reports the position and bean to the optional listener.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.CityDistrictOfShopBean;
import com.jy.t11.home.R;

public class TypeTabsAdapter extends CommonAdapter<CityDistrictOfShopBean.ShopTypeTitleBean> {

    public TypeTabsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }


    @Override
    public void bindData(ViewHolder holder, CityDistrictOfShopBean.ShopTypeTitleBean item, int position) {
        final TextView tvTitle = holder.getView(R.id.tv_title);
        // The selection state lives in the data, so whoever supplies the items decides the initial
        // tab.
        if (item.isCheckType) {
            //选中状态显示
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.itemView.setBackgroundResource(R.drawable.selector_shop_type_title_bg_p);
        }else {
            //不选中状态显示
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.itemView.setBackgroundResource(R.drawable.selector_shop_type_title_bg_n);
        }
        // Only the entry whose mLabelType is type_all_label_type shows its bare name and a bundled
        // icon. Every other tab formats name and count through a string resource and loads its
        // icon from mImgUrl.
        if (!TextUtils.equals("type_all_label_type",item.mLabelType)){

            holder.setText(R.id.tv_title,context.getString(R.string.text_new_shop_title_tip,item.mTypeName,item.mCount));
            Glide.with(context).load(item.mImgUrl).into((ImageView) holder.getView(R.id.iv_tip));
        }else {

            holder.setText(R.id.tv_title,item.mTypeName);
            holder.setImageResource(R.id.iv_tip,R.drawable.store_icon_all);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps at most one item checked; notifyDataSetChanged then
                // restyles every row to match.
                clearChecked();
                item.isCheckType = true;
                notifyDataSetChanged();
                if (listener != null) {
                    // position is the one captured when the row was bound, and the call is skipped
                    // when no listener is set.
                    listener.onItemClick(position, item);
                }
            }
        });

    }

    /**
     * Returns without effect when there are no items; it resets the flags but does not redraw.
     */
    public final void clearChecked() {
        if (items == null) {
            return;
        }
        for (CityDistrictOfShopBean.ShopTypeTitleBean subBean : items) {
            subBean.isCheckType = false;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public OnItemClickListener listener;

    public interface OnItemClickListener {
        public void onItemClick(int position, CityDistrictOfShopBean.ShopTypeTitleBean inticeIndexBean);
    }

}

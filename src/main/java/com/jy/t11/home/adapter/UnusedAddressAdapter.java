/*
 * Lists saved addresses that fall outside the current delivery range. Each row shows the title,
 * full address, receiver, phone and an optional tag. Tapping the edit button opens the address
 * edit page with that bean. Tapping the row only shows a toast that the address is not
 * deliverable, so these rows cannot be chosen from here.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.util.LabelInfoUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.home.R;

import java.util.List;

public class UnusedAddressAdapter extends CommonAdapter<AddressBean> {

    public UnusedAddressAdapter(Context context, int layoutId, List<AddressBean> datas) {
        super(context, layoutId,datas);
    }

    @Override
    public void bindData(ViewHolder holder, final AddressBean addressBean, int position) {
        holder.setText(R.id.addr_name, addressBean.getTitle());
        // The string resource receives province, city, district, address and detail in that order,
        // and its format sets how they are joined.
        String detail = context.getString(R.string.text_address_complete_tip, addressBean.getProvince(),
                addressBean.getCity(), addressBean.getDistrict(), addressBean.getAddress(), addressBean.getDetailInfo());
        holder.setText(R.id.addr_detail, detail);
        holder.setText(R.id.addr_account, addressBean.getReceiver());
        holder.setText(R.id.addr_phone, addressBean.getMobile());

        // Rows with an empty or null tag hide the label; otherwise LabelInfoUtils styles it from
        // the tag text.
        if (TextUtils.isEmpty(addressBean.getTag())){
            holder.setVisible(R.id.addr_tag,false);
        }else {

            holder.setVisible(R.id.addr_tag,true);
            LabelInfoUtils.setLabelStyle((TextView) holder.getView(R.id.addr_tag),addressBean.getTag(),true,true);
        }
        holder.setOnClickListener(R.id.addr_edit,v -> {
            onEditClick(addressBean,v);
        });
        holder.setOnClickListener(R.id.addr_item,v -> {
            showOutOfRangeToast(v);
        });

        // The divider is hidden on the last row only. In a list of 3, position 2 hides it and
        // positions 0 and 1 show it.
        if (getItems().size() -1 == position){
            holder.setVisible(R.id.addr_divider,false);
        }else {
            holder.setVisible(R.id.addr_divider,true);
        }
    }

    /**
     * Passes the bean under the key addressBean and navigates with this adapter's context.
     */
    private void onEditClick(AddressBean item, View view) {
        Postcard card = ARouter.getInstance().build("/my/addressAdd");
        card.withObject("addressBean", item);
        card.navigation(this.context);
    }

    private void showOutOfRangeToast(View v) {
        ToastUtils.show(context,"该地址不在当前配送范围内");
    }
}

/*
 * Bottom dialog listing the product key/value rows passed to its constructor; initViews sets up
 * the list and the cancel button, then the constructor attaches the adapter, so initViews must
 * have run first.
 */
package com.jy.t11.home.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.ProductInfoKeyValueBean;

import java.util.List;

public class ProductDetailInfoDialog extends BaseBottomDialog {

	public RecyclerView infoRecyclerView;

	public ProductDetailInfoDialog(Context context, List<ProductInfoKeyValueBean> productDetails) {
		super(context);
		CommonAdapter<ProductInfoKeyValueBean> adapter = new CommonAdapter<ProductInfoKeyValueBean>(this.context,R.layout.item_product_info,productDetails) {
			@Override
			public void bindData(ViewHolder holder, ProductInfoKeyValueBean item, int position) {
				holder.setText(R.id.item_value, item.getVuale());
				holder.setText(R.id.item_key, item.getName());
				// The divider is hidden only under the last row: with four items, position 3 hides
				// it and positions 0 to 2 show it. Both branches set visibility because row
				// holders are reused, and a holder that was once last could otherwise keep a
				// hidden divider.
				if (position == getItems().size() - 1){
					holder.setVisible(R.id.item_bottom_divider,false);
				}else {
					holder.setVisible(R.id.item_bottom_divider,true);
				}
			}
		};
		infoRecyclerView.setAdapter(adapter);
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_product_detail_info;
	}

	@Override
	public void initViews() {
		infoRecyclerView = findViewById(R.id.info_rv);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		infoRecyclerView.setLayoutManager(layoutManager);
		findViewById(R.id.info_cancel).setOnClickListener(this::onCancelClick);
	}

	private void onCancelClick(View view) {
		dismiss();
	}
}

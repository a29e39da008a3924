/*
 * Shows the processing-way service tags from propsBean's addition props in a three-column grid and
 * writes the chosen tag label into the delegate. bind picks the initial tag by SKU type and
 * fromType, reports it through onSpecTextChanged, then sets the items, adapter, spacing and click
 * callback. Each click stores the new label and reports it again. The row is hidden unless the
 * delegate has service tags and the tag list is non-empty.
 */
package com.jy.t11.core.widget.specSelect;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.ProductAdditionPropBean;
import com.jy.t11.core.bean.SpecModel;
import com.jy.t11.core.bean.sku.SkuType;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.widget.DaySpaceItemDecoration;

import java.util.List;

/**
 *   desc   : 普通商品布局 规格属性加工方式
 */
public class ProcessingSpecItemView extends BaseSpecItemView {
    public ProductMachineAdapter adapter;

    public ProcessingSpecItemView(Context context) {
        super(context);
    }

    public ProcessingSpecItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProcessingSpecItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    @Override
    public void bind(SpecSelectDelegate delegate, SpecModel model, SpecSelectCallback callback) {
        super.bind(delegate, model, callback);
        if (delegate.hasServiceTags() && propsBean.getAdditionPropBean() != null && !CollectionUtils.isEmpty(propsBean.getAdditionPropBean().getServiceTags())) {
            titleView.setText(getContext().getResources().getString(R.string.processing_way));
            List<ProductAdditionPropBean.ServiceTag> tagItems = propsBean.getAdditionPropBean().getServiceTags();
            adapter = new ProductMachineAdapter(getContext(), R.layout.product_spec_tagname_layout);
            // For a reserve SKU with fromType 1, the first tag's label is the default, and a tag
            // whose label equals selectProcessTag overrides it. Example: with tags A, B and C and
            // a selectProcessTag of B, position 1 is selected and B is stored. With Z, the
            // delegate keeps A and no adapter position is set here.
            if (SkuType.isReserveSku(propsBean.getSkuType()) && propsBean.getFromType()==1) {
                adapter.setNoSelection(false);
                delegate.setServiceTag("");
                if (CollectionUtils.isNotEmpty(tagItems)) {
                    delegate.setServiceTag(tagItems.get(0).getTagLabel());
                    if (!TextUtils.isEmpty(propsBean.getAdditionPropBean().getSelectProcessTag())) {
                        for (int i = 0; i < tagItems.size(); i++) {
                            if(TextUtils.equals(propsBean.getAdditionPropBean().getSelectProcessTag(),tagItems.get(i).getTagLabel())){
                                adapter.setSelectedPosition(i);
                                delegate.setServiceTag(tagItems.get(i).getTagLabel());
                                break;
                            }
                        }
                    }
                }
            } else if (SkuType.isReserveSku(propsBean.getSkuType())) {
                adapter.setNoSelection(true);
                delegate.setServiceTag("");
                adapter.setSelectedPosition(-1);
            } else {
                // For a non-reserve SKU, a matching selectProcessTag is preselected. If
                // selectProcessTag is set but matches no tag, neither the adapter nor the delegate
                // is changed here. With no selectProcessTag, the first tag is chosen.
                if (!TextUtils.isEmpty(propsBean.getAdditionPropBean().getSelectProcessTag())) {
                    for (int i = 0; i < tagItems.size(); i++) {
                        if(TextUtils.equals(propsBean.getAdditionPropBean().getSelectProcessTag(),tagItems.get(i).getTagLabel())){
                            adapter.setSelectedPosition(i);
                            adapter.setNoSelection(false);
                            delegate.setServiceTag(tagItems.get(i).getTagLabel());
                            break;
                        }
                    }
                } else {
                    adapter.setNoSelection(false);
                    adapter.setSelectedPosition(0);
                    delegate.setServiceTag(tagItems.get(0).getTagLabel());
                }

            }
            // Fired after the initial tag is decided, so listeners read the preset label, and
            // before the list is drawn.
            callback.onSpecTextChanged();
            adapter.setItems(tagItems);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // Measures the first laid-out child after layout, keeping sizes of 0 if none exists.
            // It then swaps any earlier DaySpaceItemDecoration for a 12dp, three-column one,
            // removing backwards so indices stay valid.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    int itemWidth = 0;
                    int recyclerViewWidth = recyclerView.getWidth();
                    int itemHeight = 0;
                    try {
                        itemWidth = recyclerView.getLayoutManager().getChildAt(0).getWidth();
                        itemHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                        if (recyclerView.getItemDecorationAt(i) instanceof DaySpaceItemDecoration) {
                            recyclerView.removeItemDecorationAt(i);
                        }
                    }
                    recyclerView.addItemDecoration(new DaySpaceItemDecoration(ScreenUtils.dp2px(getContext(), 12f),
                            3, recyclerViewWidth, itemHeight, itemWidth));
                }
            });
            // Set after setAdapter; each click replaces the delegate's label and reports the spec
            // text again.
            adapter.setItemCallback(new ProductMachineAdapter.ItemCallback() {
                @Override
                public void onItemClick(ProductAdditionPropBean.ServiceTag item) {
                    delegate.setServiceTag(item.getTagLabel());
                    callback.onSpecTextChanged();
                }
            });
        } else {
            setVisibility(GONE);
        }
    }
}

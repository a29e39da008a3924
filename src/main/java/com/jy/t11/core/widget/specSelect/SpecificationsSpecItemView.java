/*
 * Shows the options of one SKU label as a three-column grid and keeps a combined spec text in the
 * shared SpecSelectDelegate. bind registers all label properties with the delegate and hides
 * itself when there is nothing to show. Otherwise it preselects an option according to SKU type
 * and fromType, then fills the grid. Tapping an option stores it on its label and rebuilds the
 * text from every label's selection.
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

public class SpecificationsSpecItemView extends BaseSpecItemView {
    public ProductSpecSelectAdapter specAdapter;
    public SpecificationsSpecItemView(Context context) {
        super(context);
    }

    public SpecificationsSpecItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecificationsSpecItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The delegate parameter shadows the inherited field, and this method works on the parameter.
     * data.mObject is cast to the SkuLabelProperty this view shows.
     */
    @Override
    public void bind(SpecSelectDelegate delegate, SpecModel data, SpecSelectCallback callback) {
        super.bind(delegate, data, callback);
        // Each label view stores the full label list, so the click handler below can read every
        // label's current selection.
        delegate.setSkuLabelProps(propsBean.getAdditionPropBean().getSkuLabelProperties());
        ProductAdditionPropBean.SkuLabelProperty labelProperty = (ProductAdditionPropBean.SkuLabelProperty) data.mObject;
        if (!delegate.hasSkuLabels() || labelProperty == null || CollectionUtils.isEmpty(labelProperty.getOptions())) {
            this.setVisibility(GONE);
            return;
        }
        titleView.setText(TextUtils.isEmpty(labelProperty.getLabelName()) ? "" : labelProperty.getLabelName());
        specAdapter = new ProductSpecSelectAdapter(getContext(), R.layout.product_spec_tagname_layout);
        specAdapter.setItemCallback(new ProductSpecSelectAdapter.ItemCallback() {
            @Override
            public void onItemClick(ProductAdditionPropBean.Option option) {
                // Example: labels selected as Large and Red plus one label with no selection build
                // "Large/Red/", which is trimmed to "Large/Red". With no selections at all the
                // text is empty.
                StringBuffer specBuffer = new StringBuffer();
                labelProperty.setSelectOption(option);
                for (ProductAdditionPropBean.SkuLabelProperty skuLabelProperty : delegate.getSkuLabelProps()) {
                    if (skuLabelProperty.getSelectOption() != null) {
                        specBuffer.append(skuLabelProperty.getSelectOption().getOptionName() + "/");
                    }
                }
                if (specBuffer.toString().endsWith("/")) {
                    specBuffer.deleteCharAt(specBuffer.length() - 1);
                }
                delegate.setSpecText(specBuffer.toString());
                callback.onSpecTextChanged();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int recyclerViewWidth = recyclerView.getWidth();
                int itemWidth = 0, itemHeight = 0;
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
                recyclerView.addItemDecoration(new DaySpaceItemDecoration(ScreenUtils.dp2px(getContext(), 12.0f), 3, recyclerViewWidth, itemHeight, itemWidth));
            }
        });
        recyclerView.setAdapter(specAdapter);
        // A reserve SKU from fromType 1 expects the label to already hold a selection and compares
        // names directly. The loop has no break, so with duplicate names the last match is
        // highlighted.
        if (SkuType.isReserveSku(propsBean.getSkuType()) && propsBean.getFromType() == 1) {
            specAdapter.setNoSelection(false);
            for (int i = 0; i < labelProperty.getOptions().size(); i++) {
                if (labelProperty.getOptions().get(i).getOptionName().equals(labelProperty.getSelectOption().getOptionName())) {
                    specAdapter.setSelectedPosition(i);
                }
            }
            delegate.buildSpecText();
            callback.onSpecTextChanged();
        } else if (SkuType.isReserveSku(propsBean.getSkuType())) {
            // Other reserve SKUs start in no-selection mode with nothing highlighted, and no spec
            // text is built.
            specAdapter.setNoSelection(true);
            specAdapter.setSelectedPosition(-1);
        } else {
            specAdapter.setNoSelection(false);
            // Ordinary SKUs use a null-safe name comparison, so a label without a selection sets
            // no position.
            for (int i = 0; i < labelProperty.getOptions().size(); i++) {
                if (labelProperty.getOptions().get(i).getOptionName() != null && labelProperty.getSelectOption() != null && labelProperty.getSelectOption().getOptionName() != null && labelProperty.getOptions().get(i).getOptionName().equals(labelProperty.getSelectOption().getOptionName())) {
                    specAdapter.setSelectedPosition(i);
                }
            }
            delegate.buildSpecText();
            callback.onSpecTextChanged();
        }
        // Items are set last, after the selection mode and highlight are in place.
        specAdapter.setItems(labelProperty.getOptions());
    }
}

/*
 * Bottom sheet that lets the user pick product options and returns them as add-to-cart properties.
 * initViews looks up the views, sizes the content to three quarters of the screen height and
 * creates the SpecSelectDelegate that holds the selection state. setData loads the product bean
 * into that delegate, builds a new SpecAdapter with one SpecModel row per section and reports
 * whether there is anything to choose. On confirm the delegate builds the bean from the adapter's
 * remark and amount, and a non-null result goes to the callback before the dialog closes. The flag
 * getters and setters forward to the delegate and return false or do nothing while it is null.
 */
package com.jy.t11.core.widget.specSelect;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.ProductAdditionPropBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.bean.SpecModel;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductPropsSelectDialog extends BaseBottomDialog {

    public TextView confirmView;
    public SpecHeadView headView;
    public RecyclerView recyclerView;
    public SpecAdapter adapter;
    public List<SpecModel> models;
    public ProductAddCartPropsCallback callback;
    public SpecSelectDelegate delegate;
    public TextView reserveInstructionsView;


    public ProductPropsSelectDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.content_product_spec_select_v2;
    }

    @Override
    public void initViews() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        confirmView = findViewById(R.id.tv_confirm);
        recyclerView = findViewById(R.id.rv_layout);
        headView = findViewById(R.id.sp_head_view);
        reserveInstructionsView = findViewById(R.id.tv_reserve_instructions);
        // Fixed height of 0.75 of the screen; for a 2000 px tall display that is 1500 px.
        // adjustLayoutForReserve later swaps it for wrap-content.
        contentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (outMetrics.heightPixels * 0.75)));
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapter is only created in setData, so tapping confirm before data is loaded
                // does nothing.
                if(delegate==null||adapter==null){
                    return;
                }
                SkuAddCartPropsBean addCartProp = delegate.buildAddCartProps(context,adapter.getRemark(),adapter.getAmount());
                // A null bean skips the callback and leaves the dialog open.
                if (addCartProp != null) {
                    if (callback != null) {
                        // Reads as (!autoSelect || reversePeriodic) ? 1 : perCount, so the count
                        // is 1 unless auto-select is on for a non-periodic product; with
                        // auto-select on and perCount 3 it reports 3.
                        callback.onPropsConfirmed(addCartProp, !delegate.isAutoSelect() || delegate.getPropsBean().isReversePeriodic()?1:delegate.getPerCount());
                    }
                    // isBeanBuilt reads this flag later.
                    delegate.setBeanBuilt(true);
                    ProductPropsSelectDialog.this.dismiss();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The confirm listener reads delegate at click time, so it sees this instance even though
        // it is created after the listener is set.
        delegate = new SpecSelectDelegate();
    }

    public boolean setData(ProductPropsDialogBean propsBean) {
        if (propsBean == null) {
            return false;
        }
        // The bean is stored on the delegate before the cycle times and flags are refreshed, and
        // before the head view and the new adapter are bound to it.
        delegate.setPropsBean(propsBean);
        delegate.setCycleTimes(propsBean.getFromType());
        delegate.refreshFlags();
        if(propsBean.isReversePeriodic()){
            findViewById(R.id.tv_reverse_title).setVisibility(View.VISIBLE);
        }
        headView.bindDelegate(delegate);
        // Each call builds a fresh adapter and model list, replacing any from an earlier call.
        adapter = new SpecAdapter(getContext(), delegate,headView,confirmView,reserveInstructionsView);
        recyclerView.setAdapter(adapter);
        models = new ArrayList<>();
        // All service tags share one PROCESSING row, added only when the delegate flag is on and
        // the list is non-empty.
        if(delegate.hasServiceTags()&&propsBean.getAdditionPropBean()!=null&&!CollectionUtils.isEmpty(propsBean.getAdditionPropBean().getServiceTags())){
            models.add(new SpecModel(SpecModel.PROCESSING, propsBean.getAdditionPropBean().getServiceTags()));
        }

        if(delegate.hasSkuLabels()&&propsBean.getAdditionPropBean()!=null&&!CollectionUtils.isEmpty(propsBean.getAdditionPropBean().getSkuLabelProperties())){
            // Each label property gets its own SPECIFICATION row.
            for (ProductAdditionPropBean.SkuLabelProperty labelProperty : propsBean.getAdditionPropBean().getSkuLabelProperties()) {
                models.add(new SpecModel(SpecModel.SPECIFICATION, labelProperty));
            }
        }

        // Type 1 adds the order-way row before the delivery-date row; type 3 below adds them in
        // the opposite order.
        if (propsBean.getCycleDeliveryType() == 1) {
            if (!CollectionUtils.isEmpty(propsBean.getDeliveryTimesDtos())) {
                models.add(new SpecModel(SpecModel.ORDINARY_CYCLE_ORDER_WAY, propsBean.getDeliveryTimesDtos()));
            }

            if (!CollectionUtils.isEmpty(propsBean.getDeliveryDateDtos())) {
                models.add(new SpecModel(SpecModel.ORDINARY_CYCLE_DELIVERY, propsBean.getDeliveryDateDtos()));
            }
        }

        if (propsBean.getCycleDeliveryType() == 3) {
            if (!CollectionUtils.isEmpty(propsBean.getDeliveryDateDtos())) {
                models.add(new SpecModel(SpecModel.SPECIAL_CYCLE_CYCLE_DELIVERY, propsBean.getDeliveryDateDtos()));
            }
            // Only the day times of the first delivery date feed the special order-way row.
            if (!CollectionUtils.isEmpty(propsBean.getDeliveryDateDtos()) && !CollectionUtils.isEmpty(propsBean.getDeliveryDateDtos().get(0).getDayDeliveryTimesDtos())) {
                models.add(new SpecModel(SpecModel.SPECIAL_CYCLE_ORDER_WAY, propsBean.getDeliveryDateDtos().get(0).getDayDeliveryTimesDtos()));
            }
        }
        // The footer row is always appended, so it is the last item.
        models.add(new SpecModel(SpecModel.FOOTER, null));
        // When none of these conditions holds, the adapter gets no items and false is returned.
        if(delegate.hasRemark()||delegate.hasSkuLabels()||delegate.hasServiceTags()||propsBean.isReversePeriodic()||propsBean.isCyclePreSale()){
            adapter.setItems(models);
            headView.updateSpecSelectText();
            // Visibility is left as it was when cloudTips is empty.
            if(!TextUtils.isEmpty(propsBean.cloudTips)){
                reserveInstructionsView.setVisibility(View.VISIBLE);
                reserveInstructionsView.setTextColor(context.getColor(R.color.color_2e90ff));
                reserveInstructionsView.setText(propsBean.cloudTips);
            }
            return true;
        }
        return false;

    }

    /**
     * count is a double; the dialog passes either 1 or the delegate's perCount.
     */
    public static interface ProductAddCartPropsCallback {

        void onPropsConfirmed(SkuAddCartPropsBean addCartProp, double count);

    }

    /**
     * Before a delegate exists each of these queries returns false.
     */
    public boolean hasServiceTags() {
        return delegate!=null?delegate.hasServiceTags():false;
    }

    public boolean hasRemark() {
        return delegate!=null?delegate.hasRemark():false;
    }

    public boolean isSkuLabelEnabled() {
        return delegate!=null?delegate.hasSkuLabels():false;
    }

    public boolean isBeanBuilt() {
        return delegate!=null?delegate.isBeanBuilt():false;
    }
    public void setAutoSelect(boolean autoSelect) {
        if(delegate!=null){
            delegate.setAutoSelect(autoSelect);
        }
    }

    public void setHasServiceTags(boolean hasServiceTags) {
        if(delegate!=null){
            delegate.setHasServiceTags(hasServiceTags);
        }
    }

    /**
     * Replaces the fixed 75% height with wrap-content and puts a 24 dp bottom margin on the list
     * by changing its existing layout params object in place.
     */
    public void adjustLayoutForReserve() {
        contentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.bottomMargin = ScreenUtils.dp2px(context, 24f);
    }

    public void setCallback(ProductAddCartPropsCallback callback) {
        this.callback = callback;
    }

    public void setHasRemark(boolean hasRemark) {
        if(delegate!=null) {
            delegate.setHasRemark(hasRemark);
        }
    }

    public void setSkuLabelEnabled(boolean b) {
        if(delegate!=null) {
            delegate.setHasSkuLabels(b);
        }
    }

}

/*
 * Holds a spec dialog's selection state (sku labels, service tag, remark, delivery date and time,
 * per-count, start and end calendars) and turns it into a `SkuAddCartPropsBean`. Setters and
 * `refreshFlags` fill the state, and `SpecHeadView` reads it through the getters to draw its
 * header. `refreshFlags` must run after `setPropsBean`, because the `has*` flags are derived from
 * the bean's addition props. `buildAddCartProps` validates the selection, shows a toast and
 * returns null at the first gap, and sets `beanBuilt` only on success. `queryPromotion` looks up a
 * per-SKU reduction asynchronously and writes it into the header.
 */
package com.jy.t11.core.widget.specSelect;

import android.content.Context;
import android.text.TextUtils;

import com.jy.t11.calendar.Calendar;
import com.jy.t11.core.R;
import com.jy.t11.core.aservice.sku.SkuModel;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrayListBean;
import com.jy.t11.core.bean.CycleAttributeBean;
import com.jy.t11.core.bean.ProductAdditionPropBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.QuerySkuPromotionInfoBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.bean.sku.QuerySkuPromotionInfoRequestListBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * function :  规格弹窗处理器
 * 1 处理业务
 * 1.1 接口请求
 * 1.2 数据整理
 * 1.3 逻辑处理
 * 1.4 规格 自动选择
 * 2 生成购物车所需数据
 * </p>
 */

public final class SpecSelectDelegate {

    /**
     * These three flags are recomputed from the props bean by `refreshFlags`. `buildAddCartProps`
     * and the header's spec text use them to decide which parts are required.
     */
    public boolean hasSkuLabels; //规格type
    public boolean hasServiceTags; //服务type
    public boolean hasRemark;//remark type
    public boolean promotionFlag; //优惠类型

    public boolean beanBuilt;

    /**
     * Items per delivery. It multiplies the amount in `buildAddCartProps` and the type-3 prices in
     * the header, and it starts at 1.
     */
    public int perCount = 1;
    public int cycleTimes ;
    public boolean autoSelect = true;
    /**
     * -1 means no date or time entry is selected. Both the header summary and the type-3
     * validation branch on this value.
     */
    public int selectedDateIndex = -1;
    public int selectedTimeIndex = -1;
    /**
     * 0 means no first-delivery day has been picked. The validation then shows different toasts,
     * and a non-type-1 periodic order is rejected.
     */
    public  long deliveryDateMillis;

    public String serviceTag;
    public String specText;
    /**
     * The getters create empty calendars when these are null, so callers never receive null.
     */
    public Calendar endCalendar,startCalendar;
    /**
     * Read only through `isPeriodicFlag`, where it gates one type-3 validation check.
     */
    public boolean periodicFlag; //定时购处理

    public ReserveListBean.DeliveryDateDtos deliveryDate;
    public ReserveListBean.DeliveryTimesDtos deliveryTime;
    public ProductPropsDialogBean propsBean;
    public List<ProductAdditionPropBean.SkuLabelProperty> skuLabelProps;


    /***
     * 查询 sku 促销信息, 有立减金额时显示在头部
     */
    public void queryPromotion(SkuModel skuModel, long skuId, double price, int count, int skuType,SpecHeadView headView,SpecSelectCallback callback) {
        skuModel.cancel();

        QuerySkuPromotionInfoRequestListBean requestListBean = new QuerySkuPromotionInfoRequestListBean();
        QuerySkuPromotionInfoRequestListBean.QuerySkuPromotionInfoRequestBean requestBean = new QuerySkuPromotionInfoRequestListBean.QuerySkuPromotionInfoRequestBean();

        requestBean.setSkuId(skuId);
        requestBean.setCount(count);
        requestBean.setPrice(price);
        requestBean.setSkuType(skuType);

        List<QuerySkuPromotionInfoRequestListBean.QuerySkuPromotionInfoRequestBean> requestBeans = new ArrayList<>();

        requestBeans.add(requestBean);

        requestListBean.setSkuCalInfoDtos(requestBeans);

        skuModel.skuPromotionInfo(requestBeans, new OkHttpRequestCallback<ArrayListBean<QuerySkuPromotionInfoBean>>() {
            @Override
            public void success(ArrayListBean<QuerySkuPromotionInfoBean> data) {
                if (data == null || CollectionUtils.isEmpty(data.getData())) {
                    return;
                }
                if (data.getData().get(0).getSubPrice() > 0.0 && callback != null) {
                    if(headView!=null){
                        headView.setReduceReserve("支付时立减￥" + data.getData().get(0).getSubPrice(),true);
                    }
                }
            }

            @Override
            public void failure(ApiBean apiBean) {
            }
        });
    }

    public void setPerCount(int perCount){
        this.perCount = perCount;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void setPropsBean(ProductPropsDialogBean propsBean) {
        this.propsBean = propsBean;
    }

    public void setEndCalendar(Calendar endCalendar) {
        this.endCalendar = endCalendar;
    }

    public void setCycleTimes(int cycleTimes) {
        this.cycleTimes = cycleTimes;
    }

    public void setHasServiceTags(boolean hasServiceTags) {
        this.hasServiceTags = hasServiceTags;
    }

    public void setHasRemark(boolean hasRemark) {
        this.hasRemark = hasRemark;
    }

    public void setDeliveryDate(ReserveListBean.DeliveryDateDtos deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setServiceTag(String serviceTag) {
        this.serviceTag = serviceTag;
    }

    public void setDeliveryTime(ReserveListBean.DeliveryTimesDtos deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setSkuLabelProps(List<ProductAdditionPropBean.SkuLabelProperty> skuLabelProps) {
        this.skuLabelProps = skuLabelProps;
    }

    public void setSpecText(String specText) {
        this.specText = specText;
    }

    public void setHasSkuLabels(boolean hasSkuLabels) {
        this.hasSkuLabels = hasSkuLabels;
    }

    public void setSelectedDateIndex(int selectedDateIndex) {
        this.selectedDateIndex = selectedDateIndex;
    }

    public void setSelectedTimeIndex(int selectedTimeIndex) {
        this.selectedTimeIndex = selectedTimeIndex;
    }

    public void setStartCalendar(Calendar startCalendar) {
        this.startCalendar = startCalendar;
    }

    public void setDeliveryDateMillis(long deliveryDateMillis) {
        this.deliveryDateMillis = deliveryDateMillis;
    }

    public void setBeanBuilt(boolean beanBuilt) {
        this.beanBuilt = beanBuilt;
    }

    /***
     * build add_cart props bean, returns null when the selection is incomplete
     */
    public SkuAddCartPropsBean buildAddCartProps(Context context,String remark, String count) {

        if (context == null){
            context = ActivityManager.getInstance().getTopActivity();
        }

        SkuAddCartPropsBean skuSpecPropsBean = new SkuAddCartPropsBean();

        if (hasRemark || hasSkuLabels) {

            SkuAddCartPropsBean.SkuSpecProp specProps = new SkuAddCartPropsBean.SkuSpecProp();
            if (hasRemark){
                specProps.setRemark(remark);
            }

            if (hasSkuLabels) {

                List<SkuAddCartPropsBean.SkuLabel> selectedLabels = new ArrayList<>();

                // Falls back to the bean's label list when no labels were set, and keeps that list
                // for later calls.
                if (skuLabelProps == null){
                    skuLabelProps = propsBean.getAdditionPropBean().getSkuLabelProperties();
                }
                for (ProductAdditionPropBean.SkuLabelProperty labelProp : skuLabelProps) {
                    if (labelProp.getSelectOption() != null) {
                        SkuAddCartPropsBean.SkuLabel label = new SkuAddCartPropsBean.SkuLabel();
                        label.setCode(labelProp.getCode());
                        label.setLabelName(labelProp.getLabelName());
                        label.setOptionCode(labelProp.getSelectOption().getOptionCode());
                        label.setOptionName(labelProp.getSelectOption().getOptionName());
                        selectedLabels.add(label);
                    }
                }

                // Every label needs a selected option. For example, three labels with two selected
                // fail with a toast, and an empty label list is rejected too.
                if(CollectionUtils.isEmpty(skuLabelProps)||selectedLabels.size()<skuLabelProps.size()){
                    ToastUtils.show(context, context.getResources().getString(R.string.prompt_specifications_dialog1));
                    return null;
                }
                specProps.setSkuLabels(selectedLabels);
            }
            skuSpecPropsBean.setSkuSpecProp(specProps);
        }

        //定时购
        if (propsBean.isReversePeriodic()) {
            if (propsBean.getCycleDeliveryType() == 1&&deliveryDate==null&&deliveryTime==null){
                ToastUtils.show(context,context.getResources().getString(R.string.prompt_specifications_dialog2));
            }
            if (propsBean.getCycleDeliveryType() == 3&&deliveryTime==null&&isPeriodicFlag()&&selectedTimeIndex==-1){
                if (deliveryDateMillis == 0L){
                    ToastUtils.show(context,context.getResources().getString(R.string.prompt_specifications_dialog3));
                }else{
                    ToastUtils.show(context,context.getResources().getString(R.string.prompt_specifications_dialog4));
                }
                return null;
            }
            if (deliveryTime == null) {
                if (propsBean.getCycleDeliveryType() == 3){
                    if (deliveryDateMillis == 0L){
                        ToastUtils.show(context,context.getResources().getString(R.string.prompt_specifications_dialog5));
                    }else{
                        ToastUtils.show(context,context.getResources().getString(R.string.prompt_specifications_dialog6));
                    }
                }else{
                    ToastUtils.show(context,context.getResources().getString(R.string.prompt_specifications_dialog7));
                }
                return null;
            }else if ((deliveryTime!=null &&deliveryDate==null) ){
                if (propsBean.getCycleDeliveryType() == 1){
                    ToastUtils.show(context,context.getResources().getString(R.string.prompt_specifications_dialog8));
                }else{
                    if (deliveryDateMillis == 0L){
                        ToastUtils.show(context,context.getResources().getString(R.string.prompt_specifications_dialog9));
                    }else{
                        ToastUtils.show(context,context.getResources().getString(R.string.prompt_specifications_dialog7));
                    }
                }
                return null;
            }else if(deliveryDate!=null &&propsBean.getCycleDeliveryType() == 3&&selectedTimeIndex == -1){
                if (deliveryDateMillis == 0L){
                    ToastUtils.show(context,context.getResources().getString(R.string.prompt_specifications_dialog9));
                }else{
                    ToastUtils.show(context,context.getResources().getString(R.string.prompt_specifications_dialog7));
                }
                return null;
            }else if (propsBean.getCycleDeliveryType() != 1&&deliveryDateMillis==0L){
                ToastUtils.show(context,context.getResources().getString(R.string.prompt_specifications_dialog10));
                return null;
            }


            CycleAttributeBean sendInformationBean = new CycleAttributeBean();
            skuSpecPropsBean.setCycleDeliveryType(propsBean.getCycleDeliveryType());

            // For non-type-1 orders, the chosen millis are formatted as yyyy-MM-dd and parsed
            // back, which gives the start of that day in the default time zone; for example, 15:30
            // becomes 00:00. If parsing fails, the raw millis are used.
            if (propsBean.getCycleDeliveryType() != 1){
                Date deliveryDay = new Date();
                deliveryDay.setTime(deliveryDateMillis);
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = dayFormat.format(deliveryDay);
                skuSpecPropsBean.setDateStr(dateStr);
                try {
                    skuSpecPropsBean.setDeliveryDate(String.valueOf(dayFormat.parse(dateStr).getTime()));
                }catch (ParseException e){
                    skuSpecPropsBean.setDeliveryDate(String.valueOf(deliveryDateMillis));
                    e.printStackTrace();
                }
                // The amount is per-count times the delivery count, for example 2 × 4 = 8. The
                // send type is replaced by a new DTO that carries only the per-count.
                skuSpecPropsBean.setAmount(perCount*deliveryTime.getCount());
                ReserveListBean.DeliveryTimesDtos timesDtos = new ReserveListBean.DeliveryTimesDtos();
                timesDtos.setCount(perCount);
                sendInformationBean.setSendType(timesDtos);
            }else{
                sendInformationBean.setSendType(deliveryTime);
            }
            sendInformationBean.setSendMode(deliveryDate);
            skuSpecPropsBean.setCycleAttributeBean(sendInformationBean);
            // `deliveryTime` and `deliveryDate` are both non-null here, because the checks above
            // return when either is missing.
            skuSpecPropsBean.setDeliveryTimes(deliveryTime.getCount());
            skuSpecPropsBean.setDeliveryMode(propsBean.getCycleDeliveryType());
            skuSpecPropsBean.setDeliveryCycle(deliveryDate.getNum());

        }
        skuSpecPropsBean.setFromCar(propsBean.getFromType() == 1);
        skuSpecPropsBean.setReverse(propsBean.isReversePeriodic());
        skuSpecPropsBean.setSaleAmount(count);

        // The service tag is checked last, after the periodic data has been filled. An empty or
        // null tag rejects the result with the same toast as incomplete labels.
        if (hasServiceTags) {
            if (TextUtils.isEmpty(serviceTag)) {
                ToastUtils.show(context, context.getResources().getString(R.string.prompt_specifications_dialog1));
                return null;
            }
            skuSpecPropsBean.setServiceTag(serviceTag);
        }
        beanBuilt = true;
        return skuSpecPropsBean;
    }

    public int getPerCount(){
        return perCount;
    }

    public ProductPropsDialogBean getPropsBean() {
        return propsBean;
    }

    public Calendar getEndCalendar() {
        if(endCalendar == null){
            endCalendar = new Calendar();
        }
        return endCalendar;
    }

    public int getCycleTimes() {
        return cycleTimes;
    }

    public ReserveListBean.DeliveryDateDtos getDeliveryDate() {
        return deliveryDate;
    }

    /**
     * Turns null into "" and stores it, so the header can concatenate the value and run `isEmpty`
     * checks without getting "null".
     */
    public String getServiceTag() {
        if (serviceTag == null)
            serviceTag = "";
        return serviceTag;
    }

    public ReserveListBean.DeliveryTimesDtos getDeliveryTime() {
        return deliveryTime;
    }

    public List<ProductAdditionPropBean.SkuLabelProperty> getSkuLabelProps() {
        return skuLabelProps;
    }

    public String getSpecText() {
        if (specText == null)
            specText = "";
        return specText;
    }

    public int getSelectedDateIndex() {
        return selectedDateIndex;
    }

    public int getSelectedTimeIndex() {
        return selectedTimeIndex;
    }

    public Calendar getStartCalendar() {
        if(startCalendar == null){
            startCalendar = new Calendar();
        }
        return startCalendar;
    }

    public long getDeliveryDateMillis() {
        return deliveryDateMillis;
    }

    /**
     * With a null props bean, or one without addition props, all three flags become false.
     */
    public void refreshFlags() {
        hasServiceTags = checkServiceTags(propsBean);
        hasSkuLabels = checkSkuLabels(propsBean);
        hasRemark = checkRemarkFlag(propsBean);
    }

    /**
     * 检查服务标签
     */
    public final boolean checkServiceTags(ProductPropsDialogBean bean) {
        boolean flag = false;
        if (bean != null && bean.getAdditionPropBean() != null) {
            if (!CollectionUtils.isEmpty(bean.getAdditionPropBean().getServiceTags())) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 检查remark
     */
    public final boolean checkRemarkFlag(ProductPropsDialogBean bean) {
        boolean flag = false;
        if (bean != null && bean.getAdditionPropBean() != null) {
            // Only a remark flag of exactly 1 turns on the remark field.
            if (bean.getAdditionPropBean().getRemarkFlag() == 1) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 检查自定义规格标签
     */
    public final boolean checkSkuLabels(ProductPropsDialogBean bean) {
        boolean flag = false;
        if (bean != null && bean.getAdditionPropBean() != null) {
            if (!CollectionUtils.isEmpty(bean.getAdditionPropBean().getSkuLabelProperties())) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Joins the selected option names with "/". Any label without a selection is given its first
     * option, so each such label needs at least one option. For example, a label selected as "A"
     * and an unselected label whose first option is "B" give "A/B". An empty or null label list
     * leaves `specText` unchanged.
     */
    public void buildSpecText() {
        StringBuffer specBuffer;
        if (CollectionUtils.isNotEmpty(skuLabelProps)) {
            specBuffer = new StringBuffer();
            for (ProductAdditionPropBean.SkuLabelProperty skuLabelProperty : skuLabelProps) {
                if (skuLabelProperty.getSelectOption() != null) {//如果已选就不用管
                    skuLabelProperty.setSelectOption(skuLabelProperty.getSelectOption());
                    specBuffer.append(skuLabelProperty.getSelectOption().getOptionName() + "/");
                    continue;
                }
                //未选则自动选择第一项
                skuLabelProperty.setSelectOption(skuLabelProperty.getOptions().get(0));
                specBuffer.append(skuLabelProperty.getOptions().get(0).getOptionName() + "/");

            }
            // Removes the trailing separator added after the last name.
            if(specBuffer.toString().endsWith("/")){
                specBuffer.deleteCharAt(specBuffer.length()-1);
            }
            specText = specBuffer.toString();
        }
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }

    public boolean hasServiceTags() {
        return hasServiceTags;
    }

    public boolean hasRemark() {
        return hasRemark;
    }

    public boolean hasSkuLabels() {
        return hasSkuLabels;
    }

    public boolean isPromotionFlag() {
        return promotionFlag;
    }

    public boolean isPeriodicFlag() {
        return periodicFlag;
    }

    public boolean isBeanBuilt() {
        return beanBuilt;
    }
}

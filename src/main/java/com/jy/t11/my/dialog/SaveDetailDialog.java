/*
 * Bottom dialog that loads a saving breakdown for saveId and shows the total with a counting
 * animation, plus one row per benefit. The constructor starts loadSaveDetail, which sets the title
 * from saveStatus and queries UserModel. On success the total goes to priceTv and the benefit list
 * goes to the adapter. Each row formats its amount through formatPrice.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.widget.DanceTextView;
import com.jy.t11.core.widget.GradientColorTextView;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.SaveDetailBean;
import com.jy.t11.my.model.UserModel;

/**
 * 会员节省金额明细计算
 */
public class SaveDetailDialog extends BaseBottomDialog{
    public GradientColorTextView titleTv;
    public CommonAdapter<SaveDetailBean.SaveItemBean> adapter;
    public RecyclerView listRv;
    public int saveId;
    public int saveStatus;//0 待省 1 已省
    public DanceTextView priceTv;

    public SaveDetailDialog(Context context,int saveId,int saveStatus) {
        super(context);
        this.saveId = saveId;
        this.saveStatus = saveStatus;
        // This runs right after the base constructor, so it relies on initViews having already
        // found titleTv, priceTv and the adapter.
        loadSaveDetail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_save_detail;
    }

    @Override
    public void initViews() {
        titleTv = findViewById(R.id.save_title_tv);
        priceTv = findViewById(R.id.save_price_tv);
        listRv = findViewById(R.id.save_list_rv);
        listRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonAdapter<SaveDetailBean.SaveItemBean>(context,R.layout.save_detail_item) {
            @Override
            public void bindData(ViewHolder holder, SaveDetailBean.SaveItemBean itemData, int position) {
                holder.setText(R.id.title_tv, itemData.getCalculatorMainTitle());
                holder.setText(R.id.desc_tv, itemData.getCalculatorSubTitle());
                TextView priceTv = holder.getView(R.id.price_tv);
                formatPrice(priceTv,itemData.getPromotionAmount());
            }
        };
        listRv.setAdapter(adapter);
    }

    public final void loadSaveDetail(){
        // saveStatus 0 picks the expected-savings string, and any other value, such as 1, picks
        // the already-saved string.
        titleTv.setText(saveStatus == 0 ? context.getString(R.string.dialog_expect_save_txt) : context.getString(R.string.dialog_already_save_txt));
        new UserModel().queryVipBenefitCalculator(saveId, new OkHttpRequestCallback<ObjBean<SaveDetailBean>>() {
            @Override
            public void success(ObjBean<SaveDetailBean> result) {
                final double priceVal = result.getData().getTotalPromotionAmount();
                // The animation takes a float, but the end handler passes the double priceVal, so
                // the final text comes from the full double value.
                priceTv.setNumber((float)priceVal);
                priceTv.start();
                priceTv.setOnEnd(()->{
                    animatePrice(priceVal);
                });
                adapter.setItems(result.getData().getBenefitList());
            }

            // A failed request leaves every view as it was apart from the title set above.
            @Override
            public void failure(ApiBean msg) {

            }
        });
    }

    private void animatePrice(double toPrice){
        PriceUtil.setPriceText(priceTv,toPrice,15);
    }


    public final void formatPrice(TextView tv, double price){
        // Zero and negative amounts show as "0.00". When the text has a decimal point, everything
        // from the point on is passed for size-10 highlighting, for example ".50" in "12.50".
        String priceStr = price > 0 ? DigitFormatUtils.formatDecimal(price,2) : "0.00";
        if(priceStr.indexOf(".") == -1) {
            tv.setText(priceStr);
        }else{
            tv.setText(TextViewUtils.highlightFirstWithSize(priceStr,priceStr.substring(priceStr.indexOf(".")),10));
        }
    }
}

/*
 * Lets a user request a refund for one item of an order. It shows the item passed in the launching
 * intent's bundle and lets the return quantity change, asking the presenter for the refund amount
 * on each change. It also collects a reason and up to three photos, then submits. Presenter
 * results come back through the View callbacks, which fill fields that submitReturn later reads.
 * Picked photo paths live in selectedImages together with a placeholder add tile while fewer than
 * three are picked, and each path's upload result is kept in uploadedUrls. initData relies on the
 * views found in initView, so it must run after it.
 */
package com.jy.t11.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.FileUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.AmountView;
import com.jy.t11.order.bean.AfterSaleReasonBean;
import com.jy.t11.order.contract.GoodReturnContract;
import com.jy.t11.order.dialog.AfterSaleReasonDialog;
import com.jy.t11.order.presenter.GoodReturnPresenter;
import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.utils.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退货页面
 */
@Route(path = "/order/goodReturn")
public class GoodReturnActivity extends BaseActivity<GoodReturnPresenter> implements GoodReturnContract.View,View.OnClickListener,AmountView.OnAmountChangeListener {

    private ImageView goodsImage;
    private TextView goodsName;
    private TextView goodsPrice;
    private TextView goodsAmount;
    private AmountView amountView;
    private TextView returnMoney;
    private RelativeLayout reasonLayout;
    private TextView reasonSelect;
    private TextView descSelect;
    /**
     * Injected by the router and sent on submit, while the price lookups use the ids carried by
     * orderItem instead.
     */
    @Autowired
    public String orderId;
    @Autowired
    public long skuId;
    /**
     * Stays null until onSaleReasonSuccess fires and is handed to the reason dialog as is.
     */
    private Map<String, String> saleReasonMap;
    private RecyclerView imageRecyclerView;
    private CommonAdapter<String> imageAdapter = null;
    private OrderDetailBean.OrderItemsBean orderItem;
    /**
     * Maps a local image path to the value reported on upload success; an entry with an empty
     * value counts as not uploaded.
     */
    private Map<String, String> uploadedUrls = new HashMap<>();
    private String placeholderImageUri;
    /**
     * Backs the adapter directly, so changes here show after a notify or setItems.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * When true, the adapter marks each picked image that has no non-empty upload value with the
     * result overlay.
     */
    private boolean uploadInProgress = false;
    private double returnCount;
    /**
     * Set only from the reason dialog and sent on submit; the check before submitting looks at the
     * reason text, not at this field.
     */
    private String reasonIndex;
    private double returnPrice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_good_return_layout;
    }

    @Override
    public GoodReturnPresenter initPresenter() {
        return new GoodReturnPresenter();
    }

    @Override
    public String initTitle() {
        return "申请退款";
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        orderItem = (OrderDetailBean.OrderItemsBean) bundle.getSerializable("skuBean");
        GlideUtils.loadImage(orderItem.getLogoImgUrl(), goodsImage);
        goodsName.setText(orderItem.getProductName());
        String price = "¥" + orderItem.getPrice();
        SpannableString ss = new SpannableString(price);
        // Shrinks only the first character, the currency sign, to 7dp so the number stands out.
        ss.setSpan(new AbsoluteSizeSpan(7,true),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        goodsPrice.setText(ss);
        // Sale mode 2 shows the amount as a decimal with a kg unit; any other mode truncates it to
        // a whole count, e.g. 2.0 shows as (2).
        if(orderItem.getSaleMode()==2){
            goodsAmount.append("(" +orderItem.getSaleAmount()+ "kg)");
            amountView.setAmount(orderItem.getSaleAmount(), "kg");
        }else{
            goodsAmount.append("(" +(int)orderItem.getSaleAmount()+ ")");
            amountView.setAmountTxt((int)orderItem.getSaleAmount());

        }
        // The ordered amount is passed as the view's storage limit.
        amountView.setGoodsStorage(orderItem.getSaleAmount());
        amountView.setListener(this);
        // The return quantity starts at the full ordered amount, and the price request below asks
        // for that same amount; its result arrives in getRtnPrice.
        returnCount = orderItem.getSaleAmount();
        presenter.loadSaleReasons();
        presenter.loadRtnPrice(orderItem.getOrderId(), orderItem.getSkuId(), orderItem.getSaleAmount(), orderItem.getId());
    }

    @Override
    public void initView() {
        goodsImage = findViewById(R.id.gr_img);
        goodsName = findViewById(R.id.gr_name);
        goodsPrice = findViewById(R.id.gr_price);
        RelativeLayout goodsLayout = findViewById(R.id.gr_goods_lay);
        goodsAmount = findViewById(R.id.gr_goods_amount);
        amountView = findViewById(R.id.gr_goods_count);
        returnMoney = findViewById(R.id.gr_return_money);
        reasonLayout = findViewById(R.id.gr_reason_lay);
        reasonSelect = findViewById(R.id.gr_reason_select);
        RelativeLayout descLayout = findViewById(R.id.gr_desc_lay);
        descSelect = findViewById(R.id.gr_desc_select);
        reasonLayout.setOnClickListener(this);
        findViewById(R.id.gr_submit).setOnClickListener(this);


        imageRecyclerView = findViewById(R.id.gr_rv);
        LinearLayoutManager mgr = new LinearLayoutManager(context);
        mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecyclerView.setLayoutManager(mgr);
        // This URI serves as the add tile and is told apart from picked photos only by equality
        // with this string.
        placeholderImageUri = FileUtils.getResourceUri(context, R.drawable.ic_upload_pic_default).toString();
        selectedImages.add(placeholderImageUri);

        imageAdapter = new CommonAdapter<String>(context, R.layout.rg_image_item_layout, selectedImages) {
            @Override
            public void bindData(final ViewHolder holder, final String item, final int position) {
                if (item.equals(placeholderImageUri)) {
                    GlideUtils.loadImage(placeholderImageUri, holder.getView(R.id.image));
                    holder.setVisible(R.id.delete, false);
                    holder.setVisible(R.id.result, false);
                    holder.setOnClickListener(R.id.image, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePicker();
                        }
                    });
                } else {
                    GlideUtils.loadImage("file://" + item, holder.getView(R.id.image));
                    holder.setVisible(R.id.delete, true);
                    if (uploadInProgress) {
                        // The overlay shows for a pending or failed upload, i.e. no entry or an
                        // empty one for this path.
                        if (uploadedUrls.containsKey(item) && !TextUtils.isEmpty(uploadedUrls.get(item))) {
                            holder.setVisible(R.id.result, false);
                        } else {
                            holder.setVisible(R.id.result, true);
                        }
                    } else {
                        holder.setVisible(R.id.result, false);
                    }
                }
                holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time; after removing a photo from a
                        // full list of three, the add tile is appended again so more can be
                        // picked.
                        selectedImages.remove(position);
                        uploadedUrls.remove(item);
                        if (!selectedImages.contains(placeholderImageUri))
                            selectedImages.add(placeholderImageUri);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        imageRecyclerView.setAdapter(imageAdapter);
    }

    /**
     * 退款原因弹窗
     */
    private void showReasonDialog(){
        AfterSaleReasonDialog dialog = new AfterSaleReasonDialog(context);
        dialog.showReasons(saleReasonMap);
        dialog.setCallback(new ItemCallback<AfterSaleReasonBean>() {
            @Override
            public void callback(AfterSaleReasonBean afterSaleReasonBean) {
                reasonIndex = afterSaleReasonBean.getIndex();
                reasonSelect.setText(afterSaleReasonBean.getReason());
            }
        });
        dialog.show();
    }

    /**
     * 提交退款申请
     */
    private void submitReturn(){
        if(returnCount == 0){
            ToastUtils.show(context,"退货数量不能为0");
            return;
        }
        if(TextUtils.isEmpty(reasonSelect.getText().toString().trim())){
            ToastUtils.show(context,"请选择退款原因");
            return;
        }
        String desc = descSelect.getText().toString().trim();
        List<String> uploadUrls = new ArrayList<>();
        for (Map.Entry<String, String> entry : uploadedUrls.entrySet()) {
            uploadUrls.add(entry.getValue());
        }
        presenter.submitAfterSale(skuId,orderId,orderItem.getId(),returnCount,reasonIndex,returnPrice,uploadUrls,desc);
    }

    private void openImagePicker() {
        // The add tile is left out of a copy so the list passed below holds only real image paths.
        ArrayList<String> pickerPaths = new ArrayList<>(selectedImages);
        if (pickerPaths.contains(placeholderImageUri))
            pickerPaths.remove(placeholderImageUri);
        // The limit of 3 here matches the size check in onActivityResult that decides whether the
        // add tile is shown.
        ImagePicker.getInstance()
                .setTitle("选择图片")
                .showCamera(true)
                .showImage(true)
                .showVideo(false)
                .setMaxCount(3)
                .setImagePaths(pickerPaths)
                .setImageLoader(imageLoader);
        //582：选择退款图片的请求码
        ImagePicker.getInstance().start(this, 582);
    }

    private ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void loadImage(ImageView imageView, String path) {
            GlideUtils.loadImage("file://" + path, imageView);
        }

        @Override
        public void loadPreImage(ImageView imageView, String path) {
            GlideUtils.loadImage("file://" + path, imageView);
        }

        @Override
        public void clearMemoryCache() {
            GlideUtils.clearMemoryCache(context);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code must match the one used in openImagePicker; the whole list is rebuilt
        // from the picker's selection rather than merged.
        if (requestCode == 582 && resultCode == RESULT_OK) {
            selectedImages.clear();
            uploadInProgress = false;
            final ArrayList<String> extraResultItems = data.getStringArrayListExtra("selectItems");
            // With fewer than three picks the add tile goes last, e.g. two picks give [a, b, add];
            // three picks leave no tile.
            if (extraResultItems.size() < 3) {
                selectedImages.addAll(extraResultItems);
                selectedImages.add(placeholderImageUri);
            } else {
                selectedImages.addAll(extraResultItems);
            }
            // Drops upload results for photos no longer selected, so submit sends only URLs of
            // current photos.
            uploadedUrls.keySet().retainAll(selectedImages);
            imageAdapter.setItems(selectedImages);
            for (int i = 0; i < selectedImages.size(); i++) {
                // The flag turns on while the last index is handled, before that item's upload
                // request, so overlays appear for the first redraw that follows; e.g. [a, b, add]
                // sets it at index 2.
                if (i == selectedImages.size() - 1)
                    uploadInProgress = true;
                // The add tile is no picked photo and is never uploaded.
                if (selectedImages.get(i).equals(placeholderImageUri))
                    continue;
                // Photos already holding a non-empty upload value are not uploaded again.
                if (!uploadedUrls.containsKey(selectedImages.get(i)) || (uploadedUrls.containsKey(selectedImages.get(i)) && TextUtils.isEmpty(uploadedUrls.get(selectedImages.get(i))))) {
                    File file = new File(selectedImages.get(i));
                    presenter.uploadImage("file", selectedImages.get(i), file);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.gr_submit){
            submitReturn();
        }else if(v.getId() == R.id.gr_reason_lay){
            showReasonDialog();
        }
    }

    /**
     * currentCount is stored first, so a press that hits a limit still keeps the field equal to
     * the view's value.
     */
    private void changeReturnCount(double currentCount,boolean isAdd){
        returnCount = currentCount;
        // In sale mode 2 an increase jumps straight to the full ordered weight and a decrease goes
        // straight to 0; other modes step by one, e.g. 3 ordered, decrease from 3 gives 2 and a
        // price request for 2.
        if(isAdd){//加一件（一件最大为下单数量）
            if(currentCount<orderItem.getSaleAmount()){
                if(orderItem.getSaleMode()==2){
                    returnCount = orderItem.getSaleAmount();
                    amountView.setAmount(returnCount,"kg");
                }else{
                    returnCount+=1;
                    amountView.setAmountTxt((int)returnCount);
                }
                refreshPrice(returnCount);
            }
        }else {//减一件（一件最少为0）
            if(currentCount>0){
                if(orderItem.getSaleMode()==2){
                    returnCount = 0;
                    amountView.setAmount(0,"kg");
                }else{
                    returnCount-=1;
                    amountView.setAmountTxt((int)returnCount);
                }
                // At zero the price is set to 0 locally without a request; e.g. a 1.5 kg item
                // decreased shows ¥0.0.
                if(returnCount==0){
                    returnPrice = 0;
                    returnMoney.setText("¥"+returnPrice);
                }else{
                    refreshPrice(returnCount);
                }
            }
        }
    }

    /**
     * The argument is passed as the amount for the price lookup, so callers give a quantity here.
     */
    private void refreshPrice(double price){
        presenter.loadRtnPrice(orderItem.getOrderId(), orderItem.getSkuId(), price, orderItem.getId());
    }



    /**
     * The result is stored under spcode, and the adapter looks entries up by local path, so the
     * overlay clears only when spcode equals the path given to uploadImage.
     */
    @Override
    public void onUploadSuccess(String filePath, String spcode) {
        com.jy.t11.core.util.LogUtils.logMessage("upload:" + filePath);
        uploadedUrls.put(spcode, filePath);
        LogUtils.logTagged("onUploadFileSuccess", uploadedUrls.entrySet().toString());
        // A redraw happens only while the flag is set, so overlays refresh as each upload
        // finishes.
        if (uploadInProgress)
            imageAdapter.notifyDataSetChanged();
    }

    /**
     * Nothing is stored on failure, so the path keeps its overlay and is uploaded again on the
     * next pick.
     */
    @Override
    public void onUploadFailed(String error) {
        if (uploadInProgress)
            imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading(String msg) {

    }

    @Override
    public void onFailure(ApiBean apiBean) {
        ToastUtils.show(context,apiBean.getRtnMsg());
    }

    @Override
    public void onSaleReasonSuccess(Map<String, String> saleReasonMap) {
        this.saleReasonMap = saleReasonMap;
    }

    @Override
    public void onSubmitSuccess(ApiBean apiBean) {
        // RESULT_OK tells the caller that the request went through before this screen closes.
        ToastUtils.show(context,"退货申请提交成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onIncrease(double num) {
        changeReturnCount(num,true);
    }

    @Override
    public void onDecrease(double num) {
        changeReturnCount(num,false);
    }

    @Override
    public void getRtnPrice(Double rtnPrice) {
        // A null price is shown as 0; a double prints as, e.g., ¥12.5.
        returnPrice = rtnPrice==null?0:rtnPrice;
        returnMoney.setText("¥"+returnPrice);
    }
}

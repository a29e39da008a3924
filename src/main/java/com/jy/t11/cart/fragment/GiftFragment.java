/*
 * Shows the gift items of one full-gift cart activity, lets the user tick at most one of them, and
 * sends that choice to the cart. Data arrives in one of two ways: a serialized activeGroupBean
 * argument is shown at once, or a bare activityId is queried through the presenter, which then
 * loads a cart whose matching activity group is picked in onCartInfoSuccess. A tap changes
 * activeGroup's checked gift right away, before the cart edit is sent. On success the new cart is
 * posted on the event bus and the host activity finishes. On failure the earlier selection is put
 * back.
 */
package com.jy.t11.cart.fragment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.cart.R;
import com.jy.t11.cart.contract.GiftContract;
import com.jy.t11.cart.model.CartModel;
import com.jy.t11.cart.presenter.GiftPresenter;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.ActiveGroupBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartItemBean;
import com.jy.t11.core.aservice.cart.GiftSkusBean;
import com.jy.t11.core.aservice.cart.ICartCallback;
import com.jy.t11.core.aservice.cart.ICartService;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.FullReduceBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ObjWrapBean;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.event.TakeSelfCartEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.widget.NGLoadingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftFragment extends BaseFragment<GiftPresenter> implements GiftContract.View {
    public TextView fullGiftView;
    public View activeLineView;
    public TextView salesTextView;
    public RecyclerView giftRecyclerView;
    public CommonAdapter<GiftSkusBean> giftAdapter;
    public List<GiftSkusBean> giftSkus;
    public ActiveGroupBean activeGroup;
    /**
     * Read from the arguments, then replaced by activeGroup's own id when a group is given.
     * onCartInfoSuccess uses it to find this activity's group in the cart.
     */
    public long activityId;
    /**
     * A value of 4 sends edits through CartModel with buyCartType 6 and posts TakeSelfCartEvent.
     * Any other value goes through the ICartService route and posts CartEvent.
     */
    public int from = 0;
    /**
     * Selection saved just before a tap changes it, so restoreGiftSelection can put it back if the
     * edit fails.
     */
    private GiftSkusBean giftSkuBeforeEdit;
    /**
     * Set by each tap and cleared by restoreGiftSelection, so a rollback only happens after a tap.
     */
    private boolean giftEditPending;

    @Override
    public void initViews(View rootView) {
        fullGiftView = rootView.findViewById(R.id.tv_full_gift);
        activeLineView = rootView.findViewById(R.id.line_active);
        // This looks up the same id as fullGiftView, so setFullGiftVisible also shows or hides the
        // sales text.
        salesTextView = rootView.findViewById(R.id.tv_full_gift);
        giftRecyclerView = rootView.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        giftRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onFailure(ApiBean apiBean) {

    }

    @Override
    public GiftPresenter createPresenter() {
        return new GiftPresenter();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_gift;
    }

    @Override
    public void loadData() {
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        from = getArguments().getInt("from");
        activeGroup = (ActiveGroupBean) getArguments().getSerializable("activeGroupBean");
        activityId = getArguments().getLong("activityId");
        giftAdapter = new CommonAdapter<GiftSkusBean>(context, R.layout.gift_item_layout) {
            @Override
            public void bindData(ViewHolder holder, GiftSkusBean item, int position) {
                // The divider is hidden only on the last row.
                holder.setVisible(R.id.line_view, position != getItemCount() - 1);
                GlideUtils.loadImage(item.getImg(), (ImageView) holder.getView(R.id.iv_gift_img));
                holder.setText(R.id.tv_gift_name, item.getName());
                holder.setText(R.id.tv_gift_price_unit, item.getBuyUnit().getUnit());
                if (TextUtils.isEmpty(item.getAdWord())) {
                    holder.setVisible(R.id.tv_gift_desc, false);
                } else {
                    holder.setVisible(R.id.tv_gift_desc, true);
                    holder.setText(R.id.tv_gift_desc, item.getAdWord());
                }
                // In sale mode 2 amounts are weights: below 1 the amount is multiplied by 1000 and
                // shown with "g" (0.5 becomes 500 g), otherwise it is shown with "kg".
                if(item.getSaleMode() == 2){
                    if(item.getSaleAmount() < 1){
                        holder.setText(R.id.tv_num, getString(R.string.sku_num2_text, item.getSaleAmount() * 1000 + "g"));
                    }else {
                        holder.setText(R.id.tv_num, getString(R.string.sku_num2_text, item.getSaleAmount() + "kg"));
                    }
                }else {
                    // Other modes append the buy unit with its slashes removed, e.g. a unit "/box"
                    // is shown as "box".
                    holder.setText(R.id.tv_num, getString(R.string.sku_num2_text, item.getSaleAmount() + item.getBuyUnit().getUnit().replace("/", "")));
                }
                holder.setText(R.id.tv_gift_del_price, "¥" + item.getPrice());
                holder.setVisible(R.id.tv_gift_del_price, true);
                // Items that are not available show the tv_gift_loof label and never get a
                // checkbox.
                if (item.isIsHave()) {
                    holder.setVisible(R.id.tv_gift_loof, false);
                    // The checkbox appears only when lackPrice is exactly 0, that is, when the
                    // spend threshold has been reached.
                    if (activeGroup != null && activeGroup.getLackPrice() == 0) {
                        holder.setVisible(R.id.iv_gift_check, true);
                        if (activeGroup.getGiftSkuChecked() != null && activeGroup.getGiftSkuChecked().getSkuId() == item.getSkuId()) {
                            holder.setImageResource(R.id.iv_gift_check, R.drawable.ic_cart_checked);
                        } else {
                            holder.setImageResource(R.id.iv_gift_check, R.drawable.ic_cart_unchecked);
                        }
                        holder.setOnClickListener(R.id.iv_gift_check, v -> {
                                if (!UserManager.getInstance().isLoggedIn()) {
                                    ARouter.getInstance().build("/my/login").navigation();
                                    return;
                                }
                                // The snapshot is taken before the selection is changed, so a
                                // failed request can undo the change.
                                giftSkuBeforeEdit = activeGroup.getGiftSkuChecked();
                                giftEditPending = true;
                                // Tapping the gift that is already checked unticks it. That sends
                                // isCheck false with an empty skuId; any other gift replaces the
                                // current choice.
                                if (activeGroup.getGiftSkuChecked() != null && activeGroup.getGiftSkuChecked().getSkuId() == item.getSkuId()) {
                                    activeGroup.setGiftSkuChecked(null);
                                    requestEditCart(false, activeGroup.getActivityId(), "", item.getStoreId());
                                } else {
                                    activeGroup.setGiftSkuChecked(item);
                                    requestEditCart(true, activeGroup.getActivityId(), item.getSkuId() + "", item.getStoreId());
                                }
                                // Redraws the list at once from the changed selection, without
                                // waiting for the server reply.
                                notifyDataSetChanged();
                        });
                    } else {
                        holder.setVisible(R.id.iv_gift_check, false);
                    }
                } else {
                    holder.setVisible(R.id.iv_gift_check, false);
                    holder.setVisible(R.id.tv_gift_loof, true);
                }
            }
        };
        giftRecyclerView.setAdapter(giftAdapter);
        if (activeGroup != null) {
            // The raw cast requires getGiftSkus() to return an ArrayList at runtime.
            giftSkus = (ArrayList) activeGroup.getGiftSkus();
            activityId = activeGroup.getActivityId();
            giftAdapter.setItems(giftSkus);
            refreshSalesText();
        } else {
            // With no group and no positive activityId, nothing is loaded and the list stays
            // empty.
            if (activityId > 0) {
                presenter.queryOtherUnionSku(activityId);
            }
        }
    }

    /**
     * Builds the edit request for a gift SKU (skuType 2). The loading bar shown here is dismissed
     * by every success and failure callback.
     */
    public final void requestEditCart(boolean isCheck, long activityId, String skuId, String storeId) {
        NGLoadingBar.show(context);
        HashMap<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("skuId", skuId);
        params.put("skuType", 2);
        params.put("isCheck", isCheck);
        params.put("storeId", storeId);
        if (from == 4) {
            params.put("buyCartType", 6);
        }
        if (from == 4) {
            CartModel cartModel = new CartModel();
            // The success handler posts the new cart as a type-3 TakeSelfCartEvent, then closes
            // the host activity.
            cartModel.modifyUserCart(params, new OkHttpRequestCallback<ObjBean<CartBean>>() {
                @Override
                public void success(ObjBean<CartBean> data) {
                    TakeSelfCartEvent event = new TakeSelfCartEvent();
                    event.setType(3);
                    event.setCartBean(data.getData());
                    EventBusUtils.post(event);
                    NGLoadingBar.dismiss();
                    getActivity().finish();
                }

                @Override
                public void failure(ApiBean bean) {
                    NGLoadingBar.dismiss();
                    // On failure the screen stays open and the selection made before the tap is
                    // restored.
                    restoreGiftSelection();
                }
            });
        } else {
            ((ICartService) ARouter.getInstance().build("/cart/service/addCart").navigation())
                    .editCartInfo(params, new ICartCallback() {
                        @Override
                        public void getCartInfo(ObjBean<CartBean> bean) {
                            if (from == 4) {
                                TakeSelfCartEvent event = new TakeSelfCartEvent();
                                event.setType(3);
                                event.setCartBean(bean.getData());
                                EventBusUtils.post(event);
                            } else {
                                EventBusUtils.post(new CartEvent(bean.getData(), true, getClass().getName()));
                            }
                            NGLoadingBar.dismiss();
                            getActivity().finish();
                        }

                        @Override
                        public void failure(ApiBean data) {
                            NGLoadingBar.dismiss();
                            restoreGiftSelection();
                        }
                    });
        }
    }

    /**
     * Rolls back only while a tap is pending and a group exists. The flag is cleared either way,
     * so a second failure callback does nothing.
     */
    private void restoreGiftSelection() {
        if (giftEditPending && activeGroup != null) {
            activeGroup.setGiftSkuChecked(giftSkuBeforeEdit);
            giftAdapter.notifyDataSetChanged();
        }
        giftEditPending = false;
    }

    public final void setFullGiftVisible(boolean visible) {
        fullGiftView.setVisibility(visible ? View.VISIBLE : View.GONE);
        activeLineView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the banner from activeGroup: threshold met, amount still lacking, or hidden when there
     * is no group.
     */
    public final void refreshSalesText() {
        if (activeGroup != null) {
            if (activeGroup.isMatchFlag()) {
                setFullGiftVisible(true);
                String giftCheck;
                // The labelled block sets giftCheck to "1" when a gift is checked and "0"
                // otherwise, and passes it into the limit string.
                aGiftCheck:
                {
                    if (activeGroup.getGiftSkuChecked() != null) {
                        giftCheck = "1";
                        break aGiftCheck;
                    }
                    giftCheck = "0";
                }
                String format = context.getResources().getString(R.string.cart_sales_limit_str_500, activeGroup.getAdword4(), giftCheck);
                SpannableString span = new SpannableString(format);
                // highlight the last three characters
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_cc2225));
                // Colours the last three characters of the formatted string.
                int start = format.length() - 3;
                int end = format.length();
                span.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                salesTextView.setText(span);
            } else {
                setFullGiftVisible(true);
                // When the threshold is not met, the lacking amount goes into the text. The first
                // match of its price-formatted form is highlighted.
                String format = context.getResources().getString(R.string.cart_sales_str_500, activeGroup.getAdword4(), DigitFormatUtils.formatDecimal(activeGroup.getLackPrice()));
                salesTextView.setText(TextViewUtils.highlightFirstWithColor(format, PriceUtil.formatPrice(activeGroup.getLackPrice()), context.getResources().getColor(R.color.color_cc2225)));
            }
        } else {
            setFullGiftVisible(false);
        }
    }

    @Override
    public void onCartInfoSuccess(CartBean cartBean) {
        if (from == 4) {
            TakeSelfCartEvent event = new TakeSelfCartEvent();
            event.setType(3);
            event.setCartBean(cartBean);
            EventBusUtils.post(event);
        } else {
            EventBusUtils.post(new CartEvent(cartBean, true, getClass().getName()));
        }
        if (cartBean != null && cartBean.getItems() != null) {
            for (CartItemBean item : cartBean.getItems()) {
                if (item.getActivityGroup() == null) continue;
                // The first group with a matching activityId is taken. If none matches,
                // activeGroup keeps its earlier value and giftSkus keeps the list from the query.
                if (item.getActivityGroup().getActivityId() == activityId) {
                    activeGroup = item.getActivityGroup();
                    break;
                }
            }
        }
        if (activeGroup != null) {
            giftSkus = (ArrayList) activeGroup.getGiftSkus();
        }
        giftAdapter.setItems(giftSkus);
        refreshSalesText();
    }

    @Override
    public void onQueryOtherUnionSkuInfoSuccess(ObjWrapBean<FullReduceBean> bean) {
        // The query result supplies the gift list. Loading the cart next (default cart when from
        // is 4, buyer cart otherwise) delivers the group to onCartInfoSuccess.
        if (bean != null) {
            giftSkus = bean.getGiftResDtos();
        }
        if (from == 4) {
            presenter.loadDefaultCart();
        } else {
            presenter.loadBuyerCart();
        }
    }

    @Override
    public void hideLoading(String message) {
    }

    @Override
    public void showLoading(String message) {
    }
}

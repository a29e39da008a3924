/*
 * Shows a list of categories, each of which can expand into second-level items, next to a paged
 * product list for the chosen category. loadData asks the presenter for categories.
 * onCategoryListSuccess selects the first one and requests its page 1, and onCategorySkuSuccess
 * either replaces or extends the product list. The fields selectedCateId and page are shared state
 * that category taps, pull-to-refresh and load-more all rewrite before each product request.
 * Add-to-cart taps go to the presenter, and a successful cart update is re-posted as a
 * TakeSelfCartEvent.
 */
package com.jy.t11.takeself.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.event.TakeSelfCartEvent;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.widget.NoScrollRecyclerView;
import com.jy.t11.core.widget.T11VipPriceWidgetLayout;
import com.jy.t11.core.widget.adapter.AddCartActionCallback;
import com.jy.t11.core.widget.adapter.SkuListViewHolderUtil;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.takeself.R;
import com.jy.t11.takeself.bean.TakeSelfCateBean;
import com.jy.t11.takeself.bean.TakeSelfProductBean;
import com.jy.t11.takeself.bean.TakeSelfSecondCateBean;
import com.jy.t11.takeself.contract.TakeSelfCategoryContract;
import com.jy.t11.takeself.presenter.TakeSelfCategoryPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/takeself/category")
public class TakeSelfCategoryFragment extends BaseFragment<TakeSelfCategoryPresenter> implements TakeSelfCategoryContract.View, OnRefreshLoadMoreListener {

    public RecyclerView cateRecyclerView;
    public RecyclerView productRecyclerView;
    public CommonAdapter<TakeSelfCateBean> cateAdapter;
    public CommonAdapter<TakeSelfProductBean> productAdapter;
    public TextView cateTitle;
    public SmartRefreshLayout refreshLayout;

    public SkuListViewHolderUtil skuListUtil;

    /**
     * Holds either a top-level or a second-level category id, since taps at both levels write it.
     * Both adapters compare against it to decide highlighting. It stays -1 until categories
     * arrive, and -1 is passed as-is if a refresh or load-more happens before then.
     */
    public long selectedCateId = -1;

    /**
     * One-based page of the current category. It is reset to 1 on every category change and
     * refresh, and incremented just before each load-more request.
     */
    public int page = 1;

    @Override
    public void initViews(View contentView) {
        // A single helper binds every product row, so its target id, view type and callback are
        // set again on each bind below.
        skuListUtil = new SkuListViewHolderUtil(context);
        cateRecyclerView = contentView.findViewById(R.id.cate_rv);
        cateTitle = contentView.findViewById(R.id.cate_title);
        productRecyclerView = contentView.findViewById(R.id.product_rv);
        cateRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        productRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);


        cateAdapter = new CommonAdapter<TakeSelfCateBean>(context, R.layout.take_self_cate_item_layout) {
            @Override
            public void bindData(ViewHolder viewHolder, TakeSelfCateBean cate, int position) {
                viewHolder.setText(R.id.item_name, cate.getName());
                viewHolder.setOnClickListener(R.id.item_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the already selected category does nothing, which avoids a
                        // duplicate page-1 request and list reset.
                        if (selectedCateId != cate.getId()) {
                            selectedCateId = cate.getId();
                            page = 1;
                            presenter.loadCategorySkus(cate.getId(), page);
                            cateTitle.setText(cate.getName());
                            // Resolves to cateAdapter, because the anonymous listener has no such
                            // method. The whole list must be rebound so the previously selected
                            // row loses its white background and its child list.
                            notifyDataSetChanged();
                        }
                    }
                });
                NoScrollRecyclerView recyclerView = viewHolder.getView(R.id.item_sub);
                // Rows are recycled, so the child list's layout manager and adapter are set again
                // on every bind rather than once.
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // Only the row whose id equals selectedCateId shows its children and a white
                // label. Every other row collapses its child list and uses the grey background.
                if (selectedCateId == cate.getId()) {
                    viewHolder.setBackgroundColor(R.id.item_name, Color.WHITE);
                    // A fresh child adapter is built on each bind from cate.getChildren(), so the
                    // sub list always reflects the latest selection.
                    recyclerView.setAdapter(new CommonAdapter<TakeSelfSecondCateBean>(context, R.layout.take_self_cate_sub_item_layout, cate.getChildren()) {
                        @Override
                        public void bindData(ViewHolder viewHolder, TakeSelfSecondCateBean bean, int position) {
                            TextView itemSubName = viewHolder.getView(R.id.item_sub_name);

                            itemSubName.setText(bean.getName());
                            // A second-level item is red only when its own id is the selected one,
                            // because selectedCateId also stores second-level ids.
                            if (selectedCateId == bean.getId()) {
                                // 设置选中效果样式
                                itemSubName.setTextColor(Color.parseColor("#cc2225"));
                            } else {
                                itemSubName.setTextColor(Color.parseColor("#222222"));
                            }
                            viewHolder.setOnClickListener(R.id.item_sub_name, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (selectedCateId != bean.getId()) {
                                        selectedCateId = bean.getId();
                                        page = 1;
                                        presenter.loadCategorySkus(bean.getId(), page);
                                        cateTitle.setText(bean.getName());
                                        // Inside the child adapter's listener this call resolves
                                        // to the child adapter, so only the sub list is rebound,
                                        // not cateAdapter.
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.setBackgroundColor(R.id.item_name, Color.parseColor("#F4F4F4"));
                    recyclerView.setVisibility(View.GONE);
                }
                TextView itemName = viewHolder.getView(R.id.item_name);
                // Bold marks the selected top-level row; a rebind of an unselected row resets it
                // to normal.
                itemName.setTypeface(selectedCateId == cate.getId() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        };
        cateRecyclerView.setAdapter(cateAdapter);

        // Each product is copied into a CommonSkuListBean so the shared SkuListViewHolderUtil can
        // bind it into the common sku row layout.
        productAdapter = new CommonAdapter<TakeSelfProductBean>(context, R.layout.item_list_sku_type_view) {
            @Override
            public void bindData(final ViewHolder viewHolder, TakeSelfProductBean product, int position) {
                CommonSkuListBean bean = new CommonSkuListBean();
                bean.setSkuId(product.getSkuId());
                bean.setStoreId(product.getStoreId());
                bean.setStoreId(product.getStoreId());
                bean.setImgUrl(product.getSkuImgUrl());
                bean.setSkuName(product.getSkuName());
                bean.setSkuDesc(product.getAdWords());

                bean.mMemberPrice = product.mMemberPrice;
                bean.mPriceType = product.mPriceType;

                // Every promotion entry contributes its label to the tag list. Any entry with type
                // 100 and interests flag 1 also copies the product's promotion price into the vip
                // price.
                if (product.getPromtSkuDtoList() != null && product.getPromtSkuDtoList().size() > 0) {
                    List<TakeSelfProductBean.PromtSkuDtoListBean> promtList = product.getPromtSkuDtoList();
                    List<String> promtLabels = new ArrayList<>();
                    for (int i = 0; i < promtList.size(); i++) {
                        if (promtList.get(i).getType() == 100 && promtList.get(i).getInterestsFlag() == 1) {
                            bean.setVipPrice(product.getPromtPrice());
                        }
                        promtLabels.add(promtList.get(i).getLabel());
                    }
                    bean.setPromtTagList(promtLabels);
                }
                // Chooses the crossed-out price. With promtPrice 8 and a vip price set above, it
                // uses salePrice. With promtPrice 8 and no vip price, it uses price. With
                // promtPrice 0, it uses price regardless of the vip price.
                bean.setPromtPrice(product.getPromtPrice());
                if (bean.getPromtPrice() > 0) {
                    if (bean.getVipPrice() > 0.0) {
                        bean.setOrigePrice(product.getSalePrice());
                    } else {
                        bean.setOrigePrice(product.getPrice());
                    }
                } else {
                    bean.setOrigePrice(product.getPrice());
                }
                bean.setBuyUnit(product.getBuyUnit());
                bean.setSaleMode(product.getSaleMode());
                bean.setHasStock(product.isStkStatus());
                bean.setSkuAdditionProps(product.getSkuAdditionProps());
                bean.setServiceTags(product.getServiceTags());
                bean.setBuyRule(product.getBuyRule());
                bean.setTempContrl(product.getTempControl());

                skuListUtil.setTargetId(2);
                skuListUtil.setViewType(258);
                skuListUtil.setUseCallback(true);

                // Because the helper is shared, the callback is replaced on each bind. Every row's
                // add-to-cart action then goes to presenter.addToCart with the sku, buy rule,
                // props and quantity.
                skuListUtil.setCallback(new AddCartActionCallback() {
                    @Override
                    public void onAddToCart(long skuId, String buyRule, SkuAddCartPropsBean skuAddCartPropsBean, double buyNum) {
                        presenter.addToCart(skuId, buyRule, skuAddCartPropsBean, buyNum);
                    }
                });

                // Must run before the margin logic below, which reads the visibility of views that
                // this bind sets, such as the promotion tags and the near-buy description.
                skuListUtil.bindView(viewHolder, bean, null);

                //会员价组件
                T11VipPriceWidgetLayout vipPriceWidgetLayout = viewHolder.getView(R.id.vip_price_view);
                // updatePrice decides whether the member-price widget is visible, and the code
                // below branches on that visibility.
                vipPriceWidgetLayout.updatePrice(bean.mMemberPrice, T11VipPriceWidgetLayout.PageInfoEnum.PAGE_TAKESELF_TYPE, bean.mPriceType);

                //会员价组件可见时隐藏原价标签
                if (vipPriceWidgetLayout.getVisibility() == View.VISIBLE) {
                    View oldPriceView = viewHolder.getView(R.id.tv_old_price);
                    oldPriceView.setVisibility(View.GONE);
                }

                View lineView = viewHolder.getView(R.id.item_line);
                LinearLayout.LayoutParams itemLineParam = (LinearLayout.LayoutParams) lineView.getLayoutParams();

                View bottom = viewHolder.getView(R.id.ll_bottom);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottom.getLayoutParams();
                // Picks margins from three layouts. With no tags and no description, the bottom
                // margin is dp_27 if the vip widget shows, else dp_45. With both present, it is
                // dp_47. With exactly one present, it is dp_45 if the widget is gone, else dp_28.
                // The divider uses dp_5 when the widget shows and dp_10 otherwise, except in the
                // both-present case, which always uses dp_10.
                if (!hasPromtTags(viewHolder) && viewHolder.getView(R.id.fl_desc_near_buy).getVisibility() == View.GONE) {
                    layoutParams.topMargin = context.getResources().getDimensionPixelSize(vipPriceWidgetLayout.getVisibility() == View.VISIBLE ? R.dimen.dp_27 : R.dimen.dp_45);
                    itemLineParam.topMargin = context.getResources().getDimensionPixelSize(vipPriceWidgetLayout.getVisibility() == View.VISIBLE ? R.dimen.dp_5 : R.dimen.dp_10);
                } else if (hasPromtTags(viewHolder) && viewHolder.getView(R.id.fl_desc_near_buy).getVisibility() == View.VISIBLE) {
                    layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_47);
                    itemLineParam.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_10);

                } else {
                    //兜底情况
                    layoutParams.topMargin = context.getResources().getDimensionPixelSize(vipPriceWidgetLayout.getVisibility() == View.GONE ? R.dimen.dp_45 : R.dimen.dp_28);
                    itemLineParam.topMargin = context.getResources().getDimensionPixelSize(vipPriceWidgetLayout.getVisibility() == View.VISIBLE ? R.dimen.dp_5 : R.dimen.dp_10);
                }
            }
        };
        productRecyclerView.setAdapter(productAdapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_take_self_category;
    }

    @Override
    public boolean needsEventBus() {
        // Returns true; onStoreEvent below relies on this fragment being an event subscriber.
        return true;
    }

    @Override
    public void loadData() {
        // Starts the whole chain: categories first, then products of the first category via
        // onCategoryListSuccess.
        presenter.loadCategories();
    }

    @Override
    public void onCategoryListSuccess(List<TakeSelfCateBean> cateList) {
        // selectedCateId is set before cateAdapter.setItems, so the first row binds as selected
        // and expanded. On a null or empty list the products are cleared, but the previous
        // selection id is kept.
        if (cateList != null && cateList.size() > 0) {
            page = 1;
            presenter.loadCategorySkus(cateList.get(0).getId(), page);
            cateTitle.setText(cateList.get(0).getName());
            selectedCateId = cateList.get(0).getId();
        } else {
            productAdapter.setItems(null);
        }
        cateAdapter.setItems(cateList);
    }

    @Override
    public TakeSelfCategoryPresenter createPresenter() {
        return new TakeSelfCategoryPresenter();
    }

    @Override
    public void onCategorySkuSuccess(List<TakeSelfProductBean> skuList) {
        // Both finish calls are made because this one callback serves category taps,
        // pull-to-refresh and load-more alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 replaces the list, whether it comes from a tap, a refresh or the first category.
        // Later pages are appended.
        if (page == 1) {
            productAdapter.setItems(skuList);
        } else if (skuList == null) {
            // A failed later page comes as null; the next load-more asks for it again.
            page--;
        } else {
            productAdapter.addItems(skuList);
        }
    }

    @Override
    public void onFailure(ApiBean bean) {
        // Shows the server's return message as a toast; the refresh and load-more indicators are
        // not finished here.
        showToast(bean.getRtnMsg());
    }

    @Override
    public void showLoading(String key) {

    }

    @Override
    public void hideLoading(String key) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pre-increment means page already holds the requested number. For example, page 2 becomes
        // 3 and page 3 is requested, and a null result for it rolls page back to 2.
        presenter.loadCategorySkus(selectedCateId, ++page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Re-requests the first page of whichever category or sub-category is currently selected.
        page = 1;
        presenter.loadCategorySkus(selectedCateId, page);
    }

    @Override
    public void onCartSuccess(CartBean cartBean) {
        // Wraps the returned cart in a type-3 TakeSelfCartEvent so other listeners can update from
        // it.
        TakeSelfCartEvent updateCart = new TakeSelfCartEvent();
        updateCart.setType(3);
        updateCart.setCartBean(cartBean);
        EventBusUtils.post(updateCart);
    }

    /**
     * True only when the promotion flow layout is visible and actually holds tag views.
     */
    public final boolean hasPromtTags(ViewHolder viewHolder) {
        FlowLayout flowLayout = viewHolder.getView(R.id.ll_promt);
        return flowLayout.getVisibility() == View.VISIBLE && flowLayout.getChildCount() > 0;
    }


    /**
     * On a MallEvent, categories are reloaded from scratch. onCategoryListSuccess then moves the
     * selection back to the first category and page 1, discarding the current position.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStoreEvent(MallEvent event) {
        presenter.loadCategories();
    }
}

/*
 * Paged list of the user's coupons of one type, fetched by the base recycler fragment from the
 * findUserCouponByType endpoint. The type comes from the fragment arguments on every request. The
 * empty state is restyled with links to the coupon centre and to history. couponListener is
 * optional. When it is set, loadData asks it for the available-coupon count and a tab key to
 * decide which history and coupon-centre entries show, and a pull-to-refresh tells it to refresh.
 */
package com.jy.t11.my.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseRecyclerObjFragment;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ObjWrapBean;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.widget.DCenterTextView;
import com.jy.t11.my.CouponListActivity;
import com.jy.t11.my.R;
import com.jy.t11.my.adapter.CouponAdapter;
import com.jy.t11.my.presenter.ConponPresenter;
import com.jy.uniapp.util.UniAppUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponListFragment extends BaseRecyclerObjFragment<CouponBean, ConponPresenter> implements View.OnClickListener {

    public LinearLayout historyTabLayout;

    public int type = 0;

    public CouponListActivity.GetCouponCallbackListener couponListener;
    public View lineView;
    public TextView historyCouponText;
    public DCenterTextView getCouponText;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        historyTabLayout = view.findViewById(R.id.history_tab_ll);
        lineView = view.findViewById(R.id.line_view);
        historyCouponText = view.findViewById(R.id.tv_history_coupon);
        getCouponText = view.findViewById(R.id.tv_get_coupon);
        historyCouponText.setOnClickListener(this);
        getCouponText.setOnClickListener(this);
        //设置空态
        pageState.getEmptyView().setBackgroundColor(Color.parseColor("#F4F4F4"));
        ((ImageView) pageState.getEmptyImgView()).setImageResource(R.drawable.ic_empty_cash_tip);
        ((TextView) pageState.getEmptyMsgView()).setText("暂无优惠券");
        ((TextView) pageState.getEmptyMsgView()).setTextColor(Color.parseColor("#222222"));
        ((TextView) pageState.getEmptyMsgView()).setTextSize(16);

        ((TextView) pageState.getEmptySubMsgView()).setText("前往领券中心");
        ((TextView) pageState.getEmptySubMsgView()).setTextColor(Color.parseColor("#CC2225"));
        ((TextView) pageState.getEmptySubMsgView()).setTextSize(12);
        // Padding is given in dp and converted to pixels here, so the pill background keeps its
        // size across screen densities.
        int hPadding = ScreenUtils.dp2px(context, 15.5f);
        int vPadding = ScreenUtils.dp2px(context, 6f);
        pageState.getEmptySubMsgView().setPadding(hPadding, vPadding, hPadding, vPadding);
        pageState.getEmptySubMsgView().setBackgroundResource(R.drawable.shape_btn_empty_light_bg);
        Drawable subDrawable = pageState.getEmptySubMsgView().getBackground();
        // mutate() gives this view its own drawable state, so setting the alpha (15 of 255) does
        // not fade other views that use the same background resource.
        subDrawable.mutate().setAlpha(15);

        pageState.getEmptySubMsgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicJump.jumpByCode(context, 18, null, null, null);
            }
        });
        ((TextView) pageState.getEmptyMsgBottomView()).setText("查看历史优惠券");
        pageState.getEmptyMsgBottomView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/my/historyCouponList").navigation();
            }
        });

    }


    @Override
    public Type getResponseType() {
        // The anonymous TypeReference subclass keeps the full generic type, so the response parses
        // as ObjBean<ObjWrapBean<CouponBean>>.
        return new TypeReference<ObjBean<ObjWrapBean<CouponBean>>>() {
        }.getType();
    }

    @Override
    public String getRequestUrl() {
        return "market-app/IAppCouponRpcService/findUserCouponByType";
    }

    @Override
    public String getPageNoKey() {
        return "pageNo";
    }

    @Override
    public String getPageSizeKey() {
        return "pageSize";
    }

    @Override
    public MultiItemTypeAdapter createAdapter() {
        CouponAdapter adapter = new CouponAdapter(context, R.layout.coupon_common_item) {
            @Override
            public void addItems(List<CouponBean> list) {
                super.addItems(list);
            }


            @Override
            public void setItems(List<CouponBean> list) {
                super.setItems(list);
            }
        };
        return adapter;
    }


    @Override
    public Map<String, Object> createRequestParams() {
        // The arguments bundle must be set, or this throws. A missing "type" key reads as 0
        // through Bundle.getInt. The value is also stored in the type field each time a request is
        // built.
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        return map;
    }

    @Override
    public List extractList(ObjWrapBean<CouponBean> objBean) {
        // A null response gives a null list, which is left to the base class.
        return objBean != null ? objBean.getCouponList() : null;
    }


    @Override
    public void handleListResult(ObjWrapBean<CouponBean> objBean) {
        // The listener is told only on pull-to-refresh, and before the base class handles the
        // page. Load-more pages do not trigger it.
        if (isPullToRefresh) {
            //如果下拉刷新了,则需要调用接口变更可用数量
            if (couponListener != null) {
                couponListener.onRefresh();
            }
        }
        super.handleListResult(objBean);
    }

    @Override
    public ConponPresenter createPresenter() {
        return new ConponPresenter();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_coupon_list;
    }

    @Override
    public void loadData() {
        // Empty-view visibility is recomputed after each load is started, using the counts the
        // listener holds at that moment.
        super.loadData();
        if (couponListener != null) {
            updateEmptyViews(couponListener.getCouponType(), couponListener.getTabKey());
        }
    }


    /**
     * 根据接口返回的状态改变显示逻辑
     *
     * @param couponType 获取可用优惠券数
     *                   0表示暂无新优惠券
     *                   大于0表示有新优惠券
     * @param tabKey     为空表示无已过期和使用的优惠券 否则表示有数据
     */
    public final void updateEmptyViews(int couponType, String tabKey) {
        // Both empty hides the whole history tab and both empty-state links. Otherwise the three
        // branches below choose which entries show. For example, couponType 3 with an empty tabKey
        // shows only the history text and the bottom history link, and hides the coupon-centre
        // entries.
        if (couponType == 0 && TextUtils.isEmpty(tabKey)) {//两个都为空
            //已使用和过期的优惠券为0 可用的优惠券为0
            historyTabLayout.setVisibility(View.GONE);
            pageState.getEmptyMsgBottomView().setVisibility(View.GONE);
            pageState.getEmptySubMsgView().setVisibility(View.GONE);
        } else {
            if (couponType > 0 && !TextUtils.isEmpty(tabKey)) {//可使用大于零。已过期和已使用集合不为空
                lineView.setVisibility(View.VISIBLE);
                historyCouponText.setVisibility(View.VISIBLE);
                getCouponText.setVisibility(View.VISIBLE);
                pageState.getEmptyMsgBottomView().setVisibility(View.VISIBLE);
                pageState.getEmptySubMsgView().setVisibility(View.VISIBLE);
            } else if (couponType > 0) {
                //可使用大于零。已过期和已使用为空
                lineView.setVisibility(View.GONE);
                getCouponText.setVisibility(View.GONE);
                historyCouponText.setVisibility(View.VISIBLE);
                pageState.getEmptyMsgBottomView().setVisibility(View.VISIBLE);
                pageState.getEmptySubMsgView().setVisibility(View.GONE);
            } else {
                //可使用等于0. 已过期和已使用不为空
                lineView.setVisibility(View.GONE);
                getCouponText.setVisibility(View.VISIBLE);
                historyCouponText.setVisibility(View.GONE);
                pageState.getEmptyMsgBottomView().setVisibility(View.GONE);
                pageState.getEmptySubMsgView().setVisibility(View.VISIBLE);
            }
            // The history tab row is shown in all three non-empty cases. Only its children differ.
            historyTabLayout.setVisibility(View.VISIBLE);
        }

    }

    public void setCouponListener(CouponListActivity.GetCouponCallbackListener couponListener) {
        this.couponListener = couponListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_history_coupon) {//查看历史优惠券
            ARouter.getInstance().build("/my/historyCouponList").navigation();
        } else if (id == R.id.tv_get_coupon) {//查看领券中心
            // The coupon-centre route is formatted with the currently selected location id from
            // StoreOptionManager.
            UniAppUtil.getInstance().openUniMP(context, "__UNI__0000000", getString(R.string.text_collect_coupon_page_route, StoreOptionManager.getInstance().getSelectedLocationId()));
        }
    }
}

package com.jy.t11.order.contract;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.order.bean.ReceivingCalendarBean;
import com.jy.t11.order.bean.RedPacketBean;
import com.jy.t11.order.bean.SureReceiveBean;

/**
 * 功能描述:订单列表
 */
public interface OrderContract {

  /**
   * Callbacks for the order list screen, one for each request result.
   */
  interface View extends BaseView {

    void onGetGoodsList(SureReceiveBean bean);

    void onSureReceiveSuccess(boolean addSuccess);

    //请求订单周期性配送的信息
    void onQueryOrderCycleDeliveryState(ReceivingCalendarBean bean);

    void onCopySuccess(ApiBean apibean);

    void onDeleteSuccess(ApiBean apiBean);

    void onQueryRedPacketSuccess(RedPacketBean redPacketBean);

    void onGetWxProgramCodeSuccess(String s);

  }

  /**
   * Declares no methods, so an implementation has nothing to provide.
   */
  interface Presenter {

  }

  interface Model {
  }

}

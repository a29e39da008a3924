package com.jy.t11.core.aservice.cart;

import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.SimpleSkuBean;

import java.util.List;

/**
 * 后台返回的拆单数据
 */
public class SplitTipListBean extends Bean {

    /**
     * 商品列表
     */
    public List<SimpleSkuBean> simpleSkuList;

    /**
     * 门店名称
     */
    public String storeDesc;

    /**
     * 服务方式
     */
    public String toPayType;

    /**
     * 拆单后订单总金额
     */
    public String totalAmount;

    /**
     * 拆单后订单包含商品数
     */
    public String totalNum;
}

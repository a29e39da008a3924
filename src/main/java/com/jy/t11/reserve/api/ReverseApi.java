package com.jy.t11.reserve.api;

/**
 * @describe：预定api
 */

public class ReverseApi {
    /**
     * 预定页配置（标签开关、背景图、分享图）
     */
    public static final String RESERVE_CONFIG = "market-app/IAppReserveQueryRpcService/queryReserveConfiguration";
    /**
     * 预定品类，参数 type：1 预定，2 周期购
     */
    public static final String RESERVE_CATEGORIES = "market-app/IAppReserveQueryRpcService/queryReserveCategoryList";
    /**
     * 预定商品分页列表
     */
    public static final String RESERVE_SKUS = "market-app/IAppReserveQueryRpcService/queryReserveSkuList";
}

/*
 * Builds and sends the after-sale network requests through RequestFactory: image upload, the
 * reason list, the refund price for a return quantity, and the final after-sale submission. Each
 * method only assembles its parameters and hands the callback straight to the request manager, so
 * parsing and threading are left to the callback the presenter supplies.
 */
package com.jy.t11.order.model;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.model.BaseModel;
import com.jy.t11.order.contract.GoodReturnContract;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodReturnModel extends BaseModel implements GoodReturnContract.Model {


    /**
     * 图片上传
     *
     * @param type     string 分类|
     * @param fileName string 文件名|
     * @param file     file 文件流|
     */
    public void uploadFile(String type, String fileName, File file, OkHttpRequestCallback<ObjBean<String>> callback) {
        RequestFactory.getRequestManager(this)
                .postFile("", type, fileName, file, callback);
    }

    /**
     * 获取售后原因接口
     */
    public void getAfterSaleReason(OkHttpRequestCallback<ObjBean<Map<String, String>>> callback) {
        RequestFactory.getRequestManager(this)
                .post("s11-ass/IAfterSaleRpcService/getAfterSaleReason",
                        callback);
    }

    /**
     * 退货退款金额接口
     *
     * @param orderCode    String 订单编号|
     * @param skuId        long SKU ID|
     * @param returnAmount double 退货数量|
     * @param orderItemId  String 子订单标识|
     */
    public void getReturnPrice(String orderCode, long skuId,
                               double returnAmount, String orderItemId,
                               OkHttpRequestCallback<ObjBean<Double>> callback) {
        // The caller's orderCode is sent under the key orderId, and the same keys are reused by
        // saveAfterSale, so both requests describe the order line in the same way.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderCode);
        map.put("skuId", skuId);
        map.put("returnAmount", returnAmount);
        map.put("orderItemId", orderItemId);
        RequestFactory.getRequestManager(this)
                .post("s11-ass/IAfterSaleRpcService/getRtnPrice", map, callback);
    }

    /**
     * 申请售后接口
     */
    public void saveAfterSale(long skuId, String orderCode, String orderItemId,
                              double returnAmount, String afterSaleCode, double payRefund,
                              List<String> picList, String remark,
                              OkHttpRequestCallback<ApiBean> callback) {
        // Parameter names differ from the server keys: afterSaleCode is sent as reason and
        // payRefund as price. A HashMap accepts null values, so a null picList or remark is still
        // put into the map rather than left out.
        Map<String, Object> map = new HashMap<>();
        map.put("orderItemId", orderItemId);
        map.put("orderId", orderCode);
        map.put("skuId", skuId);
        map.put("returnAmount", returnAmount);
        map.put("reason", afterSaleCode);
        map.put("price", payRefund);
        map.put("picList", picList);
        map.put("remark", remark);
        // formId is always sent, and always as an empty string.
        map.put("formId", "");
        RequestFactory.getRequestManager(this)
                .post("s11-ass/IAfterSaleRpcService/saveAfterSale", map, callback);
    }
}

/*
 * Delivery-time reply holding several collections: a plain list of days, two maps from string keys
 * to day lists, a map of StoreDeliveryTimeDto values for cycle delivery, a list of merged store
 * ids, and a message title and body.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;
import java.util.Map;

public class DeliveryResBean extends Bean {

  /**
   * Values here are single StoreDeliveryTimeDto objects, not day lists, so this map is read
   * differently from the two maps below.
   */
  private Map<String, StoreDeliveryTimeDto> cycleDeliveryTimeDtoMap;
  private List<DeliveryDayRpcDto> deliveryDayRpcDto;
  /**
   * deliveryDayRpcDtoMap and deliverySplitMap share one type; which key leads to which list comes
   * from the data, not from this class.
   */
  private Map<String, List<DeliveryDayRpcDto>> deliveryDayRpcDtoMap;
  private Map<String, List<DeliveryDayRpcDto>> deliverySplitMap;
  /**
   * These ids are Long, while storeId elsewhere in this package is a String, so matching one
   * against the other needs a conversion.
   */
  private List<Long> mergeStoreIds;
  /**
   * msgContent and msgTitle are plain strings, null when the reply carries no message.
   */
  private String msgContent;
  private String msgTitle;

  public Map<String, StoreDeliveryTimeDto> getCycleDeliveryTimeDtoMap() {
    return cycleDeliveryTimeDtoMap;
  }

  public List<DeliveryDayRpcDto> getDeliveryDayRpcDto() {
    return deliveryDayRpcDto;
  }

  public Map<String, List<DeliveryDayRpcDto>> getDeliveryDayRpcDtoMap() {
    return deliveryDayRpcDtoMap;
  }

  public Map<String, List<DeliveryDayRpcDto>> getDeliverySplitMap() {
    return deliverySplitMap;
  }

  public List<Long> getMergeStoreIds() {
    return mergeStoreIds;
  }

  public String getMsgContent() {
    return msgContent;
  }

  public String getMsgTitle() {
    return msgTitle;
  }

  public void setCycleDeliveryTimeDtoMap(Map<String, StoreDeliveryTimeDto> cycleDeliveryTimeDtoMap) {
    this.cycleDeliveryTimeDtoMap = cycleDeliveryTimeDtoMap;
  }

  public void setDeliveryDayRpcDto(List<DeliveryDayRpcDto> deliveryDayRpcDto) {
    this.deliveryDayRpcDto = deliveryDayRpcDto;
  }

  public void setDeliveryDayRpcDtoMap(
      Map<String, List<DeliveryDayRpcDto>> deliveryDayRpcDtoMap) {
    this.deliveryDayRpcDtoMap = deliveryDayRpcDtoMap;
  }

  public void setDeliverySplitMap(Map<String, List<DeliveryDayRpcDto>> deliverySplitMap) {
    this.deliverySplitMap = deliverySplitMap;
  }

  public void setMergeStoreIds(List<Long> mergeStoreIds) {
    this.mergeStoreIds = mergeStoreIds;
  }

  public void setMsgContent(String msgContent) {
    this.msgContent = msgContent;
  }

  public void setMsgTitle(String msgTitle) {
    this.msgTitle = msgTitle;
  }
}

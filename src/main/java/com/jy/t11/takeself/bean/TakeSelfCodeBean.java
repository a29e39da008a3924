/*
 * Pick-up details for an order: the pick-up code with its delivery time range, and the store to
 * collect from with its name, address and coordinates. The two nested beans map the pickUpCodeDto
 * and simpleStoreInfoDto objects of the reply, and either one is null when it is absent.
 */
package com.jy.t11.takeself.bean;

import com.jy.t11.core.bean.Bean;

/**
 * 提货码信息（getPickUpInfo）：提货码和自提门店
 */
public class TakeSelfCodeBean extends Bean {
    public CodeInfoBean pickUpCodeDto;
    public StoreBean simpleStoreInfoDto;

    public CodeInfoBean getPickUpCodeDto() {
        return pickUpCodeDto;
    }

    public StoreBean getSimpleStoreInfoDto() {
        return simpleStoreInfoDto;
    }

    public static class CodeInfoBean extends Bean {
        public String pickUpCode;
        public String optimalDeliveryTimeRange;

        public String getPickUpCode() {
            return pickUpCode;
        }

        public String getOptimalDeliveryTimeRange() {
            return optimalDeliveryTimeRange;
        }
    }

    public static class StoreBean extends Bean {
        /**
         * storeId is kept as a String, not a number.
         */
        public String storeId;
        public String storeName;
        public String address;
        /**
         * Longitude and latitude are primitive doubles, so a missing value reads as 0.0 and cannot
         * be told apart from a real zero.
         */
        public double longitude;
        public double latitude;

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getAddress() {
            return address;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }
}

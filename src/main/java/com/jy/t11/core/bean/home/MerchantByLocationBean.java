/*
 * Maps a merchant tied to a location from JSON via fastjson and turns its string and int support
 * flags into booleans.
 */
package com.jy.t11.core.bean.home;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;

public class MerchantByLocationBean extends Bean {
    @JSONField(name = "merchantId")
    public long merchantId;
    @JSONField(name = "locationId")
    public String locationId;
    @JSONField(name = "locationType")
    public int locationType;
    @JSONField(name = "merchantName")
    public String merchantName;
    @JSONField(name = "merchantShortName")
    public String merchantShortName;
    @JSONField(name = "supportCloud")
    public String supportCloud;
    @JSONField(name = "supportCrossBorder")
    public int supportCrossBorder;  //是否开通报关，1：是，0：否
    @JSONField(name = "supportTPlus")
    public String supportTPlus;

    /**
     * True only when supportCloud is exactly "1": null, "0" or " 1" all give false, because
     * TextUtils.equals compares whole strings and treats null as unequal to "1".
     */
    public boolean isSupportCloud() {
        return TextUtils.equals(supportCloud, "1");
    }

    /**
     * Uses the int field, so only 1 gives true and any other number gives false.
     */
    public boolean isSupportOutBuy() {
        return supportCrossBorder == 1;
    }

    public boolean isSupportTPlus() {
        return TextUtils.equals(supportTPlus, "1");
    }
}

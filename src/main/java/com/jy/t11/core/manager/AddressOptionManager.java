/*
 * Persists a chosen store address as a JSON string under a fixed preference key, replacing any
 * earlier saved value; the lazily created singleton holds no other state.
 */
package com.jy.t11.core.manager;

import com.alibaba.fastjson.JSON;
import com.jy.t11.core.bean.VirtualStoreBean;

public class AddressOptionManager {
    public static volatile AddressOptionManager instance;

    public static AddressOptionManager getInstance() {
        if (instance == null) {
            synchronized (AddressOptionManager.class) {
                if (instance == null) {
                    instance = new AddressOptionManager();
                }
            }
        }

        return instance;
    }

    public void saveAddress(VirtualStoreBean address) {
        SPManager.getInstance().put("key_input_address", JSON.toJSONString(address));
    }
}

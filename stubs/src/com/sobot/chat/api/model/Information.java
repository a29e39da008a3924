// Stand-in for the Sobot customer-service SDK (com.sobot.chat; not served):
// who starts a chat and the custom data handed to the agent.
package com.sobot.chat.api.model;

import java.util.HashMap;
import java.util.Map;

public class Information {
    private String app_key;
    private String partnerid;
    private String user_nick;
    private String user_tels;
    private Map<String, String> customInfo = new HashMap<>();

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public void setUser_tels(String user_tels) {
        this.user_tels = user_tels;
    }

    public void setCustomInfo(Map<String, String> customInfo) {
        this.customInfo = customInfo;
    }
}

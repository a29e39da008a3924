/*
 * Resolves the server endpoints and environment code once, when the singleton is constructed, from
 * built-in defaults overridden by values stored in SPManager. The setters only write preferences,
 * and for env and encryption also the field, so a new custom base URL takes effect the next time
 * initConfig runs.
 */
package com.jy.t11.core.manager;

import android.text.TextUtils;

import com.jy.t11.core.util.LogUtils;

public class ApiManager {
    public static ApiManager instance;

    public String baseUrl,h5Url,clogUrl;
    /**
     * Stays true unless a custom base URL is stored, in which case initConfig replaces it with the
     * stored flag.
     */
    public boolean needEncry = true;
    public int env;
    public SPManager spManager;

    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null)
                    instance = new ApiManager();
            }
        }

        return instance;
    }

    public ApiManager() {
        spManager = SPManager.getInstance();
        initConfig();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getEnv() {
        return env;
    }

    public String getH5Url(){
        return h5Url;
    }

    public String getClogUrl(){
        return clogUrl;
    }
    public final void initConfig(){
        env = spManager.getInt("env");
        baseUrl = "https://api.shop.example/";
        h5Url="https://h.shop.example/";
        clogUrl="https://clog.shop.example";
        String tempUrl = spManager.getString("custom_base_url_key");
        if (!TextUtils.isEmpty(tempUrl)) {
            needEncry = spManager.getBoolean("custom_base_url_need_encry");
            baseUrl = tempUrl;
        }
        String tempClogUrl = spManager.getString("custom_clog_url_key");
        if (!TextUtils.isEmpty(tempClogUrl)) {
            clogUrl = tempClogUrl;
        }
        // A recognised base URL fixes env whatever value was stored; for an unrecognised custom
        // URL the stored env is kept. Example: a custom base URL on the test host gives env 2 even
        // if 3 was stored.
        if (TextUtils.equals(baseUrl, "https://api.shop.example/")) {
            env = 3;
        } else if (TextUtils.equals(baseUrl, "https://api-dev.shop.example/")) {
            env = 1;
        }else if (TextUtils.equals(baseUrl, "https://api-pre.shop.example/")) {
            env = 4;
        }else if (TextUtils.equals(baseUrl, "https://api-test.shop.example/")) {
            env = 2;
        }

        LogUtils.logVerboseStub("ApiManager needEncry:" + needEncry+", env:"+env+  "\nApiManager tempUrl:" + tempUrl + "\nApiManager baseUrl:" + baseUrl+"\nApiManager h5Url:" + h5Url);
    }

    public boolean isNeedEncry() {
        return needEncry;
    }

    public void setCustomBaseUrl(String url) {
        spManager.put("custom_base_url_key", url);
    }
    /**
     * The stored value only survives initConfig when the base URL matches none of the four known
     * hosts.
     */
    public void setEnv(int env) {
        this.env=env;
        spManager.put("env", env);
    }

    public void setNeedEncry(boolean needEncry) {
        this.needEncry = needEncry;
        spManager.put("custom_base_url_need_encry", needEncry);
    }
}

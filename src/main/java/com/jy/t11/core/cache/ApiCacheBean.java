/*
 * Holds one cached API response row: the request URL, its parameter JSON, the response text and a
 * millisecond time stamp, exposed both as public fields and through getters and setters.
 * ApiCacheManager builds these from normalized parameters and the request time, looks them up by
 * URL plus parameters, and copies an existing row's id onto a new bean so that the row is updated
 * rather than inserted again.
 */
package com.jy.t11.core.cache;

import com.jy.t11.core.bean.Bean;

/**
 * 接口数据缓存实体类
 */
public class ApiCacheBean extends Bean{

    public Long id;
    public String url;
    public String params;
    /**
     * Milliseconds taken from the requestTime value inside the parameters, not from the moment of
     * saving.
     */
    public long timeStamp;
    public String response;

    public ApiCacheBean(String url, String params, String response, long timeStamp) {
        this.url = url;
        this.params = params;
        this.response = response;
        this.timeStamp = timeStamp;
    }

    public String getResponse() {
        return this.response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public Long getId() {
        return id;
    }

    public String getParams() {
        return params;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUrl() {
        return url;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ApiCacheBean(Long id, String url, String params, String response, long timeStamp) {
        this.id = id;
        this.url = url;
        this.params = params;
        this.response = response;
        this.timeStamp = timeStamp;
    }

    public ApiCacheBean() {
    }

}

/*
 * Holds base URLs for the HTTP layer: URL is read once from ApiManager when the class initializes,
 * and the others are fixed environment hosts.
 */
package com.jy.t11.core.http;

import com.jy.t11.core.manager.ApiManager;

public class Api {

    public static final String URL = ApiManager.getInstance().getBaseUrl();

    public static final String TEST = "https://api-test.shop.example/";

    public static final String SHA_XIANG = "https://api-pre.shop.example/";

    public static final String DEV = "https://api-dev.shop.example/";

    public static final String ONLINE = "https://api.shop.example/";
}

/*
 * Holds the relative path of the remote popup lookup as a constant.
 */
package com.jy.t11.core.http;

public interface FrameworkHttpApi {
    String GLOBAL_DIALOG_V2 = "market-app/IAppHomePageRpcService/findNewPopup";//新逻辑弹窗
}

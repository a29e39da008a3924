/*
 * Holds the log upload base URL; being static final, it is read from ApiManager once, when the
 * class first loads, and later changes there are not seen.
 */
package com.jy.t11.core.log.upload;

import com.jy.t11.core.manager.ApiManager;

public class Api {
    public static final String baseUrl = ApiManager.getInstance().getClogUrl();
}

/*
 * Declares a one-method callback that is handed an ApiBean on failure.
 */
package com.jy.t11.core.aservice;

import com.jy.t11.core.bean.ApiBean;

public interface ICallback {
    void failure(ApiBean bean);
}

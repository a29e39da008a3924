/*
 * Callbacks a presenter uses to toggle keyed loading indicators and report API failures.
 */
package com.jy.t11.core.view;

import com.jy.t11.core.bean.ApiBean;

public interface BaseView {
  void showLoading(String key);

  void hideLoading(String key);

  void onFailure(ApiBean apiBean);
}

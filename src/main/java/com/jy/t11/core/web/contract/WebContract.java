/*
 * MVP contract for the web screen: the view receives loaded share data together with its url, and
 * Model and Presenter are empty markers.
 */
package com.jy.t11.core.web.contract;

import com.jy.t11.core.view.BaseView;

public interface WebContract {
  public interface View extends BaseView {
    public void onImgLoadSuccess(String url, String data);
  }


  public interface Model {

  }

  public interface Presenter {

  }
}

/*
 * Copies the keyWords and searchType string extras from the launching intent into the keyword and
 * searchType fields of a BigGroupSearchResultActivity target; these are the keys the search screen
 * puts on its postcards.
 */
package com.jy.t11.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BigGroupSearchResultActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BigGroupSearchResultActivity substitute = (BigGroupSearchResultActivity)target;
    substitute.keyword = substitute.getIntent().getStringExtra("keyWords");
    substitute.searchType = substitute.getIntent().getStringExtra("searchType");
  }
}

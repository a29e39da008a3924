/*
 * Copies the searchType and locationId string extras from the launching intent into a
 * SearchStoreActivity's fields, after fetching the router's SerializationService. The target
 * passed to inject must be a SearchStoreActivity, or the cast throws.
 */
package com.jy.t11.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchStoreActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchStoreActivity substitute = (SearchStoreActivity)target;
    substitute.searchType = substitute.getIntent().getStringExtra("searchType");
    substitute.locationId = substitute.getIntent().getStringExtra("locationId");
  }
}

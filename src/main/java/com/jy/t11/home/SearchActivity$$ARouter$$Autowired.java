/*
 * Copies extras from the Intent that started a SearchActivity into its fields: the "from" int into
 * sourceType, and the "storeId" and "hint" strings into storeId and hintText.
 */
package com.jy.t11.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchActivity$$ARouter$$Autowired implements ISyringe
{
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SearchActivity substitute = (SearchActivity) target;
        // A missing "from" extra leaves sourceType at its current value. The two string reads
        // below give null when their extras are absent.
        substitute.sourceType = substitute.getIntent().getIntExtra("from", substitute.sourceType);
        substitute.storeId = substitute.getIntent().getStringExtra("storeId");
        substitute.hintText = substitute.getIntent().getStringExtra("hint");
    }
}

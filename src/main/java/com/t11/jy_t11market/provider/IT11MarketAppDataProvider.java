package com.t11.jy_t11market.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Data the T11 market pages read from the app. The app registers its implementation with ARouter
 * (com.jy.t11.impl.T11MarketInterfaceImpl), and the market page looks it up by this interface.
 */
public interface IT11MarketAppDataProvider extends IProvider {

    /**
     * The word shown as the search hint of the market page: the first stored search history word,
     * or an empty string when there is none.
     */
    String getFirstSearchWord();
}

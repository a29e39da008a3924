/*
 * Gives the market module the first saved search-history word through an ARouter-registered
 * provider. init must store a Context before getFirstSearchWord runs. That method loads every
 * history row from the greenDAO session and returns the word of the first row, or an empty string
 * when there are no rows.
 */
package com.jy.t11.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.home.bean.SearchHistoryBean;
import com.jy.t11.home.greendao.DbManager;
import com.t11.jy_t11market.provider.IT11MarketAppDataProvider;

import java.util.List;

@Route(path = "/app/t11MarketProvider")
public class T11MarketInterfaceImpl implements IT11MarketAppDataProvider {

    public Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public String getFirstSearchWord() {
        List<SearchHistoryBean> searchHistoryBeen = DbManager.getDaoSession(context).getSearchHistoryBeanDao().loadAll();
        if (searchHistoryBeen != null && !searchHistoryBeen.isEmpty()) {
            return searchHistoryBeen.get(0).getWord();
        }
        return "";
    }
}

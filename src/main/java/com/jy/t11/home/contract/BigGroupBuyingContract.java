package com.jy.t11.home.contract;

import com.jy.t11.core.view.BaseView;

/**
 * Only the view declares a callback here; Model and Presenter are empty roles.
 */
public interface BigGroupBuyingContract {
    interface View extends BaseView {
        void onSaveCompanyBuyDetailSuccess(); // 保存采购信息表单数据成功的回调
    }

    interface Model {
    }

    interface Presenter {
    }

}

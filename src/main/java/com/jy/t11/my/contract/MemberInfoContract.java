package com.jy.t11.my.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.MemberInfoBean;

public interface MemberInfoContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onMemberInfoSuccess(MemberInfoBean memberInfoBean);

        /**
         * A successful upload gives imgUrl and msgId. Setting the photo is a separate step with
         * its own callback.
         */
        void onUploadSuccess(String imgUrl, String msgId);

        void onUpdatePhotoSuccess();

        void onUploadFailed(String msg);
    }
}

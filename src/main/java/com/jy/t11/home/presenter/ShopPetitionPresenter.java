/*
 * Submits a shop recommendation in two steps. loadFeedbackIds first fetches the member's
 * configured ids through ShopPetitionModel, then submitFeedback sends them with the caller's
 * contact, shop name, address and image list. Every path ends with onCompleteFeedbackRequest,
 * including either request failing and an empty id list, and only a successful submit also calls
 * onSuccessFeedback. Failures are shown as a top toast carrying the server's return message.
 */
package com.jy.t11.home.presenter;

import com.jy.t11.core.APP;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.ShopPetitionFeedBean;
import com.jy.t11.home.contract.ShopPetitionContract;
import com.jy.t11.home.model.ShopPetitionModel;

import java.util.ArrayList;
import java.util.List;

public class ShopPetitionPresenter extends BasePresenter<ShopPetitionContract.View> implements ShopPetitionContract.Presenter {
    public ShopPetitionModel model = new ShopPetitionModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    public void loadFeedbackIds(int memberId, int feedType, final String mobile, final String shopName, final String shopAddress, final List<String> shopImages) {
        if (!isAttached()) return;
        this.model.queryMemberConfigList(memberId, new OkHttpRequestCallback<ShopPetitionFeedBean>() {
            @Override
            public void success(ShopPetitionFeedBean bean) {
                // Collects the ShopPetitionId of each returned entry in list order: entries with
                // ids 5, 7 and 9 give [5, 7, 9], and a null list leaves it empty.
                List<Integer> tmp = new ArrayList<>();

                ArrayList<ShopPetitionFeedBean.ShopPetitionFeedIdBean> idList = bean.ShopPetitionFeedList;
                if (idList != null) {
                    for (ShopPetitionFeedBean.ShopPetitionFeedIdBean idBean : idList) {
                        tmp.add(idBean.ShopPetitionId);
                    }
                }
                // feedType and the other arguments pass through unchanged; an empty id list is
                // left for submitFeedback to reject.
                submitFeedback(tmp, feedType, mobile, shopName, shopAddress, shopImages);
            }

            @Override
            public void failure(ApiBean bean) {
                ToastUtils.showTopToast(APP.getApp(), bean.getRtnMsg());
                view.onCompleteFeedbackRequest();
            }
        });
    }

    public void submitFeedback(List<Integer> shopIds, int type, String mobile, String shopName, String shopAddress, List<String> shopImages) {
        // A null or empty id list sends no request and instead shows the empty-id tip from
        // resources.
        if (shopIds != null && !shopIds.isEmpty()) {
            model.submitFeedBack(shopIds, type, mobile, shopName, shopAddress, shopImages, new OkHttpRequestCallback<ApiBean>() {
                @Override
                public void failure(ApiBean bean) {
                    ToastUtils.showTopToast(APP.getApp(), bean.getRtnMsg());
                    view.onCompleteFeedbackRequest();
                }

                @Override
                public void success(ApiBean bean) {
                    view.onSuccessFeedback();
                    view.onCompleteFeedbackRequest();
                }
            });
        } else {
            ToastUtils.showTopToast(APP.getApp(), APP.getApp().getResources().getString(R.string
                    .text_new_shop_recommend_id_empty_tip));
            view.onCompleteFeedbackRequest();
        }
    }
}

package com.jy.t11.home.contract;

import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.CommentBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ProductDetailBean;
import com.jy.t11.core.bean.PromtDetailBean;
import com.jy.t11.core.bean.RecipeDetailBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.view.ShimmerBaseView;
import com.jy.t11.home.bean.DetailCouponInfoBean;
import com.jy.t11.home.bean.FreightRuleBean;
import com.jy.t11.home.bean.GoodsAddAtmosphereBean;
import com.jy.t11.home.bean.HomeBean;
import com.jy.t11.home.bean.MemberInfoBean;
import com.jy.t11.home.bean.ProductDetailSaleRankBean;
import com.jy.t11.home.bean.ProductLikeBean;
import com.jy.t11.home.bean.SkuDetailServerBean;

import java.util.List;

/**
 * Most requests report back through their own callback, but the detail load bundles many results
 * into one call.
 */
public interface ProductDetailContract {
    interface View extends ShimmerBaseView {
        void onAddCartSuccess(CartBean cartBean);

        void onGetPromSuccess(PromtDetailBean data);

        void onGetAddressSuccess(ArrBean<AddressBean> data);


        /**
         * Detail, member, coupon, like, recommendation, freight, rank and best comment results
         * arrive together, and showGoodComment and showCoupon sit beside them as flags.
         */
        void onGetProductDetailInfoSuccess(ProductDetailBean bean, boolean showGoodComment,
                                           MemberInfoBean memberBean, boolean showCoupon,
                                           List<HomeBean> homeList, DetailCouponInfoBean couponBean,
                                           ProductLikeBean likeBean, List<RecommendBean> goodList,
                                           FreightRuleBean freightBean, ProductDetailSaleRankBean rankBean,
                                           int isLikeRank, CommentBean bestBean);

        void onNoticeSuccess(ApiBean data);

        void onLikeProductSuccess(ProductLikeBean bean);

        void onGetRecipeSuccess(List<RecipeDetailBean> list);

        void onQueryLikeCountSuccess(ProductLikeBean bean);

        /**
         * This error path is named for closing the screen and carries a message.
         */
        void errorFinishActivity(String msg);

        void onGetCouponSuccess(ObjBean objBean);

        /**
         * Coupon failures come as ApiBean, separate from the ObjBean success callback.
         */
        void onGetCouponError(ApiBean couponErrorBean);

        void onGetWxProgramCodeSuccess(String imagePath);

        void getReverseDetailSuccess(ReserveListBean reserveListBean);

        void getServerSuccess(List<SkuDetailServerBean> list);

        void onGetGoodsAddAtmosphereSuccess(GoodsAddAtmosphereBean bean);

        void onGetTakeSelfCartSuccess(CartBean cartBean);

        void onBuyConfirmSuccess(CartBean cartBean);

        /**
         * checkType is an int code, and this contract does not define its values.
         */
        void checkSkuCanAddCarSuccess(int checkType);
    }

    interface Model {

    }

    interface Presenter {
    }
}

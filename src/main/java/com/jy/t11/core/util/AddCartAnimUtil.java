/*
 * Adds a product to the cart through a routed cart service and plays a fly-to-cart animation of
 * the product image. addCart and addCartSimple get the service and pass the server result to an
 * AddCartUtilCallback. flyImageToCart and flyImageToView are separate steps that the caller runs
 * afterwards, as CartUtil does from that callback. Both fly methods add a temporary 150x150
 * ImageView to the activity's content FrameLayout, move it along a quadratic curve for 650 ms
 * while it shrinks and fades, and remove it when the animation ends.
 */
package com.jy.t11.core.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.ICartCallback;
import com.jy.t11.core.aservice.cart.ICartService;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.glide.GlideUtils;

/**
 * 购物车动画类：加车后调用 flyImageToCart / flyImageToView 播放商品图片飞入的动画
 */
public class AddCartAnimUtil {

    /**
     * Used to create the overlay image and to find the content layout. The fly methods cast it to
     * BaseActivity and to Activity, so it must be a BaseActivity.
     */
    public Context context;

    /**
     * Each addCart call replaces this with a fresh routed lookup, so it holds the service used by
     * the most recent call.
     */
    public ICartService cartService;

    public AddCartAnimUtil(Context context) {
        this.context = context;
    }

    /**
     * On success the caller's callback gets the cart result. On failure only the server message is
     * shown as a top toast, and the callback is not called. A null cartPropsBean selects the
     * overload without props and price, so price is not sent in that case.
     */
    public void addCart(int skuType, long skuId, String operationSource, boolean isFromCyleCart, SkuAddCartPropsBean cartPropsBean, double price, final AddCartUtilCallback callback){
        /**
         *  接口处理结果
         */
        ICartCallback addCartCallback = new ICartCallback() {
            @Override
            public void getCartInfo(ObjBean<CartBean> cartInfo) {
                if(callback != null){
                    callback.onResult(cartInfo);
                }
            }

            @Override
            public void failure(ApiBean apiBean) {
                ToastUtils.showTopToast(context,apiBean.getRtnMsg());
            }
        };
        // Finds the cart service by its route path on every call. The cast assumes the route
        // resolves to an ICartService.
        cartService = (ICartService) ARouter.getInstance().build("/cart/service/addCart").navigation();
        if(cartPropsBean != null) {
            cartService.addCartInfo(skuType, skuId, operationSource, isFromCyleCart, cartPropsBean, price, addCartCallback);
        }else{
            cartService.addCartInfo(skuType, skuId, operationSource, isFromCyleCart, addCartCallback);
        }
    }

    /**
     * 加车
     * @param operationSource 操作源
     * @param skuType 商品类型
     * @param skuId skuid
     * @param cartPropsBean 规格
     * @param price 价格
     * @param callback 成功后的回调
     */
    public void addCartSimple(String operationSource, int skuType, long skuId, SkuAddCartPropsBean cartPropsBean, double price, final AddCartUtilCallback callback){
        // Same as addCart, with isFromCyleCart fixed to false.
        addCart(skuType, skuId, operationSource, false, cartPropsBean, price, callback);
    }


    /**
     * position picks a fixed end point: 1 is just right of the bottom centre, 2 is the bottom-left
     * corner and 3 is the top-right area. Any other value leaves cartLocation at (0,0), so the
     * image flies to the window origin.
     */
    public void flyImageToCart(View skuView, int position, String skuImgUrl){
        //动画部分
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideUtils.loadCircleImage(skuImgUrl, imageView, true);
        // Size in pixels. The start-point maths below subtracts the same 150 to centre the image
        // on the product view.
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(150, 150);

        final FrameLayout layout = (FrameLayout) ((BaseActivity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        layout.addView(imageView, layoutParams);

        int[] location = new int[2];
        // Window offset of the content layout. It is subtracted from every window coordinate below
        // because the image's translation is relative to this layout.
        layout.getLocationInWindow(location);


        final int[] productLocation = new int[2];
        skuView.getLocationInWindow(productLocation);

        final int[] cartLocation = new int[2];
        DisplayMetrics displayMetrics = AndroidUtils.getDisplayMetrics((Activity) context);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int distance = width*1/4;
        if(position ==1){
            // For a 1080 px wide screen, distance is 270 and the end x is 540 + 270/3 = 630.
            cartLocation[0] = width*1/2 + distance/3;
            cartLocation[1] = height -  ScreenUtils.dp2px(context,24);;
        }else if(position == 2){
            cartLocation[0] = ScreenUtils.dp2px(context,2);
            cartLocation[1] = height -  ScreenUtils.dp2px(context,27);;
        }else if(position == 3){
            cartLocation[0] = width - ScreenUtils.dp2px(context,60);
            cartLocation[1] = ScreenUtils.dp2px(context,25);
        }

        // A product view partly scrolled above the window has a negative y, so the start is
        // clamped to the top edge.
        if(productLocation[1] < 0){
            productLocation[1] = 0;
        }
        //起点坐标位置
        float startX = productLocation[0] - location[0] + (skuView.getWidth() - 150)/2;
        // Centres the 150 px image on the product view. For example, a view at window x 300 with
        // width 250, inside a layout at x 0, gives startX = 300 + (250 - 150)/2 = 350. The
        // division is done on ints before the result becomes a float.
        float startY = productLocation[1] - location[1] + (skuView.getHeight() - 150)/2;
        float endX = cartLocation[0] - location[0];
        float endY = cartLocation[1] - location[1];
        final float[] mCurrentPosition = new float[2];
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits at the start's height, so the image first moves level and then
        // bends toward the end. For position 3 the control x is half the horizontal distance, not
        // the midpoint of the two x values.
        if(position == 3){
            path.quadTo((endX-startX)/2, startY, endX, endY);
        }else{
            path.quadTo((startX + endX) / 2, startY, endX, endY);
        }

        // Measures the curve so the animator can run over its length in pixels and getPosTan can
        // turn each animated value back into a point.
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,pathMeasure.getLength());
        valueAnimator.setDuration(650);
        // With accelerating interpolation the image starts slowly and speeds up as it nears the
        // cart.
        valueAnimator.setInterpolator(new AccelerateInterpolator());

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                //获取当前点坐标封装到mCurrentPosition
                pathMeasure.getPosTan(value, mCurrentPosition, null);
                //imageView 显示当前 mCurrentPosition
                imageView.setTranslationX(mCurrentPosition[0]);
                imageView.setTranslationY(mCurrentPosition[1]);

                // Scale falls linearly with the distance travelled, and alpha stays 0.3 above the
                // scale. Halfway along, scale is 0.5 and alpha is 0.8; at the end, scale is 0 and
                // alpha is 0.3.
                float operationProgress = value/pathMeasure.getLength();
                float remllProgress = 1 - operationProgress;
                imageView.setScaleX(remllProgress);
                imageView.setScaleY(remllProgress);
                imageView.setAlpha(remllProgress +0.3f);
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // Removing the image stops overlays from piling up in the content layout after each
            // add. Clearing the listeners drops the animator's references to the image and the
            // layout.
            @Override
            public void onAnimationEnd(Animator animator) {
                //将动画图片从ViewGroup中移除
                layout.removeView(imageView);
                valueAnimator.removeAllUpdateListeners();
                valueAnimator.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Receives the cart result from addCart, on success only.
     */
    public interface AddCartUtilCallback{
        void onResult(ObjBean<CartBean> data);
    }

    /**
     * Same animation as flyImageToCart, except the end point is the window position of cartView,
     * so the image lands on that view's top-left corner. The control point is always the midpoint
     * between the start and end x values.
     */
    public void flyImageToView(View view,View cartView,String skuImgUrl){
        //动画部分
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideUtils.loadCircleImage(skuImgUrl,imageView,true);
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(150,150);

        final FrameLayout layout = (FrameLayout) ((BaseActivity)context).getWindow().getDecorView().findViewById(android.R.id.content);
        layout.addView(imageView,layoutParams);

        int[] location = new int[2];
        layout.getLocationInWindow(location);


        final int[] productLocation = new int[2];
        view.getLocationInWindow(productLocation);

        final int[] cartLocation = new int[2];
        cartView.getLocationInWindow(cartLocation);


        if(productLocation[1] < 0){
            productLocation[1] = 0;
        }
        //起点坐标位置
        float startX = productLocation[0] - location[0] + (view.getWidth() - 150)/2;
        float startY = productLocation[1] - location[1] + (view.getHeight() - 150)/2;
        float endX = cartLocation[0] - location[0] ;
        float endY = cartLocation[1] - location[1];
        final float[] mCurrentPosition = new float[2];
        Path path = new Path();
        path.moveTo(startX, startY);
        path.quadTo((startX + endX)/2, startY,endX, endY);

        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,pathMeasure.getLength());
        valueAnimator.setDuration(650);
        valueAnimator.setInterpolator(new AccelerateInterpolator());

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                //获取当前点坐标封装到mCurrentPosition
                pathMeasure.getPosTan(value, mCurrentPosition, null);
                //imageView 显示当前 mCurrentPosition
                imageView.setTranslationX(mCurrentPosition[0]);
                imageView.setTranslationY(mCurrentPosition[1]);

                float operationProgress = value/pathMeasure.getLength();
                float remllProgress = 1 - operationProgress;
                imageView.setScaleX(remllProgress);
                imageView.setScaleY(remllProgress);
                imageView.setAlpha(remllProgress +0.3f);
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //将动画图片从ViewGroup中移除
                layout.removeView(imageView);
                valueAnimator.removeAllUpdateListeners();
                valueAnimator.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }
}

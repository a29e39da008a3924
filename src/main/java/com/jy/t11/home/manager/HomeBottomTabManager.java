/*
 * Builds the bottom navigation's four tabs (home, category, cart, my) as selected/unselected
 * drawables, names and title color lists, kept in public fields for the caller to read. setupTabs
 * either fills them at once from bundled assets and resources, or, when given exactly four server
 * tab beans, downloads their images through Glide on an io thread and builds the drawables from
 * the files. It then loads the home tab's transition image. The listener fires when the fields are
 * ready, so they should be read only after loadBottomTabSuccessCallBack. restartGifAnimation
 * replays a tab's one-shot GIF, and releaseDrawables drops the drawables.
 */
package com.jy.t11.home.manager;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.jy.t11.core.APP;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.listener.ImageLoadCallback3;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.home.bean.HomeBottomTabBean;
import com.jy.t11.home.constant.HomeConstant;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 调配首页底部tab
 */
public class HomeBottomTabManager {
    //首页tab动效
    public StateListDrawable homeTabDrawable;
    //首页tab回到顶部下拉icon差量更新
    public StateListDrawable homeDownChangeDrawable;
    //首页tab回到顶部上拉icon差量更新
    public StateListDrawable homeTopChangeDrawable;
    //分类tab动效
    public StateListDrawable categoryTabDrawable;
    //购物车tab动效
    public StateListDrawable cartTabDrawable;
    //我的tab动效
    public StateListDrawable myTabDrawable;

    /**
     * Tab labels; each falls back to a fixed default when the server gives none.
     */
    public String homeTabName;
    public String categoryTabName;
    public String cartTabName;
    public String myTabName;

    /**
     * Each list gives one color for the selected state and another for every other state.
     */
    public ColorStateList homeTitleColor;
    public ColorStateList categoryTitleColor;
    public ColorStateList cartTitleColor;
    public ColorStateList myTitleColor;
    public ColorStateList defaultTitleColor;

    /**
     * Runs in the zip combiner once all nine downloads have finished. Each file argument lines up
     * with the source at the same place in the zip call, so the order here and there must match.
     * homeDownChangeDrawable reuses the home tab's normal image as its unselected state.
     * homeTopChangeDrawable is not set here; onHomeTabImageLoaded sets it after the transition
     * image arrives. The Boolean result only feeds the flatMap step.
     */
    private Boolean buildTabDrawables(HomeBottomTabBean homeTabBean, HomeBottomTabBean categoryTabBean,
                                      HomeBottomTabBean cartTabBean, HomeBottomTabBean myTabBean,
                                      File homeTabGifFile, File homeDownGifFile, File homeTabNorFile,
                                      File categoryTabGifFile, File categoryTabNorFile, File cartTabGifFile,
                                      File cartTabNorFile, File myTabGifFile, File myTabNorFile) throws Exception {
        homeTabDrawable = createStateDrawable(
                createDrawable(homeTabGifFile),
                createDrawable(homeTabNorFile));

        homeDownChangeDrawable = createStateDrawable(
                createDrawable(homeDownGifFile),
                createDrawable(homeTabNorFile));
        homeTitleColor = createTitleColorList(
                homeTabBean.mPreTabTitleColor,
                homeTabBean.mNorTabTitleColor);

        categoryTabDrawable = createStateDrawable(
                createDrawable(categoryTabGifFile),
                createDrawable(categoryTabNorFile));
        categoryTitleColor = createTitleColorList(
                categoryTabBean.mPreTabTitleColor,
                categoryTabBean.mNorTabTitleColor);

        cartTabDrawable = createStateDrawable(
                createDrawable(cartTabGifFile),
                createDrawable(cartTabNorFile));
        cartTitleColor = createTitleColorList(
                cartTabBean.mPreTabTitleColor,
                cartTabBean.mNorTabTitleColor);

        myTabDrawable = createStateDrawable(
                createDrawable(myTabGifFile),
                createDrawable(myTabNorFile));
        myTitleColor = createTitleColorList(
                myTabBean.mPreTabTitleColor,
                myTabBean.mNorTabTitleColor);
        return true;
    }

    /**
     * Ignores isSuccess; it only chains the transition-image download after the zip step.
     */
    private ObservableSource<File> loadTopImageSource(HomeBottomTabBean homeBottomTabBean, Boolean isSuccess) throws Exception {
        return loadImageObservable(homeBottomTabBean.topImgUrlTransition);
    }

    /**
     * Passing null forces the bundled default tabs, and the callback fires before this returns.
     */
    public void initTabs(HomeBottomTabListener callback) {
        setupTabs(null, callback);
    }

    /**
     * Callers pass tabs in the order home, category, cart, my. With four beans, zip waits for nine
     * image downloads (three for home, two for each other tab) and builds the drawables on an io
     * thread. flatMap then downloads the home transition image, and the result is handled on the
     * main thread. The listener fires only at the end of that chain, after setupTabs has returned.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "ResourceType"})
    public void setupTabs(List<HomeBottomTabBean> tabs, HomeBottomTabListener callback) {
        // Anything but exactly four beans, including null or empty, falls back to the defaults;
        // with four, position 0 is home, 1 category, 2 cart and 3 my.
        if (CollectionUtils.isEmpty(tabs) || tabs.size() != 4) {
            homeTabName = "首页";
            categoryTabName = "分类";
            cartTabName = "购物车";
            myTabName = "我的";

            // In this branch every tab shares one color list, and all three home drawables use the
            // same icon resource for their unselected state.
            defaultTitleColor = APP.getApp().getColorStateList(HomeConstant.tabTextColorBg);
            //首页tab动效
            homeTabDrawable = createStateDrawable(
                    loadGifFromAssets("ic_home_bottom_pre_anim.mp3"),
                    APP.getApp().getDrawable(HomeConstant.homeTabIcon));
            homeDownChangeDrawable = createStateDrawable(
                    loadGifFromAssets("ic_home_down_change_bg.mp3"),
                    APP.getApp().getDrawable(HomeConstant.homeTabIcon));
            homeTopChangeDrawable = createStateDrawable(
                    loadGifFromAssets("ic_home_top_change_bg.mp3"),
                    APP.getApp().getDrawable(HomeConstant.homeTabIcon));
            homeTitleColor = defaultTitleColor;
            //分类tab动效
            categoryTabDrawable = createStateDrawable(
                    loadGifFromAssets("ic_cate_bottom_pre_anim.mp3"),
                    APP.getApp().getDrawable(HomeConstant.cateTabIcon));
            categoryTitleColor = defaultTitleColor;
            //购物车tab动效
            cartTabDrawable = createStateDrawable(
                    loadGifFromAssets("ic_cart_bottom_pre_anim.mp3"),
                    APP.getApp().getDrawable(HomeConstant.cartTabIcon));
            cartTitleColor = defaultTitleColor;
            //我的tab动效
            myTabDrawable = createStateDrawable(
                    loadGifFromAssets("ic_my_bottom_pre_anim.mp3"),
                    APP.getApp().getDrawable(HomeConstant.myTabIcon));
            myTitleColor = defaultTitleColor;
            // The default branch is synchronous, so the callback runs on the calling thread before
            // setupTabs returns.
            if (callback != null) {
                callback.loadBottomTabSuccessCallBack();
            }
        } else {
            HomeBottomTabBean homeTabBean = tabs.get(0);
            HomeBottomTabBean categoryTabBean = tabs.get(1);
            HomeBottomTabBean cartTabBean = tabs.get(2);
            HomeBottomTabBean myTabBean = tabs.get(3);

            // An empty or missing name keeps the default label for that tab only.
            homeTabName = !TextUtils.isEmpty(homeTabBean.mName) ? homeTabBean.mName : "首页";
            categoryTabName = !TextUtils.isEmpty(categoryTabBean.mName) ? categoryTabBean.mName : "分类";
            cartTabName = !TextUtils.isEmpty(cartTabBean.mName) ? cartTabBean.mName : "购物车";
            myTabName = !TextUtils.isEmpty(myTabBean.mName) ? myTabBean.mName : "我的";

            //首页tab动效
            Observable.zip(
                    loadImageObservable(homeTabBean.mPreAnimUrl),
                    loadImageObservable(homeTabBean.mHomeScrollTopAnimUrl),
                    loadImageObservable(homeTabBean.mNorImgUrl),
                    //分类tab动效
                    loadImageObservable(categoryTabBean.mPreAnimUrl),
                    loadImageObservable(categoryTabBean.mNorImgUrl),
                    //购物车tab动效
                    loadImageObservable(cartTabBean.mPreAnimUrl),
                    loadImageObservable(cartTabBean.mNorImgUrl),
                    //我的tab动效
                    loadImageObservable(myTabBean.mPreAnimUrl),
                    loadImageObservable(myTabBean.mNorImgUrl),
                    (File homeTabGifFile, File homeDownGifFile, File homeTabNorFile,
                     File categoryTabGifFile, File categoryTabNorFile,
                     File cartTabGifFile, File cartTabNorFile,
                     File myTabGifFile, File myTabNorFile) ->
                            buildTabDrawables(homeTabBean, categoryTabBean, cartTabBean, myTabBean,
                                    homeTabGifFile, homeDownGifFile, homeTabNorFile,
                                    categoryTabGifFile, categoryTabNorFile,
                                    cartTabGifFile, cartTabNorFile,
                                    myTabGifFile, myTabNorFile))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap(bool -> loadTopImageSource(homeTabBean, bool))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(topFile -> onHomeTabImageLoaded(callback, topFile));
        }

    }

    /**
     * Runs on the main thread with the transition file. The selected state shows that image, and
     * the unselected state reuses the home tab's current drawable, mutated so changes to it do not
     * spread into homeTabDrawable. If homeTabDrawable is null the listener is still called; if
     * anything throws before the callback, the exception is printed and the listener is not
     * called.
     */
    private void onHomeTabImageLoaded(HomeBottomTabListener callback, File topFile) throws Exception {
        try {
            //tab回到顶部上拉动效
            if (homeTabDrawable != null) {
                homeTopChangeDrawable = createStateDrawable(
                        createDrawable(topFile),
                        homeTabDrawable.getCurrent().mutate());
            }
            if (callback != null) {
                callback.loadBottomTabSuccessCallBack();
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Each subscription starts its own Glide load, so subscribing twice downloads twice.
     */
    public final Observable<File> loadImageObservable(final String imgUrl) {
        return Observable.create(
                emitter -> fetchImageFile(imgUrl, emitter));
    }

    private void fetchImageFile(String imgUrl, ObservableEmitter<File> emitter) throws Exception {
        // Every path completes the emitter so zip and flatMap can finish; a failed download still
        // emits a File, so the zip receives an item for that slot.
        GlideUtils.loadFile(APP.getApp(), imgUrl, new ImageLoadCallback3() {
            @Override
            public void onFailure(String msg) {
                emitter.onNext(new File(""));
                emitter.onComplete();
            }

            @Override
            public void onSuccess(File resource) {
                if (resource != null) {
                    emitter.onNext(resource);
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * Any exception while parsing either string, such as a malformed color, replaces both colors
     * with the fixed pair below, so one bad value discards the other as well.
     */
    public final ColorStateList createTitleColorList(String colorPre, String colorNor) {
        try {
            return new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_selected},
                            new int[]{-android.R.attr.state_selected}
                    }, new int[]{
                    Color.parseColor(colorPre),
                    Color.parseColor(colorNor)
            });
        } catch (Exception e) {
            return new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_selected},
                            new int[]{-android.R.attr.state_selected}
                    }, new int[]{
                    Color.parseColor("#CC2225"),
                    Color.parseColor("#222222")
            });
        }
    }

    /**
     * The GIF is set to play at most once and is stopped right away, so it stays still until
     * restartGifAnimation starts it; a read failure returns null.
     */
    public final GifDrawable loadGifFromAssets(String assetPath) {
        try {
            GifDrawable gifDrawable = new GifDrawable(APP.getApp().getAssets(), assetPath);
            gifDrawable.setLoopCount(1);
            gifDrawable.stop();
            return gifDrawable;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Tries a plain decode first. When the stream does not give a bitmap or color drawable,
     * including when it gives null, the file is reopened as an animated GifDrawable. Any
     * exception, from opening, decoding or the GIF reader, yields a transparent ColorDrawable, so
     * callers never get null.
     */
    public final Drawable createDrawable(File imgFile) {
        Drawable drawable;
        try {
            FileInputStream fis = new FileInputStream(imgFile);
            drawable = Drawable.createFromStream(fis, null);
            if (!(drawable instanceof BitmapDrawable) && !(drawable instanceof ColorDrawable)) {
                fis.close();
                drawable = new GifDrawable(imgFile);
            }
        } catch (Exception e) {
            drawable = new ColorDrawable(Color.TRANSPARENT);
        }
        return drawable;
    }

    /**
     * Only the selected state shows the first drawable; every other state falls through to the
     * second.
     */
    public final StateListDrawable createStateDrawable(Drawable selectedDrawable, Drawable defaultDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, defaultDrawable);
        return stateListDrawable;
    }

    /**
     * Acts only when the view's drawable currently shows a GifDrawable; it rewinds to frame 0 and
     * plays one loop.
     */
    public void restartGifAnimation(GifImageView gifImageView) {
        if (gifImageView.getDrawable() != null && gifImageView.getDrawable().getCurrent() instanceof GifDrawable) {
            GifDrawable currentGifDrawable = (GifDrawable) gifImageView.getDrawable().getCurrent();
            currentGifDrawable.setLoopCount(1);
            currentGifDrawable.seekToFrame(0);
            currentGifDrawable.start();
        }
    }

    /**
     * Drops the drawable references and the shared default color; tab names and the per-tab color
     * lists are kept, so call setupTabs again before showing the tabs.
     */
    public void releaseDrawables() {
        homeTabDrawable = null;
        homeDownChangeDrawable = null;
        homeTopChangeDrawable = null;
        categoryTabDrawable = null;
        cartTabDrawable = null;
        myTabDrawable = null;
        defaultTitleColor = null;
    }

    public interface HomeBottomTabListener {
        void loadBottomTabSuccessCallBack();
    }
}

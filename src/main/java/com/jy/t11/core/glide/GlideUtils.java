/*
 * Wraps Glide to load images into ImageViews, fetch them as Bitmap, Drawable or File for
 * callbacks, save a download to storage, clear caches, and pause or resume the requests of a
 * context. Most ImageView loads funnel into loadImageWithOptions; its thin wrappers fill fixed
 * defaults for radius, corner type, circle border, placeholder and decode format. The callback
 * loaders check isActivityAlive first, then submit a request whose listener reports the result and
 * consumes it, so no target is drawn. The class holds no state, and each call builds its own
 * options.
 */
package com.jy.t11.core.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.glidetools.transformation.RoundedCornersTransformation;
import com.jy.t11.core.listener.ImageLoadCallback;
import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.core.listener.ImageLoadCallback3;
import com.jy.t11.core.util.FileUtils2;
import com.jy.t11.core.util.T11Util;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.T11DefaultDrawable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

/**
 * Static helpers only, with no fields, so calls from any screen do not affect each other.
 */
public class GlideUtils {
    /**
     * Downloads the model into Glide's disk cache through downloadOnly and preload, then copies
     * the cached file out with FileUtils2.saveImageFile. A failed download shows the failure
     * toast. A successful copy shows the success toast on the main thread, and a failed copy
     * reaches the empty onError and shows nothing.
     */
    public static void saveImage(final Context context, final String image){
        Glide.with(context)
                .downloadOnly()
                .load(image)
                .listener(new RequestListener<File>() {
                              @Override
                              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                  ToastUtils.show(context,"保存失败");
                                  // Returning false lets Glide go on with its usual failure
                                  // handling for the preload target.
                                  return false;
                              }

                              @Override
                              public boolean onResourceReady(final File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                  // The file copy runs on Schedulers.io rather than on the thread
                                  // that delivers this callback, and observeOn moves the success
                                  // toast back to the main thread.
                                  Observable.create(new ObservableOnSubscribe<String>() {
                                      @Override
                                      public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                          if (FileUtils2.saveImageFile(context,resource.getAbsolutePath())){
                                              emitter.onNext("");
                                          }else{
                                              emitter.onError(null);
                                          }
                                      }
                                  }).subscribeOn(Schedulers.io())
                                          .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                                      @Override
                                      public void onSubscribe(Disposable d) {

                                      }

                                      @Override
                                      public void onNext(String s) {
                                          ToastUtils.show(context,"保存成功");
                                      }

                                      @Override
                                      public void onError(Throwable e) {

                                      }

                                      @Override
                                      public void onComplete() {

                                      }
                              });
                                  // False lets the preload target still receive the file; the
                                  // listener only reacts to the result.
                                  return false;
                              }
                          }
                )
                .preload();
    }



    /**
     * Loads a bitmap into a BitmapImageViewTarget whose setDrawable override also paints the view
     * white. Glide uses setDrawable for placeholder, error and cleared states, while the decoded
     * bitmap arrives through setResource, so the white background appears in those states.
     */
    public static void loadBitmapIntoView(String url, final ImageView view){
        Glide.with(view)
                .asBitmap()
                .load(url)
                .into(new BitmapImageViewTarget(view) {
                    @Override
                    public void setDrawable(final Drawable drawable) {
                        super.setDrawable(drawable);
                        view.setImageDrawable(drawable);
                        view.setBackgroundColor(Color.WHITE);
                    }
                });

    }

    /**
     * Glide requires clearDiskCache to run off the main thread, so on the main looper the work
     * moves to a new thread. On any other thread it runs inline and blocks the caller until the
     * cache is cleared.
     */
    public static void clearDiskCache(final Context context){
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearDiskCache();
                }
            }).start();

        } else {
            Glide.get(context).clearDiskCache();
        }
    }

    /**
     * Glide requires clearMemory on the main thread. Glide.get returns the same singleton for any
     * context, so the application context only avoids holding the caller's context.
     */
    public static void clearMemoryCache(Context context){
        Glide.get(context.getApplicationContext()).clearMemory();
    }

    /**
     * The single-argument override sets width and height to the same value: on a 1080 px wide
     * screen the request is sized 270 x 270. RGB_565 takes 2 bytes per pixel instead of 4 and
     * drops alpha.
     */
    public static void loadCenterCropImage(Context context, String url, final ImageView imageView) {
        RequestOptions options = RequestOptions.centerCropTransform()

                .override(ScreenUtils.getScreenWidth(context) / 4)
                .centerCrop()
                .format(DecodeFormat.PREFER_RGB_565);
        Glide.with(imageView)
                .asDrawable()
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Draws one frame of the video at path into the view, scaled with center crop. An empty path
     * or a dead activity returns without a request.
     */
    public static void loadVideoFrame(String path, ImageView view, long timeSecond) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Glide.with refuses a destroyed activity, so the load is skipped when the view's
        // AppCompatActivity is finishing or destroyed.
        if (!isActivityAlive(view.getContext())) {
            return;
        }

        // timeSecond is multiplied by 1000 before it is handed to Glide's frame option: 3 becomes
        // 3000.
        RequestOptions requestOptions = (new RequestOptions())
                .frame(timeSecond * 1000L)
                .centerCrop();

        Glide.with(view).asDrawable()
                .apply(requestOptions)
                .load(path).into(view);
    }

    /**
     * Decodes uri to a Bitmap and hands it to loadCallback. An empty uri reports "empty url" at
     * once, while a dead activity returns with no callback at all. submit() loads with no view and
     * no size limit, and the listener returning true consumes the result.
     */
    public static void loadBitmap(Context context, String uri, final ImageLoadCallback loadCallback) {
        if (TextUtils.isEmpty(uri)) {
            if (loadCallback != null) {
                loadCallback.onFailure("empty url");
            }
            return;
        }
        if (!isActivityAlive(context)) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (loadCallback != null) {
                            // GlideException may be null, so the message then reads "cause null".
                            loadCallback.onFailure("cause " + (e == null ? "null" : e.getMessage()));
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Observable.empty() completes at once; because doOnComplete sits after
                        // observeOn, onSuccess runs on the main thread whatever thread Glide used
                        // to deliver the bitmap.
                        Observable.empty().subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        if (loadCallback != null) {
                                            loadCallback.onSuccess(bitmap);
                                        }
                                    }
                                }).subscribe();
                        // True marks the result as handled, so the submit target is not notified.
                        return true;
                    }
                }).submit();

    }

    /**
     * Same flow as loadBitmap but decodes a Drawable, so the callback receives whatever drawable
     * Glide produces for the source, including animated ones.
     */
    public static void loadDrawable(Context context, String url, final ImageLoadCallback2 loadCallback) {
        if (TextUtils.isEmpty(url)) {
            if (loadCallback != null) {
                loadCallback.onFailure("empty url");
            }
            return;
        }
        if (!isActivityAlive(context)) {
            return;
        }
        Glide.with(context)
                .asDrawable()
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (loadCallback != null) {
                            loadCallback.onFailure("cause " + (e == null ? "null" : e.getMessage()));
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(final Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Observable.empty().subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        if (loadCallback != null) {
                                            loadCallback.onSuccess(drawable);
                                        }
                                    }
                                }).subscribe();
                        return true;
                    }
                }).submit();

    }

    /**
     * Same flow as loadBitmap, but asFile yields a File for the loaded model instead of decoded
     * pixels.
     */
    public static void loadFile(Context context, String url, final ImageLoadCallback3 loadCallback) {
        if (TextUtils.isEmpty(url)) {
            if (loadCallback != null) {
                loadCallback.onFailure("empty url");
            }
            return;
        }
        if (!isActivityAlive(context)) {
            return;
        }

        Glide.with(context)
                .asFile()
                .load(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        if (loadCallback != null) {
                            loadCallback.onFailure("cause " + (e == null ? "null" : e.getMessage()));
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(File file, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        Observable.empty().subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnComplete(() -> {
                                    // onSuccess may throw IOException; it is caught and printed
                                    // here so the error does not reach the empty subscribe(),
                                    // which has no error handler.
                                    if (loadCallback != null) {
                                        try {
                                            loadCallback.onSuccess(file);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).subscribe();
                        return true;
                    }
                }).submit();

    }

    /**
     * Returns false only for a null context or an AppCompatActivity that is finishing or
     * destroyed. Application contexts and Activities that are not AppCompatActivity always return
     * true, since they are not checked.
     */
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof AppCompatActivity) {
            Activity activity = (Activity) context;
            return !(activity.isDestroyed() || activity.isFinishing());
        }
        return true;
    }

    /**
     * Glide加载图片工具包
     *
     * @param object    加载资源源地址
     * @param imageView 控件
     */
    @SuppressLint("CheckResult")
    public static void loadImage(Object object, ImageView imageView) {
        // Radius 0 and no circle give no shape transformation; placeholder 0 with no drawable
        // falls back to T11DefaultDrawable; a null format lets loadImageWithOptions choose one
        // from the model.
        loadImageWithOptions(object, imageView, 0, RoundedCornersTransformation.CornerType.ALL, false, 0, 0, 0, null, null, null);
    }

    /**
     * Glide加载图片工具包
     *
     * @param object      加载资源源地址
     * @param imageView   控件
     * @param radius      圆角大小
     */
    @SuppressLint("CheckResult")
    public static void loadImageWithRadius(Object object, ImageView imageView, int radius) {
        // A radius of 0 or less applies no rounding; a positive radius rounds all four corners.
        loadImageWithOptions(object, imageView, radius, RoundedCornersTransformation.CornerType.ALL, false, 0, 0, 0, null, null, null);
    }

    /**
     * Glide加载图片工具包
     *
     * @param object      加载资源源地址
     * @param imageView   控件
     * @param radius      圆角大小
     * @param placeholder 默认占位图片
     */
    @SuppressLint("CheckResult")
    public static void loadImageWithPlaceholder(Object object, ImageView imageView, int radius, int placeholder) {
        // A placeholder of 0 means no resource, and the shaped T11DefaultDrawable is used for
        // loading and error instead.
        loadImageWithOptions(object, imageView, radius, RoundedCornersTransformation.CornerType.ALL, false, 0, 0, placeholder, null, null, null);
    }




    /**
     * Glide加载图片工具包
     *
     * @param object    加载资源源地址
     * @param imageView 控件
     * @param radius    圆角大小
     * @param format    图片解码格式
     */
    @SuppressLint("CheckResult")
    public static void loadImageWithFormat(Object object, ImageView imageView, int radius, DecodeFormat format) {
        // A non-null format is used as given, skipping the alpha check on the URL.
        loadImageWithOptions(object, imageView, radius, RoundedCornersTransformation.CornerType.ALL, false, 0, 0, 0, format, null, null);
    }



    /**
     * Glide加载图片工具包
     *
     * @param object     加载资源源地址
     * @param imageView  控件
     * @param radius     圆角大小
     * @param cornerType 圆角样式
     */
    @SuppressLint("CheckResult")
    public static void loadImageWithCorners(Object object, ImageView imageView, int radius, RoundedCornersTransformation.CornerType cornerType) {
        // cornerType only has an effect when the ImageView's scale type is CENTER_CROP; other
        // scale types round every corner.
        loadImageWithOptions(object, imageView, radius, cornerType, false, 0, 0, 0, null, null, null);
    }

    /**
     * Glide加载图片工具包
     *
     * @param object     加载资源源地址
     * @param imageView  控件
     * @param radius     圆角大小
     * @param cornerType 圆角样式
     * @param format     图片解码格式
     */
    @SuppressLint("CheckResult")
    public static void loadImageWithCornersAndFormat(Object object, ImageView imageView, int radius, RoundedCornersTransformation.CornerType cornerType, DecodeFormat format) {
        // Combines a chosen corner type with a fixed decode format; the same CENTER_CROP limit on
        // cornerType applies.
        loadImageWithOptions(object, imageView, radius, cornerType, false, 0, 0, 0, format, null, null);
    }

    /**
     * 加载图片工具类
     *
     * @param object       加载资源源地址
     * @param imageView    控件
     * @param radius       圆角大小
     * @param cornerType   圆角样式
     * @param isCircle     是否是圆形
     * @param borderWidth  圆形边框宽度
     * @param borderColor  圆形边框颜色
     * @param placeholder  图片未加载完成时默认显示图
     * @param format       解码格式
     * @param placeholderDrawable 图片未加载完成时默认显示的 Drawable
     * @param loadCallback 图片回调
     */
    @SuppressLint("CheckResult")
    public static void loadImageWithOptions(Object object,
                                            ImageView imageView,
                                            int radius,
                                            RoundedCornersTransformation.CornerType cornerType,
                                            boolean isCircle,
                                            int borderWidth,
                                            int borderColor,
                                            @DrawableRes int placeholder,
                                            DecodeFormat format,
                                            Drawable placeholderDrawable,
                                            final ImageLoadCallback2 loadCallback) {
        RequestOptions requestOptions;
        // Starts from a strategy that caches both the source data and the transformed result on
        // disk.
        requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
        requestOptions.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        if (!isCircle) { //若是圆形特殊处理,不走下面的圆角处理逻辑
            if (radius > 0) {
                /**
                 * ImageView.ScaleType.CENTER_INSIDE只要图片宽高小于view的宽高则，图片会居中显示，
                 * 图片大于view的宽高时则会等比缩放居中显示(图片src_height/view_height>src_width/view_width)，即图片显示区域不会超过view的实际高度
                 * ImageView.ScaleType.CENTER_CROP ImageView.ScaleType.FIT_CENTER都会等比缩放居中显示图片，只是缩放规则不同，显示图片可能超出view实际高度
                 * ImageView.ScaleType.CENTER_CROP 会等比缩放图片直到图片宽度或者高度填充满整个view宽高，所以图片显示的实际宽高可能会超过view的实际宽度
                 * ImageView.ScaleType.FIT_CENTER则会等比缩放图片直到图片完全显示在view宽高之内(图片src_height/view_height>src_width/view_width,同CENTER_INSIDE情况)
                 */
                if (imageView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                    // For CENTER_CROP views the bitmap is center-cropped first and then rounded
                    // with margin 0 on the chosen corners, so the rounded edge matches the area
                    // the view shows. Example: radius 20 with TOP rounds only the top two corners.
                    RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(radius, 0, cornerType);
                    Transformation<Bitmap> transformation = new MultiTransformation<>(new CenterCrop(), roundedCornersTransformation);
                    requestOptions = RequestOptions.bitmapTransform(transformation);
                } else {
                    // RoundedCorners takes no corner type, so radius 20 with TOP on a FIT_CENTER
                    // view still rounds all four corners.
                    requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
                }
            }
        } else {
            // A circle ignores radius and cornerType; only borderWidth and borderColor reach the
            // circle transform.
            requestOptions = RequestOptions.bitmapTransform(new GlideCircleBorderTransform(borderWidth, borderColor));
        }
        // An explicit format wins. With none, a String model is checked with
        // T11Util.needsAlphaChannel: true gives ARGB_8888, false gives RGB_565. Any other model
        // type, such as a resource id, File or Uri, gets RGB_565.
        if (format == null) {
            if (object instanceof String) {
                String uri = (String) object;
                if (T11Util.needsAlphaChannel(uri)) {
                    requestOptions = requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
                } else {
                    requestOptions = requestOptions.format(DecodeFormat.PREFER_RGB_565);
                }
            } else {
                requestOptions = requestOptions.format(DecodeFormat.PREFER_RGB_565);
            }
        } else {
            requestOptions = requestOptions.format(format);
        }

        // Precedence is placeholder resource, then placeholderDrawable, then a
        // T11DefaultDrawable built from the same shape settings. The same image is used for both
        // loading and error.
        if (placeholder == 0 && placeholderDrawable == null) {
            // The fallback drawable copies the circle flag, radius, stroke width and stroke color,
            // so the placeholder has the same outline as the finished image.
            T11DefaultDrawable defaultDrawable = new T11DefaultDrawable(imageView);
            defaultDrawable.setCircle(isCircle);
            defaultDrawable.setRadius(radius);
            defaultDrawable.setStrokeWidth(borderWidth);
            defaultDrawable.setStrokeColor(borderColor);
            requestOptions.error(defaultDrawable);
            requestOptions.placeholder(defaultDrawable);
        } else if (placeholder != 0) {
            requestOptions.error(placeholder);
            requestOptions.placeholder(placeholder);
        } else if (placeholderDrawable != null) {
            requestOptions.error(placeholderDrawable);
            requestOptions.placeholder(placeholderDrawable);
        }


        // HIGH priority lets these loads run ahead of lower-priority requests waiting in Glide's
        // queue.
        requestOptions.priority(Priority.HIGH);
        // The check runs after the options are built but before Glide.with, which refuses a
        // destroyed activity; a dead activity returns with no callback.
        if (!isActivityAlive(imageView.getContext())) {
            return;
        }
        // Glide.with(imageView) ties the request to the lifecycle of the view's host, and
        // load(object) without asBitmap produces a Drawable.
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView)
                .load(object)
                .apply(requestOptions);
        requestBuilder.addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // onFailure fires only when Glide supplies an exception; returning false lets
                // Glide still draw the error drawable set above.
                if (loadCallback != null && e != null) {
                    loadCallback.onFailure("reason:" + e.getMessage());
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (loadCallback != null) {
                    loadCallback.onSuccess(resource);
                }
                // False lets Glide set the drawable into the ImageView itself; the callback is a
                // notification and does not replace the target.
                return false;
            }
        });

        // into cancels any earlier request on this ImageView before starting the new one.
        requestBuilder.into(imageView);
    }






    /**
     * 图片圆角
     *
     * @param object    加载资源源地址
     * @param imageView 控件
     * @param isCircle  是否是圆形
     */
    @SuppressLint("CheckResult")
    public static void loadCircleImage(Object object, ImageView imageView, boolean isCircle) {
        // With isCircle false this behaves exactly like loadImage, since radius is 0.
        loadImageWithOptions(object, imageView, 0, RoundedCornersTransformation.CornerType.ALL, isCircle, 0, 0, 0, null, null, null);
    }

    /**
     * 图片圆角
     *
     * @param object      加载资源源地址
     * @param imageView   控件
     * @param isCircle    是否是圆形
     * @param placeholder 默认占位图片
     */
    @SuppressLint("CheckResult")
    public static void loadCircleImageWithPlaceholder(Object object, ImageView imageView, boolean isCircle, @DrawableRes int placeholder) {
        // The placeholder resource is drawn as given, with no circle shape applied to it.
        loadImageWithOptions(object, imageView, 0, RoundedCornersTransformation.CornerType.ALL, isCircle, 0, 0, placeholder, null, null, null);
    }


    /**
     * 图片圆角
     *
     * @param object      加载资源源地址
     * @param imageView   控件
     * @param isCircle    是否是圆形
     * @param borderWidth 圆形边框宽度
     * @param borderColor 圆形边框颜色
     */
    @SuppressLint("CheckResult")
    public static void loadCircleImageWithBorder(Object object, ImageView imageView, boolean isCircle, int borderWidth, int borderColor) {
        // borderWidth and borderColor take effect only when isCircle is true; otherwise they only
        // style the default placeholder.
        loadImageWithOptions(object, imageView, 0, RoundedCornersTransformation.CornerType.ALL, isCircle, borderWidth, borderColor, 0, null, null, null);
    }

    /**
     * 图片圆角
     *
     * @param object      加载资源源地址
     * @param imageView   控件
     * @param isCircle    是否是圆形
     * @param borderWidth 圆形边框宽度
     * @param borderColor 圆形边框颜色
     * @param placeholder 默认占位图片
     */
    @SuppressLint("CheckResult")
    public static void loadCircleImageWithBorderAndPlaceholder(Object object, ImageView imageView, boolean isCircle, int borderWidth, int borderColor, @DrawableRes int placeholder) {
        // The placeholder resource replaces the shaped default, so the border shows only on the
        // loaded image.
        loadImageWithOptions(object, imageView, 0, RoundedCornersTransformation.CornerType.ALL, isCircle, borderWidth, borderColor, placeholder, null, null, null);
    }


    /**
     * 图片圆角
     *
     * @param object    加载资源源地址
     * @param imageView 控件
     * @param isCircle  是否是圆形
     * @param format    图片解码格式
     */
    @SuppressLint("CheckResult")
    public static void loadCircleImageWithFormat(Object object, ImageView imageView, boolean isCircle, DecodeFormat format) {
        // A non-null format skips the needsAlphaChannel check, so a circle can keep alpha by
        // passing ARGB_8888.
        loadImageWithOptions(object, imageView, 0, RoundedCornersTransformation.CornerType.ALL, isCircle, 0, 0, 0, format, null, null);

    }


    /**
     * 局部圆角（上圆角）
     *
     * @param object    加载资源源地址
     * @param imageView 控件
     * @param radius    圆角大小
     */
    @SuppressLint("CheckResult")
    public static void loadTopRoundedImage(Object object, ImageView imageView, int radius) {
        // Top-only rounding holds on CENTER_CROP views; on other scale types all four corners are
        // rounded.
        loadImageWithOptions(object, imageView, radius, RoundedCornersTransformation.CornerType.TOP, false, 0, 0, 0, null, null, null);
    }

    public static void pauseRequests(Context context) {
        // onStop on the context's RequestManager pauses its running requests until onStart is
        // called.
        Glide.with(context).onStop();
    }

    public static void resumeRequests(Context context) {
        // onStart restarts requests that were paused for this context.
        Glide.with(context).onStart();
    }

    public static void startRequests(Context context) {
        // Calls the same onStart as resumeRequests, so the two are interchangeable.
        Glide.with(context).onStart();
    }

    public static void stopRequests(Context context) {
        // Calls the same onStop as pauseRequests, so the two are interchangeable.
        Glide.with(context).onStop();
    }

}

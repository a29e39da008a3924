/*
 * Builds per-platform share items from the current content and routes each chosen item to WeChat,
 * QQ, Weibo, album saving or a caller callback. attach must come first, because the share* and
 * show methods all go through the dialog it creates. A share* method turns the current platforms
 * list into ShareBean objects with buildBeans, hands them to the dialog together with
 * beanCallback, and beanCallback passes each bean it receives to dispatch. A bean that still holds
 * a view is drawn off-screen first. The layout listener then turns that view into a bitmap and
 * dispatches the same bean again. The direct flags are shared state: a set flag sends that
 * platform's bean to shareCallback instead of sharing, and dispatch clears every flag after each
 * run.
 */
package com.jy.t11.core.util.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.jy.t11.core.R;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.bean.ShareBean;
import com.jy.t11.core.event.SaveEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.BitmapUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.ToastUtils;

import app.share.callback.ShareCopyCallback;
import app.share.callback.ShareImageCallback;
import app.share.callback.ShareLinkCallback;
import app.share.callback.ShareWeChatCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareManager {

    /**
     * The single instance keeps the current Activity and dialog until attach replaces them;
     * volatile lets the double-checked getInstance see a fully built object.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile ShareManager instance;

    /**
     * Set only by attach; the install checks, toasts, senders and showPostView all read it.
     */
    public Activity activity;
    public ShareDialog dialog = null;

    public QQUtils qqUtils = null;
    public SinaUtils sinaUtils = null;

    //微信好友分享直接执行
    public boolean wxFriendDirect = false;

    //微信朋友圈分享直接执行
    public boolean wxCircleDirect = false;

    //qq分享直接执行
    public boolean qqDirect = false;

    //微博分享直接执行
    public boolean weiboDirect = false;

    //保存到相册
    public boolean saveAlbumDirect = false;

    /**
     * Receives the bean for POSTER and SAVE_VLOG, and for any platform whose direct flag was set
     * when it was dispatched.
     */
    public ItemCallback<ShareBean> shareCallback;
    //分享平台
    public ItemCallback<PlatformEnum> platformCallback;

    /**
     * Given to the dialog with each bean list; every bean passed to it goes through dispatch.
     */
    public ItemCallback<ShareBean> beanCallback = new ItemCallback<ShareBean>() {
        @Override
        public void callback(ShareBean shareBean) {
            dispatch(shareBean);
        }
    };

    /**
     * Holds the list built by the last share* call; shareFirst dispatches its first element
     * without the dialog.
     */
    public List<ShareBean> shareBeans = new ArrayList<>();
    /**
     * Sets both the order and the count of beans: buildBeans makes one bean per entry, so a
     * duplicate entry gives a duplicate bean.
     */
    public List<PlatformEnum> platforms = new ArrayList<>();

    /**
     * Double-checked locking: only the first call takes the lock and constructs, and later calls
     * return the cached instance.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Called only from attach, so each new Activity gets its own QQ and Weibo helpers bound to it.
     */
    private void initUtils(Activity activity) {
        qqUtils = new QQUtils(activity);
        sinaUtils = new SinaUtils(activity);
    }

    /**
     * 直接执行生成海报并发送到微信好友
     */
    public ShareManager setWxFriendDirect(boolean wxFriendDirect) {
        this.wxFriendDirect = wxFriendDirect;
        return this;
    }

    /**
     * 直接执行生成海报并发送到微信朋友圈
     */
    public ShareManager setWxCircleDirect(boolean wxCircleDirect) {
        this.wxCircleDirect = wxCircleDirect;
        return this;
    }

    /**
     * 直接执行生成海报并分享到qq
     */
    public ShareManager setQqDirect(boolean qqDirect) {
        this.qqDirect = qqDirect;
        return this;
    }

    /**
     * 直接执行生成海报并分享到微博
     */
    public ShareManager setWeiboDirect(boolean weiboDirect) {
        this.weiboDirect = weiboDirect;
        return this;
    }

    /**
     * 直接执行生成海报并保存到相册
     */
    public ShareManager setSaveAlbumDirect(boolean saveAlbumDirect) {
        this.saveAlbumDirect = saveAlbumDirect;
        return this;
    }

    /**
     * 分享view
     */
    public ShareManager shareView(View wxMiniProgramView) {
        // The view goes into buildBeans as the postcard view, so every platform gets an IMAGE bean
        // that holds it. Unlike the link shares, this does not empty the dialog's postcard
        // container.
        shareBeans = buildViewBeans(wxMiniProgramView);
        dialog.setShareData(shareBeans, beanCallback);
        return this;
    }

    /**
     * 分享bitmap
     */
    public ShareManager shareBitmap(Bitmap bitmap) {
        // With a bitmap only, every platform's bean is an IMAGE bean holding that bitmap. The
        // postcard container is left as it is.
        shareBeans = buildBitmapBeans(bitmap);
        dialog.setShareData(shareBeans, beanCallback);
        return this;
    }

    /**
     * 分享url
     */
    public ShareManager shareLink(String title, String desc, String url, String imgUrl) {
        // The link-style shares empty the dialog's postcard container before handing over new
        // beans.
        FrameLayout layout = getDialogLayout();
        layout.removeAllViews();
        // The wxMiniProgramPage argument is null, so TextUtils.isEmpty is true and WX_FRIEND gets
        // a URL bean; url fills the user-name slot but is not used on that path.
        shareBeans = buildLinkBeans(title, desc, url, imgUrl, null, url);
        dialog.setShareData(shareBeans, beanCallback);
        return this;
    }

    /**
     * 分享url和微信小程序携带的参数
     */
    public ShareManager shareLinkWithExtra(String title, String desc, String url, String imgUrl, String wxMiniProgramPage) {
        FrameLayout layout = getDialogLayout();
        layout.removeAllViews();
        // Example: page "pages/a" is not empty, so with no bitmap or postcard view WX_FRIEND
        // becomes a MINIPROGRAM bean, with url passed as the user name.
        shareBeans = buildLinkBeans(title, desc, url, imgUrl, wxMiniProgramPage, url);
        dialog.setShareData(shareBeans, beanCallback);
        return this;
    }

    /**
     * 分享海报
     */
    public ShareManager sharePoster(String title, String desc, String url, String imgUrl, String wxMiniProgramPage, final View wxMiniProgramView) {
        FrameLayout layout = getDialogLayout();
        layout.removeAllViews();
        // The view becomes the WX_FRIEND mini-program view, not the postcard view. So with
        // platforms [WX_FRIEND, WEIBO] and a non-empty page, WX_FRIEND gets a MINIPROGRAM bean and
        // WEIBO gets a URL bean.
        shareBeans = buildPosterBeans(title, desc, url, imgUrl, wxMiniProgramPage, wxMiniProgramView);
        dialog.setShareData(shareBeans, beanCallback);
        return this;
    }

    /**
     * 分享链接
     */
    public ShareManager shareLinkFull(String title, String desc, String url, String imgUrl, String wxMiniProgramPage, String wxMiniProgramUserName) {
        FrameLayout layout = getDialogLayout();
        layout.removeAllViews();
        shareBeans = buildLinkBeans(title, desc, url, imgUrl, wxMiniProgramPage, wxMiniProgramUserName);
        dialog.setShareData(shareBeans, beanCallback);
        return this;
    }

    /**
     * 弹窗dismiss监听
     */
    public ShareManager setDismissListener(DialogInterface.OnDismissListener listener) {
        // Needs a dialog, so attach must have been called.
        dialog.setOnDismissListener(listener);
        return this;
    }

    /**
     * 分享结果回调
     */
    public ShareManager setShareCallback(ItemCallback<ShareBean> itemCallback) {
        this.shareCallback = itemCallback;
        return this;
    }

    /**
     * 对应点击事件
     */
    public final void dispatch(ShareBean bean) {
        // Each case hands off to one handler. A handler may start loading an image or draw a view
        // and return at once, and the real send happens later in a callback.
        PlatformEnum platform = bean.getPlatform();
        switch (platform) {
            case WX_FRIEND:
                handleWxFriend(bean);
                break;
            case WX_CIRCLE:
                handleWxCircle(bean);
                break;
            case QQ:
                handleQq(bean);
                break;
            case WEIBO:
                handleWeibo(bean);
                break;
            case POSTER:
                handlePoster(bean);
                break;
            case SAVE_POSTER:
                handleSavePoster(bean);
                break;
            case SAVE_ALBUM:
                handleSaveAlbum(bean);
                break;
            case SAVE_VLOG:
                handleSaveVlog(bean);
                break;
            default:
                break;
        }
        // Clearing the flags here makes a direct flag apply to one dispatch only, even when the
        // handler returned early because the app was missing or permission was absent.
        wxFriendDirect = false;
        wxCircleDirect = false;
        qqDirect = false;
        weiboDirect = false;
        saveAlbumDirect = false;
    }

    public final void showPostView(final ShareBean bean) {
        final View postView;
        // The post view is attached to the Activity's content frame so that it is measured and
        // laid out. It needs that layout before it can be drawn into a bitmap.
        final FrameLayout content = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // The mini-program view is chosen over the post view when a bean holds both.
        if (bean.getWxMiniView() != null) {
            postView = bean.getWxMiniView();
        } else {
            postView = bean.getPostView();
        }

        // A view that already has a parent cannot be added again. Clearing the old parent detaches
        // it, and also removes that parent's other children.
        if (postView.getParent() != null) {
            ViewGroup parent = (ViewGroup) postView.getParent();
            parent.removeAllViews();
        }

        content.addView(postView);

        // The listener fires after the next layout of the content frame, once the post view has a
        // size.
        content.addOnLayoutChangeListener(createLayoutListener(bean, content));
    }

    /**
     * 发送链接到微信朋友圈
     */
    private void sendWxCircle(ShareBean bean, Bitmap bitmap) {
        // The last argument is 2, the value handleWxCircle also passes to WxUtils.shareImage; the
        // friend path uses 1.
        WxUtils.shareWebpage(activity, bean.getUrl(), bean.getTitle(), bean.getDesc(), bitmap, 2);
    }

    /**
     * 发送链接到微信好友
     */
    private void sendWxFriend(ShareBean bean, Bitmap bitmap) {
        WxUtils.shareWebpage(activity, bean.getUrl(), bean.getTitle(), bean.getDesc(), bitmap, 1);
    }

    /**
     * 发送小程序卡片分享
     */
    private void sendWxMini(ShareBean bean, Bitmap bitmap) {
        // Sends page, title, description and thumbnail; the bean's URL is not passed here.
        WxUtils.shareMiniProgram(activity, bean.getWxMiniProgramPage(),
                bean.getTitle(), bean.getDesc(), bitmap);
    }

    /**
     * 发送到微信
     */
    public final void handleWxFriend(ShareBean bean) {
        // The install check runs before the direct flag is looked at, so without WeChat a direct
        // request only shows the toast and never reaches shareCallback.
        if (!WxUtils.isWxInstalled(activity)) {
            ToastUtils.showTopToast(activity, "未安装微信");
            return;
        }
        // In direct mode the bean goes to shareCallback instead of WeChat; the caller does the
        // actual share.
        if (wxFriendDirect) {
            notifyCallback(bean);
            wxFriendDirect = false;
            return;
        }
        switch (bean.getShareType()) {
            case URL:
                // URL shares first load imgUrl as a bitmap; the send happens in the Glide
                // callback.
                GlideUtils.loadBitmap(activity, bean.getImgUrl(), new ShareWeChatCallback(this, bean));
                break;
            case IMAGE:
                if (bean.getPostView() != null) {
                    // The bean still holds a view: showPostView draws it, sets its bitmap, clears
                    // the view and dispatches again, and this time the bitmap branch sends it.
                    showPostView(bean);
                } else {
                    WxUtils.shareImage(activity, bean.getBitmap(), 1);
                }
                break;
            case MINIPROGRAM:
                // Mini-program order: draw the attached view first, else use a bitmap already on
                // the bean, else load imgUrl.
                if (bean.getWxMiniView() != null) {
                    showPostView(bean);
                } else if (bean.getBitmap() != null) {
                    sendWxMini(bean, bean.getBitmap());
                } else {
                    GlideUtils.loadBitmap(activity, bean.getImgUrl(), new ShareImageCallback(this, bean));
                }
                break;
            default:
        }
    }

    /**
     * 发送到微信
     */
    public final void handleWxCircle(ShareBean bean) {
        if (!WxUtils.isWxInstalled(activity)) {
            ToastUtils.showTopToast(activity, "未安装微信");
            return;
        }
        if (wxCircleDirect) {
            notifyCallback(bean);
            wxCircleDirect = false;
            return;
        }
        // There is no MINIPROGRAM case here, and buildBeans only makes MINIPROGRAM beans for
        // WX_FRIEND.
        switch (bean.getShareType()) {
            case URL:
                // URL shares to the circle load imgUrl through ShareCopyCallback, not the
                // ShareWeChatCallback used for friends.
                GlideUtils.loadBitmap(activity, bean.getImgUrl(), new ShareCopyCallback(this, bean));
                break;
            case IMAGE:
                if (bean.getPostView() != null) {
                    showPostView(bean);
                } else {
                    WxUtils.shareImage(activity, bean.getBitmap(), 2);
                }
                break;
            default:
        }

    }

    /**
     * QQ好友分享
     */
    public final void handleQq(ShareBean bean) {
        // Same order as the WeChat handlers: the install check comes first, then the direct flag,
        // then the share type.
        if (!QQUtils.isQqInstalled(activity)) {
            ToastUtils.showTopToast(activity, "未安装QQ");
        } else {
            if (qqDirect) {
                notifyCallback(bean);
                qqDirect = false;
                return;
            }
            switch (bean.getShareType()) {
                case URL:
                    // qqUtils is assigned in attach, before a QQ tap can arrive.
                    qqUtils.shareLink(bean.getTitle(), bean.getUrl(), bean.getDesc(), bean.getImgUrl());
                    break;
                case IMAGE:
                    if (bean.getPostView() != null) {
                        showPostView(bean);
                    } else {
                        // Bitmap shares go straight to QQ; the result comes back through
                        // onActivityResult.
                        qqUtils.shareImage(bean.getBitmap());
                    }
                    break;
                default:
            }

        }
    }

    /**
     * 发送到微博
     */
    public final void handleWeibo(ShareBean bean) {
        if (!SinaUtils.isWeiboInstalled(activity)) {
            ToastUtils.showTopToast(activity, "未安装新浪微博");
        } else {
            if (weiboDirect) {
                notifyCallback(bean);
                weiboDirect = false;
                return;
            }
            switch (bean.getShareType()) {
                case URL:
                    // The Weibo link share needs a thumbnail, so imgUrl is loaded before the send,
                    // since SinaUtils scales it.
                    GlideUtils.loadBitmap(activity, bean.getImgUrl(), new ShareLinkCallback(this, bean));
                    break;
                case IMAGE:
                    if (bean.getPostView() != null) {
                        showPostView(bean);
                    } else {
                        // sinaUtils comes from attach; its result also arrives through
                        // onActivityResult.
                        sinaUtils.shareImage(bean.getBitmap());
                    }
                    break;
                default:
            }

        }
    }

    /**
     * 直接生成海报
     */
    public final void handlePoster(ShareBean bean) {
        // Poster generation is left to the caller; with no shareCallback, tapping this item does
        // nothing.
        if (shareCallback != null) {
            LogUtils.logVerboseStub("请重新初始化海报分享弹窗");
            shareCallback.callback(bean);
        }
    }

    /**
     * 保存海报
     */
    public final void handleSavePoster(ShareBean bean) {
        // Unlike handleSaveAlbum, this has no permission check and no direct flag.
        if (bean.getPostView() != null) {
            showPostView(bean);
        } else {
            BitmapUtils.saveToAlbum(activity, bean.getBitmap(), true);
        }
    }

    /**
     * 保存到相册
     */
    public final void handleSaveAlbum(ShareBean bean) {
        // Without storage permission a SaveEvent goes out on the event bus and nothing is saved;
        // the flags are still cleared by dispatch.
        if (!PermissionUtil.hasStoragePermission(activity)) {
            EventBusUtils.post(new SaveEvent());
            return;
        }
        // Direct mode hands the bean to shareCallback and skips saving here.
        if (saveAlbumDirect) {
            notifyCallback(bean);
            saveAlbumDirect = false;

        } else if (bean.getPostView() != null) {
            showPostView(bean);
        } else {
            BitmapUtils.saveToAlbum(activity, bean.getBitmap(), true);
        }
    }

    /**
     * 保存vlog
     */
    public final void handleSaveVlog(ShareBean bean) {
        if (shareCallback != null) {
            LogUtils.logVerboseStub("请重新初始化Vlog分享弹窗");
            shareCallback.callback(bean);
        }
    }

    public ShareManager attachView(View postcardView) {
        // Hands the view to the dialog; the share* builders do not read it.
        dialog.setPostcardView(postcardView);
        return this;
    }

    /**
     * 初始化分享平台
     */
    public ShareManager setPlatforms(PlatformEnum... platformEnums) {
        // Replaces the list rather than adding to it. Calling this with no arguments leaves it
        // empty, so buildBeans returns an empty list.
        platforms.clear();
        platforms.addAll(Arrays.asList(platformEnums));
        return this;
    }

    public ShareManager attach(Activity activity) {
        // Attaching the same Activity again keeps the existing dialog and helpers.
        if (this.activity == activity) {
            return this;
        }
        // A different Activity first loses platformCallback; platforms, shareBeans and
        // shareCallback stay.
        clearPlatformCallback();
        this.activity = activity;
        // 初始化QQ和微博工具
        initUtils(activity);

        // Each new Activity gets a new dialog, while platforms, shareBeans and shareCallback carry
        // over. qqUtils and sinaUtils are set above, before attach returns.
        dialog = new ShareDialog(activity);
        return this;
    }

    public void dismissDialog() {
        // Safe to call when the dialog is not showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 获取dialog弹窗的布局layer
     *
     * @return dialog布局中的容器布局
     */
    public FrameLayout getDialogLayout() {
        return dialog.getPostcardContainer();
    }

    /**
     * 构建bitmap的bean
     */
    public final List<ShareBean> buildBitmapBeans(Bitmap bitmap) {
        // Example: with platforms [WX_FRIEND, QQ, POSTER] and a bitmap, this gives three IMAGE
        // beans, each holding the bitmap.
        return buildBeans(null, null, null, null, null,
                null, null, bitmap, null);
    }

    /**
     * 构建view的bean
     */
    public final List<ShareBean> buildViewBeans(View wxMiniProgramView) {
        // The view is passed in the postcardView position, not as the mini-program view.
        return buildBeans(null, null, null, null, null,
                null, null, null, wxMiniProgramView);
    }

    /**
     * 海报bean
     */
    public final List<ShareBean> buildPosterBeans(String title, String desc, String url, String imgUrl,
                                             String wxMiniProgramPage, View wxMiniProgramView) {
        return buildBeans(title, desc, url, imgUrl, wxMiniProgramPage, null,
                wxMiniProgramView, null, null);
    }

    /**
     * 构建链接的bean
     */
    public final List<ShareBean> buildLinkBeans(String title, String desc, String url, String imgUrl,
                                           String wxMiniProgramPage, String wxMiniProgramUserName) {
        return buildBeans(title, desc, url, imgUrl, wxMiniProgramPage, wxMiniProgramUserName,
                null, null, null);
    }

    /**
     * 构造bean
     */
    public final List<ShareBean> buildBeans(String title, String desc, String url, String imgUrl,
                                       String wxMiniProgramPage, String wxMiniProgramUserName,
                                       View wxMiniProgramView, Bitmap bitmap, View postcardView) {
        // A fresh list each call; the caller stores it in the field.
        List<ShareBean> shareBeans = new ArrayList<>();
        ShareBean bean = null;
        for (PlatformEnum platform : platforms) {
            switch (platform) {
                // Poster and save platforms always give IMAGE beans and prefer the postcard view
                // to the bitmap, so a view is drawn before it is saved.
                case POSTER:
                    bean = postcardView != null
                            ? new ShareBean(PlatformEnum.POSTER, TypeEnum.IMAGE, postcardView)
                            : new ShareBean(PlatformEnum.POSTER, TypeEnum.IMAGE, bitmap);
                    break;
                case SAVE_POSTER:
                    bean = postcardView != null
                            ? new ShareBean(PlatformEnum.SAVE_POSTER, TypeEnum.IMAGE, postcardView)
                            : new ShareBean(PlatformEnum.SAVE_POSTER, TypeEnum.IMAGE, bitmap);
                    break;
                case SAVE_ALBUM:
                    bean = postcardView != null
                            ? new ShareBean(PlatformEnum.SAVE_ALBUM, TypeEnum.IMAGE, postcardView)
                            : new ShareBean(PlatformEnum.SAVE_ALBUM, TypeEnum.IMAGE, bitmap);
                    break;
                case SAVE_VLOG:
                    bean = postcardView != null
                            ? new ShareBean(PlatformEnum.SAVE_VLOG, TypeEnum.IMAGE, postcardView)
                            : new ShareBean(PlatformEnum.SAVE_VLOG, TypeEnum.IMAGE, bitmap);
                    break;
                // Share platforms check the other way round: a bitmap wins over the postcard view,
                // and with neither they fall back to a URL bean.
                case WEIBO:
                    bean = bitmap != null
                            ? new ShareBean(PlatformEnum.WEIBO, TypeEnum.IMAGE, bitmap)
                            : postcardView != null
                            ? new ShareBean(PlatformEnum.WEIBO, TypeEnum.IMAGE, postcardView)
                            : new ShareBean(PlatformEnum.WEIBO, TypeEnum.URL, title, desc, url, imgUrl, wxMiniProgramPage);
                    break;
                case QQ:
                    bean = bitmap != null
                            ? new ShareBean(PlatformEnum.QQ, TypeEnum.IMAGE, bitmap)
                            : postcardView != null
                            ? new ShareBean(PlatformEnum.QQ, TypeEnum.IMAGE, postcardView)
                            : new ShareBean(PlatformEnum.QQ, TypeEnum.URL, title, desc, url, imgUrl, wxMiniProgramPage);
                    break;
                case WX_CIRCLE:
                    bean = bitmap != null
                            ? new ShareBean(PlatformEnum.WX_CIRCLE, TypeEnum.IMAGE, bitmap)
                            : postcardView != null
                            ? new ShareBean(PlatformEnum.WX_CIRCLE, TypeEnum.IMAGE, postcardView)
                            : new ShareBean(PlatformEnum.WX_CIRCLE, TypeEnum.URL, title, desc, url, imgUrl, wxMiniProgramPage);
                    break;
                case WX_FRIEND:
                    if (bitmap != null) {
                        bean = new ShareBean(PlatformEnum.WX_FRIEND, TypeEnum.IMAGE, bitmap);
                    } else if (postcardView != null) {
                        bean = new ShareBean(PlatformEnum.WX_FRIEND, TypeEnum.IMAGE, postcardView);
                    } else {
                        // Only WX_FRIEND can become MINIPROGRAM: a non-empty page selects it, and
                        // null or "" keeps the URL bean.
                        bean = TextUtils.isEmpty(wxMiniProgramPage) ?
                                new ShareBean(PlatformEnum.WX_FRIEND, TypeEnum.URL, title, desc, url, imgUrl, wxMiniProgramPage)
                                : new ShareBean(PlatformEnum.WX_FRIEND, TypeEnum.MINIPROGRAM, title, desc,
                                wxMiniProgramUserName, imgUrl, wxMiniProgramPage, wxMiniProgramView);
                    }
                    break;
                default:
            }
            shareBeans.add(bean);

        }
        return shareBeans;
    }

    /**
     * No-op when no shareCallback is set; used by all the direct-mode branches.
     */
    public final void notifyCallback(ShareBean bean) {
        if (shareCallback != null) {
            shareCallback.callback(bean);
        }
    }

    public final View.OnLayoutChangeListener createLayoutListener(final ShareBean bean, final FrameLayout content) {
        return new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                final View postView, view;
                Bitmap bitmap;
                // Mini-program views are drawn whole. Post views must contain a ScrollView with id
                // scrollview, which is cast and drawn in full, including the part scrolled out of
                // sight.
                if (bean.getWxMiniView() != null) {
                    postView = bean.getWxMiniView();
                    view = postView;
                    bitmap = BitmapUtils.createBitmapFromView(view);
                } else {
                    postView = bean.getPostView();
                    view = postView.findViewById(R.id.scrollview);
                    bitmap = BitmapUtils.createBitmapFromScrollView((ScrollView) view);
                }

                // The views are cleared before the bean is dispatched again, so the handler takes
                // its bitmap branch instead of drawing once more.
                bean.setBitmap(bitmap);
                bean.setPostView(null);
                bean.setWxMiniView(null);

                // By now the outer dispatch has cleared the direct flags, so this pass always
                // shares or saves for real.
                dispatch(bean);

                // The view and the listener are removed so the next layout of the content frame
                // does not draw and dispatch again.
                content.removeView(postView);
                content.removeOnLayoutChangeListener(this);

                // The bitmap is recycled as soon as dispatch returns, so any path reached from
                // here must be finished with it by then.
                BitmapUtils.recycleBitmap(bitmap);
            }
        };
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10103 goes to the QQ helper. Any other result goes to the Weibo helper, and
        // only if its intent carries the _weibo_resp_errcode int extra; a missing extra reads as
        // the default -1.
        if (requestCode == 10103) {
            qqUtils.onActivityResult(requestCode, resultCode, data);
        } else {
            if (data != null && data.getIntExtra("_weibo_resp_errcode", -1) != -1) {
                sinaUtils.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Called by attach on an Activity change so that a callback bound to the old screen is not
     * kept.
     */
    public final void clearPlatformCallback() {
        platformCallback = null;
    }

    /**
     * SinaUtils calls this on a successful Weibo share with WEIBO; without a platformCallback
     * nothing happens.
     */
    public void notifyPlatform(PlatformEnum platform) {
        if (platformCallback != null) {
            platformCallback.callback(platform);
        }
    }

    /**
     * The public send*Message methods give outside code access to the private senders, with a
     * bitmap it has already loaded.
     */
    public void sendWeiboMessage(ShareBean bean, Bitmap bitmap) {
        sendWeibo(bean, bitmap);
    }

    public void sendWxCircleMessage(ShareBean bean, Bitmap bitmap) {
        sendWxCircle(bean, bitmap);
    }

    public void shareFirst() {
        // Dispatches the first built bean without showing the dialog. An empty shareBeans throws
        // IndexOutOfBoundsException.
        dispatch(shareBeans.get(0));
    }

    public void sendWxFriendMessage(ShareBean bean, Bitmap bitmap) {
        sendWxFriend(bean, bitmap);
    }

    private void sendWeibo(ShareBean bean, Bitmap bitmap) {
        sinaUtils.shareWebpage(bean.getTitle(), bean.getDesc(), bean.getUrl(), bitmap);
    }


    public void sendWxMiniMessage(ShareBean bean, Bitmap bitmap) {
        sendWxMini(bean, bitmap);
    }

    public void show() {
        // A visible dialog is dismissed before it is shown again, which also runs any dismiss
        // listener set through setDismissListener.
        dismissDialog();
        dialog.show();
    }
}

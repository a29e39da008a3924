/*
 * Shares a vlog and reports it to the server. shareVlog builds a link from the video id, the
 * location id and the URL-encoded nickname, then opens the share sheet. Choosing any platform
 * reports a share. Two choices go further: SAVE_VLOG reopens the sheet with a QR-code poster of
 * that link, and SAVE_ALBUM downloads the video with a progress dialog. The report and download
 * callbacks set the shared requestManager to null when they finish, which is why
 * downloadRequestManager and release() exist. Dismissing either share sheet resumes the current
 * video of the passed adapter.
 */
package com.jy.t11.video.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ShareBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.dailog.VlogShareDialog;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.ApiCommonParamsOverWriteManager;
import com.jy.t11.core.http.IDownloadCallback;
import com.jy.t11.core.http.IRequestManager;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.BitmapUtils;
import com.jy.t11.core.util.FileUtils;
import com.jy.t11.core.util.StringUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.ZXingUtils;
import com.jy.t11.core.util.share.PlatformEnum;
import com.jy.t11.core.util.share.ShareManager;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.video.R;
import com.jy.t11.video.adapter.VideoAdapter;
import com.jy.t11.video.adapter.VideoDetailAdapter;
import com.jy.t11.video.dialog.VideoSavingDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;

public final class VideoUtil {

    /**
     * One manager per instance, created with this object, used by both report calls and the
     * download; each of their callbacks sets it to null on completion.
     */
    public IRequestManager requestManager = RequestFactory.getRequestManager(this);

    /**
     * Set by release(); the download's onError reads it to pick the cancelled or failed toast,
     * then resets it to false.
     */
    public boolean cancelled = false;

    /**
     * The manager running the current download, kept so release() can still cancel it after a
     * report callback has cleared requestManager.
     */
    private IRequestManager downloadRequestManager;


    /**
     * A null bean returns without opening anything; context is cast to Activity, so it must be
     * one.
     */
    public void shareVlog(Context context, VLogBean videoBean, CommonAdapter adapter) {
        if (videoBean == null) {
            return;
        }

        String title = videoBean.getShareTitle();
        String userName = UserManager.getInstance().getNickname();
        // An empty nickname falls back to a fixed store name so the userName parameter is never
        // blank.
        if (StringUtils.isEmpty(userName)) {
            userName = "优选商城";
        }

        String currentLocationId = StoreOptionManager.getInstance().getSelectedLocationId();
        String locationId =
                ApiCommonParamsOverWriteManager.newInstance().getLocationId();
        // A non-empty override location id always wins over the selected store's id; the inner
        // equality test only skips assigning an identical value.
        if (!TextUtils.isEmpty(locationId)) {
            if (!TextUtils.equals(currentLocationId, locationId)) {
                currentLocationId = locationId;
            }
        }
        String url = null;
        // If encoding throws, url stays null and shareLink receives null; UTF-8 is a standard
        // charset, so the catch is not reached in practice.
        try {
            url = HybridConfig.VLOG_SHARE_URL + videoBean.getFoodieVideoId() + "&locationId=" + currentLocationId + "&userName=" + URLEncoder.encode(userName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Persists the video id under the key VLOG_SKUID.
        SPManager.getInstance().put("VLOG_SKUID", videoBean.getFoodieVideoId()); //vlog分享的

        String desc = videoBean.getVideoDesc();
        String icon = videoBean.getVideoImgUrl();

        ShareManager shareManager = ShareManager.getInstance();
        shareManager.attach((Activity) context);
        // SAVE_VLOG is offered only here; choosing it leads to the QR-poster sheet through
        // dispatchSaveAction.
        shareManager.setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.WX_CIRCLE, PlatformEnum.QQ, PlatformEnum.WEIBO, PlatformEnum.SAVE_VLOG);
        shareManager.shareLink(title, desc, icon, url);
        shareManager.setSaveAlbumDirect(true);
        // Every platform choice goes through onShareSelected, which reports the share before any
        // save action.
        shareManager.setShareCallback(shareBean -> onShareSelected(videoBean, context, adapter, shareBean));
        shareManager.setDismissListener(dialogInterface -> onCancelSharing(adapter, dialogInterface));
        shareManager.show();

    }


    /**
     * Posts the id to the viewVideo endpoint; the result body is ignored and both outcomes drop
     * the manager reference.
     */
    public void reportVideoView(long foodieVideoId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("foodieVideoId", foodieVideoId);
        requestManager.post("market-other/IAppCmsFoodieVideoRpcService/viewVideo", map, new OkHttpRequestCallback<ArrBean>() {
            @Override public void success(ArrBean result) {
                requestManager = null;
            }

            @Override public void failure(ApiBean fail) {
                requestManager = null;
            }
        });
    }

    /**
     * 上报vlog被分享
     */
    public final void reportVideoShare(long foodieVideoId) {
        // Same request shape as reportVideoView, sent to the shareVideo endpoint; the result is
        // ignored.
        HashMap<String, Object> map = new HashMap<>();
        map.put("foodieVideoId", foodieVideoId);
        requestManager.post("market-other/IAppCmsFoodieVideoRpcService/shareVideo", map, new OkHttpRequestCallback<ArrBean>() {
            @Override public void success(ArrBean result) {
                requestManager = null;
            }

            @Override public void failure(ApiBean fail) {
                requestManager = null;
            }
        });
    }


    /**
     * Only SAVE_VLOG and SAVE_ALBUM lead to further work here; any other platform does nothing in
     * this method.
     */
    private void dispatchSaveAction(ShareBean shareBean, Context context, VLogBean videoBean, CommonAdapter adapter) {
        if (shareBean.getPlatform() == PlatformEnum.SAVE_VLOG) {
            shareVlogWithQrCode(context, videoBean, adapter);
        } else if (shareBean.getPlatform() == PlatformEnum.SAVE_ALBUM) {
            saveVideoToAlbum(context, videoBean);
        }
    }

    /**
     * Replaces the previous sheet's settings on the shared ShareManager instance: four platforms,
     * each set to share directly, with saving to the album switched off.
     */
    public final void shareVlogWithQrCode(Context context, VLogBean videoBean, CommonAdapter adapter) {
        ShareManager shareManager = ShareManager.getInstance();
        shareManager.attach((Activity) context);
        shareManager.setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.WX_CIRCLE, PlatformEnum.QQ, PlatformEnum.WEIBO);
        // createQrCodeView runs twice, so shareView and attachView each get their own freshly
        // inflated poster.
        shareManager.shareView(createQrCodeView(context, videoBean));
        shareManager.attachView(createQrCodeView(context, videoBean));
        shareManager.setWxFriendDirect(true);
        shareManager.setWxCircleDirect(true);
        shareManager.setWeiboDirect(true);
        shareManager.setQqDirect(true);
        shareManager.setSaveAlbumDirect(false);
        // Any platform except SAVE_ALBUM opens the confirmation dialog built from the poster
        // snapshot.
        shareManager.setShareCallback(shareBean -> onSharePlatformSelected(context, shareBean));
        shareManager.setDismissListener(dialogInterface -> onCancelShareDialog(adapter, dialogInterface));
        shareManager.show();
    }

    /**
     * Inflates against the dialog layout only for layout params (attach is false); a null bean
     * returns the bare, unfilled layout.
     */
    public final View createQrCodeView(Context context, VLogBean videoBean) {
        FrameLayout contentLayout = ShareManager.getInstance().getDialogLayout();
        View qrCodeView = LayoutInflater.from(context).inflate(R.layout.vlog_qr_code_layout, contentLayout, false);

        ImageView ivQrCode = qrCodeView.findViewById(R.id.iv_qr_code);
        TextView tvChannelName = qrCodeView.findViewById(R.id.tv_channel_name);
        TextView tvContent = qrCodeView.findViewById(R.id.tv_sku_desc);
        ImageView ivVideoFrame = qrCodeView.findViewById(R.id.iv_video_frame);
        ImageView ivVideoFrame2 = qrCodeView.findViewById(R.id.iv_video_frame2);

        if (videoBean != null) {
            //height > width 竖屏
            int height = videoBean.getHeight();
            int width = videoBean.getWidth();
            String userName = UserManager.getInstance().getNickname();
            if (StringUtils.isEmpty(userName)) {
                userName = "优选商城";
            }
            String url = "";
            try {
                // Unlike shareVlog, this link uses the selected store's location id only, with no
                // override; on an encoding error it stays empty.
                url = HybridConfig.VLOG_SHARE_URL + videoBean.getFoodieVideoId() + "&locationId=" + StoreOptionManager.getInstance().getSelectedLocationId() + "&userName=" + URLEncoder.encode(userName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            tvChannelName.setText("@" + videoBean.getVideoName());
            tvContent.setText(videoBean.getVideoDesc());
            // Portrait check: a 720x1280 video has height 1280 > 720 and uses iv_video_frame;
            // square or landscape videos use iv_video_frame2.
            if (height > width) {
                ivVideoFrame.setVisibility(View.VISIBLE);
                ivVideoFrame2.setVisibility(View.GONE);
                GlideUtils.loadImageWithRadius(videoBean.getVideoImgUrl(), ivVideoFrame, ScreenUtils.dp2px(context, 5f));
            } else {
                ivVideoFrame.setVisibility(View.GONE);
                ivVideoFrame2.setVisibility(View.VISIBLE);
                GlideUtils.loadImageWithRadius(videoBean.getVideoImgUrl(), ivVideoFrame2, ScreenUtils.dp2px(context, 5f));
            }
            try {
                // QR code of the same share link at size 100; a null bitmap or a WriterException
                // leaves the image view empty.
                Bitmap bitmap = ZXingUtils.createQrCode(url, 100);
                if (bitmap != null) {
                    ivQrCode.setImageBitmap(bitmap);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        return qrCodeView;
    }

    /**
     * The share is reported first; posting to the dialog layout defers the save action to a later
     * UI loop pass, after this callback has returned.
     */
    private void onShareSelected(VLogBean videoBean, Context context, CommonAdapter adapter, ShareBean shareBean) {
        //上报vlog被分享
        reportVideoShare(videoBean.getFoodieVideoId());
        ShareManager.getInstance().getDialogLayout().post(() -> dispatchSaveAction(shareBean, context, videoBean, adapter));
    }

    private void onCancelSharing(CommonAdapter adapter, DialogInterface dialogInterface) {
        refreshAdapter(adapter);
    }

    /**
     * SAVE_ALBUM is ignored here, since saving was turned off for this sheet.
     */
    private void onSharePlatformSelected(Context context, ShareBean shareBean) {
        if (shareBean.getPlatform() != PlatformEnum.SAVE_ALBUM) {
            showVlogShareDialog(context, shareBean);
        }
    }

    /**
     * Snapshots the current dialog layout to a saved bitmap; on confirmation it narrows the
     * ShareManager to the chosen platform and shares a fresh snapshot of the same view through
     * shareFirst.
     */
    public final void showVlogShareDialog(Context context, ShareBean shareBean) {
        View shareView = ShareManager.getInstance().getDialogLayout();
        BitmapUtils.saveBitmap(context, BitmapUtils.createBitmapFromView(shareView), false);
        VlogShareDialog vlogShareDialog = new VlogShareDialog(context);
        vlogShareDialog.showShareOptions(shareBean.getPlatform(), (confirmedShare) -> {
            ShareManager shareManager = ShareManager.getInstance();
            shareManager.attach((Activity) context);
            shareManager.setPlatforms(shareBean.getPlatform());
            shareManager.shareBitmap(BitmapUtils.createBitmapFromView(shareView));
            shareManager.shareFirst();
        });
        vlogShareDialog.show();
    }

    /**
     * The dialog's cancel action calls cancelSave, which goes through release().
     */
    public final void saveVideoToAlbum(Context context, VLogBean videoBean) {
        VideoSavingDialog videoSavingDialog = new VideoSavingDialog(context, videoBean, this::cancelSave);

        File rootPath = FileUtils.getDownloadDir(context);
        // File name is the current epoch milliseconds plus .mp4, e.g. 1234567890123 gives
        // 1234567890123.mp4.
        String videoName = String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".mp4";
        downloadFile(videoBean.getVideoMarkUrl(), rootPath.getAbsolutePath(), videoName, new IDownloadCallback() {
            @Override public void onError(Throwable t) {
                videoSavingDialog.dismiss();
                // A cancellation reaches onError, and the flag set by release() picks the cancel
                // toast over the failure toast.
                if (cancelled) {
                    ToastUtils.showTopToast(context, "取消保存");
                } else {
                    ToastUtils.showTopToast(context, "保存失败");
                }
                requestManager = null;
                cancelled = false;
            }

            @Override public void onProgress(float progress, long total) {
                // Scales the progress fraction to a percentage and truncates, e.g. 0.427 gives 42.
                videoSavingDialog.setProgress((int) (progress * 100));
            }

            @Override public void onStart() {
                videoSavingDialog.setProgress(0);
                videoSavingDialog.show();
            }

            @Override public void onSuccess(File file) {
                videoSavingDialog.setProgress(100);
                videoSavingDialog.dismiss();
                ToastUtils.showTopToast(context, "保存成功");
                Uri uri = Uri.fromFile(file);
                // Asks the media scanner to index the new file so gallery apps can see it.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                requestManager = null;
            }
        });
    }

    private void onCancelShareDialog(CommonAdapter adapter, DialogInterface dialogInterface) {
        refreshAdapter(adapter);
    }

    /**
     * Null adapters and adapter types other than the two video adapters are left untouched.
     */
    public final void refreshAdapter(CommonAdapter adapter) {
        if (adapter != null) {
            if (adapter instanceof VideoAdapter) {
                ((VideoAdapter)adapter).resumeCurrentVideo();
            } else if (adapter instanceof VideoDetailAdapter) {
                ((VideoDetailAdapter)adapter).resumeCurrentVideo();
            }
        }
    }

    /**
     * Starts the download on the same manager the report calls use, so it must run while
     * requestManager is still set.
     */
    public final void downloadFile(String url, String folder, String name, IDownloadCallback callback) {
        downloadRequestManager = requestManager;
        requestManager.downloadFile(url, folder, name, callback);
    }

    private void cancelSave() {
        release();
    }

    /**
     * Cancels whichever manager is still held, clears both references and marks the save as
     * cancelled for the onError that follows.
     */
    public final void release() {
        IRequestManager manager = requestManager != null ? requestManager : downloadRequestManager;
        manager.cancel();
        requestManager = null;
        downloadRequestManager = null;
        cancelled = true;
    }

}

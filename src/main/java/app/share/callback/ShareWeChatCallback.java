/*
 * Waits for a Bitmap, then passes it to ShareManager.sendWxFriendMessage together with the
 * ShareBean captured at construction. If the load fails, this callback and the URL go back to
 * ImageLoadHelper's ImageLoadCallback overload.
 */
package app.share.callback;

import android.graphics.Bitmap;

import com.jy.t11.core.bean.ShareBean;
import com.jy.t11.core.listener.ImageLoadCallback;
import com.jy.t11.core.util.share.ShareManager;

import app.image.load.ImageLoadHelper;

public final class ShareWeChatCallback implements ImageLoadCallback {

    public final ShareManager shareManager;
    /**
     * Fixed at construction, so the message uses this bean no matter how late the bitmap arrives.
     */
    public final ShareBean shareBean;

    public ShareWeChatCallback(ShareManager shareManager, ShareBean shareBean) {
        this.shareManager = shareManager;
        this.shareBean = shareBean;
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        shareManager.sendWxFriendMessage(shareBean, bitmap);
    }

    @Override
    public void onFailure(String imageUrl) {
        ImageLoadHelper.loadImage(this, imageUrl);
    }
}

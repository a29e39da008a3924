/*
 * Turns a loaded Drawable into a label icon for one SKU row. On success the held TextView, the
 * held bean and the drawable go together to SkuListViewHolderUtil.applyLabelIcon. On failure this
 * callback and the URL go back to ImageLoadHelper.
 */
package app.sku.callback;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.core.widget.adapter.SkuListViewHolderUtil;

import app.image.load.ImageLoadHelper;

public final class SkuImageCallback implements ImageLoadCallback2 {

    public final TextView textView;
    public final CommonSkuListBean skuBean;

    public SkuImageCallback(TextView textView, CommonSkuListBean skuBean) {
        this.textView = textView;
        this.skuBean = skuBean;
    }

    @Override
    public final void onSuccess(Drawable drawable) {
        // The bean used here is the one captured when the load began, not any later contents of
        // the TextView.
        SkuListViewHolderUtil.applyLabelIcon(textView, skuBean, drawable);
    }

    @Override
    public void onFailure(String imageUrl) {
        ImageLoadHelper.loadImage(this, imageUrl);
    }
}

/*
 * Routes a file-based image load for one recycler row. On success the File and the ViewHolder
 * stored at construction go to bindImageFile on HomeFunctionView$1. On failure this callback and
 * the URL go back to ImageLoadHelper's ImageLoadCallback3 overload.
 */
package app.home.widget;

import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.listener.ImageLoadCallback3;
import com.jy.t11.home.widget.v2.HomeFunctionView$1;

import app.image.load.ImageLoadHelper;

import java.io.File;

public final class HomeFunctionFileCallback implements ImageLoadCallback3 {
    public final HomeFunctionView$1 functionView;
    /**
     * Kept from construction, so the file is bound to the row that started the load, whenever the
     * result arrives.
     */
    public final ViewHolder viewHolder;

    public HomeFunctionFileCallback(HomeFunctionView$1 functionView, ViewHolder viewHolder) {
        this.functionView = functionView;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onFailure(String imageUrl) {
        ImageLoadHelper.loadImage(this, imageUrl);
    }

    @Override
    public final void onSuccess(File resource) {
        functionView.bindImageFile(viewHolder, resource);
    }
}

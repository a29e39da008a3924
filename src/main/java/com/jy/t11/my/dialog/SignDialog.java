/*
 * Check-in popup that shows a share picture, the points earned, the streak length and the points
 * that sharing earns, with two buttons that share the picture. setData fills the views from a
 * SignBean. A share tap captures the picture view as a bitmap, sends it through WxUtils with a
 * target code, reports that code to the nested ItemCallback and closes the dialog.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.dailog.BaseDialog;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.BitmapUtils;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.share.WxUtils;
import com.jy.t11.core.widget.T11DefaultDrawable;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.SignBean;

/**
 * 签到弹框
 */
public class SignDialog extends BaseDialog implements View.OnClickListener{

    public ImageView closeIv;
    public ImageView shareImgIv;
    public LinearLayout friendShareLl;
    public LinearLayout circleShareLl;
    /**
     * This holds the nested ItemCallback interface declared at the bottom of this class, not a
     * shared callback type.
     */
    public ItemCallback shareCallback = null;
    public TextView durationTv;
    public TextView scoreTv;
    public TextView makeScoreTv;


    public SignDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_sign_postcard_dialog;
    }

    @Override
    public void initViews() {
        closeIv = findViewById(R.id.sign_close_iv);
        shareImgIv = findViewById(R.id.share_img_iv);
        durationTv = findViewById(R.id.sign_duration_tv);
        scoreTv = findViewById(R.id.sign_score_tv);
        makeScoreTv = findViewById(R.id.sign_make_score_tv);
        friendShareLl = findViewById(R.id.share_friend_ll);
        circleShareLl =  findViewById(R.id.share_circle_ll);
        closeIv.setOnClickListener(this);
        friendShareLl.setOnClickListener(this);
        circleShareLl.setOnClickListener(this);
    }

    public void setOnSignListener(ItemCallback callback) {
        this.shareCallback = callback;
    }

    public void setData(SignBean bean){
        // A null bean leaves every view as it was.
        if(null == bean)
            return;
        String imageUrl = bean.getImage();
        // The image field may list several URLs separated by commas, and only the last is loaded.
        // For example, "a,b" loads "b", and "a,b," also loads "b" because split drops trailing
        // empty parts. A single URL with no comma is loaded as it is.
        if(!TextUtils.isEmpty(imageUrl)){
            String[] urls = imageUrl.split(",");
            GlideUtils.loadImageWithRadius(urls[urls.length - 1],shareImgIv, ScreenUtils.dp2px(context,10.0F));
        }else{
            shareImgIv.setImageDrawable(new T11DefaultDrawable(shareImgIv));
        }
        scoreTv.setText("+" + bean.getPoints());
        durationTv.setText(String.format(context.getString(R.string.sign_days_text),bean.getSerialTimes()));
        // getSharePoints is formatted into the string resource, and then that same number, as
        // text, is highlighted in the given color at size 16.
        makeScoreTv.setText(TextViewUtils.highlightFirstWithColorAndSize(String.format(context.getString(R.string.sign_make_score_text),bean.getSharePoints()),bean.getSharePoints() + "",Color.parseColor("#CC2225"),16));
    }

    public final void shareToWx(int target,Bitmap bitmap) {
        // When WxUtils reports the app is not installed, a toast is shown and the callback is
        // skipped, so onShared fires only after shareImage was called.
        if (!WxUtils.isWxInstalled(context)) {
            ToastUtils.showTopToast(context, "未安装微信");
            return;
        }
        WxUtils.shareImage(context,bitmap ,target);
        if(null != shareCallback) {
            shareCallback.onShared(target);
        }
    }

    @Override
    public void onClick(View v) {
        if(R.id.sign_close_iv == v.getId()){
            dismiss();
        }else if(R.id.share_friend_ll == v.getId()){
            // share_friend_ll uses target 1 and share_circle_ll uses target 2. The bitmap is taken
            // from shareImgIv before dismiss, and the dialog closes even when the share was
            // skipped.
            shareToWx(1, BitmapUtils.getViewBitmap(shareImgIv));
            dismiss();
        }else if(R.id.share_circle_ll == v.getId()){
            shareToWx(2,BitmapUtils.getViewBitmap(shareImgIv));
            dismiss();
        }
    }

    public interface ItemCallback {
        void onShared(int item);
    }
}

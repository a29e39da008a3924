/*
 * Shows a share prompt that says the share image was saved to the local album, with a send button
 * labelled for the chosen platform. showShareOptions sets both texts and wires the button to the
 * views bound in initViews. A tap hands the same platform back to the optional callback and then
 * dismisses the dialog.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.R;
import com.jy.t11.core.util.share.PlatformEnum;

public class VlogShareDialog extends BaseDialog {

  public TextView tvSaveImg;
  public TextView tvSendShare;

  public VlogShareDialog(Context context) {
    super(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.vlog_share_layout;
  }

  @Override
  public void initViews() {
    tvSaveImg = (TextView)findViewById(R.id.tv_save_img);
    tvSendShare = (TextView)findViewById(R.id.tv_send_share);
  }

  public void showShareOptions(final PlatformEnum platformEnum, final DialogCallback<PlatformEnum> callback) {
    tvSaveImg.setText("分享码已保存至本地相册");
    Resources resources = context.getResources();
    // The WeChat-friend text is the default, so any platform outside the four cases below keeps
    // that label.
    String shareText = resources.getString(R.string.send_wx);
    switch (platformEnum) {
      case WX_FRIEND:
        shareText = context.getResources().getString(R.string.send_wx);
        break;

      case WX_CIRCLE:
        shareText = context.getResources().getString(R.string.send_wx_friend);
        break;

      case QQ:
        shareText = context.getResources().getString(R.string.send_qq);
        break;

      case WEIBO:
        shareText = context.getResources().getString(R.string.send_wb);
        break;

      default:
        break;
    }
    tvSendShare.setText(shareText);
    tvSendShare.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A null callback is allowed; the tap still dismisses the dialog.
        if (callback != null) {
          callback.callback(platformEnum);
        }
        dismiss();
      }
    });
  }

  /**
   * Single-method callback that receives the platform the user confirmed.
   */
  public interface DialogCallback<T> {
    void callback(T t);
  }

}

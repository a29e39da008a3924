/*
 * Dialog shown after a send action; it cannot be dismissed by touching outside it. The left button
 * reports a cancel to the optional clickListener and closes. The right button returns to the home
 * tab at index 0 through ActivityManager and closes without notifying the listener.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.view.View;

import com.jy.t11.core.dailog.BaseDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.my.R;

public class AfterSendDialog extends BaseDialog {

  /**
   * Set directly by the caller; when it is null, the left button only dismisses.
   */
  public DialogClickListener clickListener;

  public AfterSendDialog(Context context) {
    super(context);
    setCanceledOnTouchOutside(false);
  }

  @Override public int getLayoutId() {
    return R.layout.dialog_after_send;
  }

  @Override public void initViews() {
    findViewById(R.id.left_btn).setOnClickListener(this::onLeftClicked);
    findViewById(R.id.right_btn).setOnClickListener(this::onRightClicked);
  }

  private void onLeftClicked(View v) {
    if(clickListener != null) {
      clickListener.onCancelClick(v);
    }
    dismiss();
  }

  private void onRightClicked(View v) {
    // Navigation happens before dismiss, and no listener callback fires on this path.
    ActivityManager.getInstance().backToHomeTab(0);
    dismiss();
  }

}

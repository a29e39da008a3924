/*
 * Prompt shown after a group is opened. Its OK button forwards to an optional ClickCallback set
 * through setClickCallback.
 */
package com.jy.t11.active.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.active.R;
import com.jy.t11.core.dailog.BaseDialog;

/**
 * @name 拼团开团的成功后的提示弹窗
 */

public class OpenGroupDialog extends BaseDialog {

  public OpenGroupDialog(Context context) {
    super(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.content_open_group_dialog;
  }

  @Override
  public void initViews() {
    TextView contentText = findViewById(R.id.tv_content);
    // The click does nothing when no callback has been set.
    findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (clickCallback != null) {
          clickCallback.onClick();
        }
      }
    });
  }

  /**
   * Read at click time, so it can be set before or after initViews runs.
   */
  public ClickCallback clickCallback;

  public void setClickCallback(ClickCallback clickCallback) {
    this.clickCallback = clickCallback;
  }

  /**
   * @desc 按钮点击回调
   */
  public interface ClickCallback {

    public void onClick();
  }
}

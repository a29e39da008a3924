/*
 * Bottom dialog offering two ways to bind a card: typing the details or scanning. Manual input
 * opens CardInputDialog and closes this dialog; scanning is handed to the caller's ScanListener.
 * Both paths first check RiskAccountUtil. For a risk account they show a warning
 * CommonBottomDialog and continue only when its confirm button is pressed; cancel just closes the
 * warning.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.dailog.CommonBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.my.R;
import com.jy.t11.my.util.RiskAccountUtil;

/**
 * 功能描述：绑卡弹窗（手动输入绑定、扫码绑定）
 */
public class BindCardDialog extends BaseBottomDialog implements View.OnClickListener{

  /**
   * Lets the hosting screen supply the scan flow, since this dialog does not start a scan itself.
   */
  public interface ScanListener {
    void onScan();
  }

  public Button inputButton;
  public Button scanButton;
  /**
   * While this is null, the scan button does nothing after any risk warning is confirmed.
   */
  public ScanListener scanListener = null;

  public BindCardDialog(Context context) {
    super(context);
    initialize();
  }

  @Override public int getLayoutId() {
    return R.layout.dialog_card_bind;
  }

  @Override public void initViews() {
    inputButton = findViewById(R.id.input_btn);
    scanButton  = findViewById(R.id.scan_btn);
    inputButton.setOnClickListener(this);
    scanButton.setOnClickListener(this);
  }

  public void setScanListener(ScanListener scanListener) {
    this.scanListener = scanListener;
  }

  @Override public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.input_btn) {
      if (RiskAccountUtil.getInstance().isRiskAccount()) {
        // The warning reuses one string resource for its message; the cancel and confirm labels
        // are passed in that order.
        CommonBottomDialog dialog = new CommonBottomDialog(context,"高风险绑定提示",context.getString(R.string.risk_buy_card_notice),"取消","继续绑定", false);
        dialog.setTitleIcon(R.drawable.ic_risk_title);
        dialog.setClickListener(new DialogClickListener() {
          @Override public void onConfirmClick(View v) {
            dialog.dismiss();
            // Order on confirm: close the warning, open the input dialog, then close this dialog.
            new CardInputDialog(context).show();
            BindCardDialog.this.dismiss();
          }

          @Override public void onCancelClick(View v) {
            dialog.dismiss();
          }

          // Left empty because the warning is built with both a cancel and a confirm button.
          @Override public void onSingleClick(View v) {

          }
        });
        dialog.show();


      }  else {
        // Without the risk check, input opens at once and this dialog closes.
        new CardInputDialog(context).show();
        dismiss();
      }
   }
    else if(id == R.id.scan_btn) {

      if (RiskAccountUtil.getInstance().isRiskAccount()) {
        CommonBottomDialog dialog = new CommonBottomDialog(context,"高风险绑定提示",context.getString(R.string.risk_buy_card_notice),"取消","继续绑定", false);
        dialog.setTitleIcon(R.drawable.ic_risk_title);
        dialog.setClickListener(new DialogClickListener() {
          @Override public void onConfirmClick(View v) {
            dialog.dismiss();
            // Unlike the input path, this dialog stays open after the scan listener is called.
            if(scanListener != null) {
              scanListener.onScan();
            }
          }

          @Override public void onCancelClick(View v) {
            dialog.dismiss();
          }

          @Override public void onSingleClick(View v) {

          }
        });
        dialog.show();
      } else {
        if(scanListener != null) {
          scanListener.onScan();
        }
      }

    }
  }

  public final void initialize() {

  }

}

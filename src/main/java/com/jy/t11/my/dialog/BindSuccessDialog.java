/*
 * Bottom dialog reporting a successful bind, with a title, an animated balance, an optional
 * subtitle and one or two buttons. The data constructor stores values with setData and then calls
 * setupContent, which fills the views and wires both buttons. With the one-argument constructor,
 * the caller must call setData and then setupContent itself. Either button forwards the dialog's
 * contentView to clickListener and then dismisses.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.widget.DanceTextView;
import com.jy.t11.my.R;

/**
 * 功能描述：绑定成功弹窗
 */
public class BindSuccessDialog extends BaseBottomDialog {

  public DanceTextView balanceView;
  public TextView    leftButton, rightButton,subTitleView,titleView
  ;
  public DialogClickListener clickListener;

  /**
   * Empty defaults mean that if setupContent runs without setData, the subtitle and right button
   * are hidden and the other texts are blank.
   */
  public String title = "", subTitle = "", leftText = "", rightText = "";
  public double balance = 0;

  public BindSuccessDialog(Context context) {
    super(context);
  }

  public BindSuccessDialog(Context context, String title, String subTitle, String leftText,
      String rightText, double balance) {
    this(context);
    setData(title, subTitle, leftText, rightText, balance);
    // setupContent reads the view fields, so it can only run after initViews has assigned them.
    setupContent();
  }

  @Override public int getLayoutId() {
    return R.layout.dialog_bind_success;
  }

  @Override public void initViews() {
    titleView = findViewById(R.id.tv_title);
    balanceView = findViewById(R.id.tv_balance);
    subTitleView = findViewById(R.id.tv_sub_title);
    leftButton = findViewById(R.id.btn_left);
    rightButton = findViewById(R.id.btn_right);
  }

  /**
   * Views must be filled before the listeners are attached; both buttons share one listener that
   * branches on view id.
   */
  public final void setupContent() {
    fillContent();
    leftButton.setOnClickListener(buttonClickListener);
    rightButton.setOnClickListener(buttonClickListener);
  }

  public final void fillContent() {
    titleView.setText(title);

    // The animation takes a float. Once it ends, updateBalanceText replaces the text with the full
    // double string, so 100.5 shows "100.5" and 100 shows "100.0".
    balanceView.setNumber((float) balance);
    balanceView.start();
    balanceView.setOnEnd(this::updateBalanceText);

    leftButton.setText(leftText);
    // TextUtils.isEmpty also treats null as empty, so a null subtitle or right label hides that
    // view.
    if(TextUtils.isEmpty(subTitle)){
      subTitleView.setVisibility(View.GONE);
    }else {
      subTitleView.setText(subTitle);
      subTitleView.setVisibility(View.VISIBLE);
    }

    if(TextUtils.isEmpty(rightText)){
      rightButton.setVisibility(View.GONE);
    } else {
      rightButton.setText(rightText);
      rightButton.setVisibility(View.VISIBLE);
    }

  }

  private void updateBalanceText() {
    balanceView.setText(balance + "");
  }

  /**
   * Left maps to onCancelClick and right to onConfirmClick; the dialog dismisses after either
   * click, whether or not a listener is set.
   */
  public View.OnClickListener buttonClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.btn_left) {
        if (clickListener != null) {
          clickListener.onCancelClick(anchorOf(BindSuccessDialog.this));
        }
        dismiss();
      } else if (id == R.id.btn_right) {
        if (clickListener != null) {
          clickListener.onConfirmClick(anchorViewOf(BindSuccessDialog.this));
        }
        dismiss();
      }
    }

  };

  /**
   * This and anchorViewOf return the same contentView, so both callbacks receive the same view.
   */
  public static View anchorOf(BindSuccessDialog dialog) {
    return dialog.contentView;
  }

  public static View anchorViewOf(BindSuccessDialog dialog) {
    return dialog.contentView;
  }

  /**
   * Stores the values only and does not refresh the views; setupContent or fillContent must run
   * afterwards for the new values to appear.
   */
  public void setData(String title, String subTitle, String leftText, String rightText,
      double balance) {
    this.title = title;
    this.subTitle = subTitle;
    this.leftText = leftText;
    this.rightText = rightText;
    this.balance = balance;
  }

  public void setClickListener(DialogClickListener clickListener) {
    this.clickListener = clickListener;
  }
}

/*
 * Binds a physical gift card to the account in two steps. The submit button checks the card number
 * and a 16-character password, then asks the presenter to query only the card number.
 * onQuerySuccess shows the balance in a confirm dialog, and its confirm button sends the bind
 * request with both fields. onBindSuccess then shows a result dialog and posts a
 * RechargeChangeEvent. The number and password can be typed, come from the injected
 * cardNumAndSecret, or come from a QR scan; the last two use the same "number_password" form. The
 * card field is rewritten with spaces by splitWithSeparator, so every read strips spaces before
 * use.
 */
package com.jy.t11.my;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.event.RechargeChangeEvent;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.my.bean.GiftPacketBean;
import com.jy.t11.my.contract.GiftBindContract;
import com.jy.t11.my.dialog.GiftBindDialog;
import com.jy.t11.my.dialog.GiftDialog;
import com.jy.t11.my.presenter.GiftBindPresenter;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

@Route(path = "/gift/binding")
public class GiftBindActivity extends BaseActivity<GiftBindPresenter> implements GiftBindContract.View, View.OnClickListener, TextWatcher {

    /**
     * Expected as exactly two parts joined by "_": card number, then password.
     */
    @Autowired
    public String cardNumAndSecret;
    public ImageView cardNumDeleteIcon, passwordDeleteIcon;

    public EditText cardNumInput, passwordInput;
    public Button submitButton;

    @Override
    public GiftBindPresenter initPresenter() {
        return new GiftBindPresenter();
    }

    @Override
    public String initTitle() {
        return "绑定实体卡";
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        //授权
        PermissionGen.with(this)
                .addRequestCode(273)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .request();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_bind;
    }

    @Override
    public void initData() {
        // Writes to the input fields, so it must run after initView has looked them up.
        if (!TextUtils.isEmpty(cardNumAndSecret)) {
            String[] groups = cardNumAndSecret.split("_");
            // split drops trailing empty parts, so "123_" yields one group and is ignored. Any
            // count other than two fills nothing and shows no notice.
            if (groups.length == 2) {
                cardNumInput.setText(groups[0]);
                passwordInput.setText(groups[1]);
            }
        }
    }

    @Override
    public void initView() {
        setTitleRightDrawable(R.drawable.icon_header_sao);

        cardNumInput = findViewById(R.id.gift_num);
        passwordInput = findViewById(R.id.gift_pwd);
        submitButton = findViewById(R.id.gift_submit);
        submitButton.setOnClickListener(this);

        cardNumInput.addTextChangedListener(new TextWatcher() {//监听cardnum输入框
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Spaces are stripped, then the text is compared with its regrouped form. setText
                // re-enters this watcher, and the comparison is what stops the loop once the text
                // already matches.
                String cardNum = s.toString().replace(" ", "");
                if (!TextUtils.equals(s, TextViewUtils.splitWithSeparator(cardNum, 4, " "))) {
                    cardNumInput.setText(TextViewUtils.splitWithSeparator(cardNum, 4, " "));
                    // Moves the cursor to the end after the text is replaced.
                    cardNumInput.setSelection(cardNumInput.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateButtonState();
            }
        });

        // The password field uses the activity's own watcher, whose afterTextChanged also calls
        // updateButtonState.
        passwordInput.addTextChangedListener(this);//监听密码输入框

        cardNumDeleteIcon = findViewById(R.id.gift_num_delete);
        passwordDeleteIcon = findViewById(R.id.gift_pwd_delete);
        cardNumDeleteIcon.setOnClickListener(this);
        passwordDeleteIcon.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateButtonState();
    }

    /**
     * Each delete icon shows only while its field is non-empty after trimming, and the card field
     * also has its spaces removed. Submit is enabled only when both fields are non-empty. Example:
     * card "1234" with an empty password shows the card icon but keeps submit disabled. The
     * 16-character password rule is checked only in onClick.
     */
    public final void updateButtonState() {
        String cardNum = cardNumInput.getText().toString().trim().replace(" ","");
        String password = passwordInput.getText().toString().trim();
        if (cardNum.length() > 0) {
            cardNumDeleteIcon.setVisibility(View.VISIBLE);
        } else {
            cardNumDeleteIcon.setVisibility(View.GONE);
        }
        if (password.length() > 0) {
            passwordDeleteIcon.setVisibility(View.VISIBLE);
        } else {
            passwordDeleteIcon.setVisibility(View.GONE);
        }
        if (password.length() > 0 && cardNum.length() > 0) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    public final void showBindSuccessDialog() {
        // Confirm returns to home tab 0 and cancel opens the "/gift/recharge" route; both dismiss
        // the dialog.
        final GiftBindDialog dialog = new GiftBindDialog(context, R.drawable.icon_gift_bind_success, "绑定成功", "查看账户", "逛首页");
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onSingleClick(View view) {
            }

            @Override
            public void onConfirmClick(View view) {
                ActivityManager.getInstance().backToHomeTab(0);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(View view) {
                ARouter.getInstance().build("/gift/recharge").navigation();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public final void showConfirmDialog(double balance) {
        // The balance is formatted by DigitFormatUtils.formatPrice after a yen sign.
        final GiftDialog dialog = new GiftDialog(context, "礼品卡绑定后无法撤销哦", "确定绑定金额\u00a5" + DigitFormatUtils.formatPrice(balance), "取消", "确定");
        dialog.setClickListener(new DialogClickListener() {

            @Override
            public void onSingleClick(View view) {
            }

            @Override
            public void onConfirmClick(View view) {
                // Re-reads both fields when confirm is clicked instead of reusing the values from
                // the query.
                String cardNum = cardNumInput.getText().toString().trim().replace(" ","");
                String password = passwordInput.getText().toString().trim();
                presenter.bindGiftCard(1, cardNum, password);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onFailure(ApiBean response) {
        // Shows a generic failure notice when the server message is null or empty.
        if (TextUtils.isEmpty(response.getRtnMsg())) {

            DialogUtil.showTopNotice(GiftBindActivity.this.context, "绑卡失败");
        } else {
            DialogUtil.showTopNotice(GiftBindActivity.this.context, response.getRtnMsg());
        }
    }

    @Override
    public void onQuerySuccess(GiftPacketBean data) {
        // A null result is reported as a wrong number or password, and no confirm dialog appears.
        if (data == null) {
            DialogUtil.showTopNotice(this.context, "卡号或密码有误，请重新输入");
        } else {
            //礼品卡查询成功，弹窗提示是否绑定
            this.showConfirmDialog(data.getBalance());
        }
    }

    @Override
    public void onBindSuccess(ObjBean<GiftPacketBean> data) {
        //绑定成功
        this.showBindSuccessDialog();
        //发送充值变更事件
        EventBusUtils.post(new RechargeChangeEvent());
    }

    @Override
    public void onClick(View view) {
        // Clearing a field with its delete icon fires that field's watcher, which hides the icon
        // and disables submit.
        int id = view.getId();
        if (id == R.id.gift_submit) {
            //点击绑定
            String cardNum = cardNumInput.getText().toString().trim().replace(" ","");
            if (TextUtils.isEmpty(cardNum)) {
                DialogUtil.showTopNotice(context, "请输入卡号");
                return;
            }

            String password = passwordInput.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                DialogUtil.showTopNotice(context, "请输入密码");
                return;
            }
            // Checks run in order: empty card, empty password, then password length. A
            // 15-character password stops here with no request. Only the card number is sent to
            // the query; the password is sent later, at bind time.
            if (password.length() != 16) {
                DialogUtil.showTopNotice(context, "账号密码有误，请重新输入");
                return;
            }
            //调接口查询
            presenter.batchQueryGiftCardInfo(cardNum);
        } else if (id == R.id.gift_pwd_delete) {
            //清除 password
            passwordInput.setText("");
        } else if (id == R.id.gift_num_delete) {
            //清除 cardnum
            cardNumInput.setText("");
        }
    }

    @Override
    public void showLoading(String tip) {
        NGLoadingBar.show(context);
    }

    @Override
    public void hideLoading(String tip) {
        NGLoadingBar.dismiss();
    }


    //接收扫码返回，获取二维码信息
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 291 is the code used when the scanner is started in requestPhotoSuccess. Null result
        // data is ignored without a notice.
        if (requestCode == 291 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String scanResult = bundle.getString("result");
                if (TextUtils.isEmpty(scanResult)) {
                    DialogUtil.showTopNotice(this.context, "未识别到有效信息");
                } else {
                    // Uses the same "_" format as the injected string. Filling the fields fires
                    // their watchers, so the card text is reformatted and the button state
                    // updated.
                    String[] groups = scanResult.split("_");
                    if (groups.length == 2) {
                        cardNumInput.setText(groups[0]);
                        passwordInput.setText(groups[1]);
                    } else {
                        DialogUtil.showTopNotice(GiftBindActivity.this.context, "未能识别实体卡");
                    }
                }

            } else {
                DialogUtil.showTopNotice(this.context, "未识别到有效信息");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen so it can call the matching annotated method for code
        // 273.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 273)
    public void requestPhotoSuccess() {
        Postcard postcard = ARouter.getInstance().build("/zxing/capture");
        postcard.withInt("from", 2);
        // Starting the scanner for a result sends the scan back to onActivityResult with code 291.
        postcard.navigation(this, 291);
    }

    @PermissionFail(requestCode = 273)
    public void requestPhotoFail() {
        // On denial, shows an explanation dialog. The positive button opens the app's settings,
        // while the negative button and cancelling only dismiss it.
        DialogUtil.showConfirmDialog(this, "权限请求", "\u7528\u4e8e\u626b\u4e00\u626b\u3001\u4e0a\u4f20\u7167\u7247\u6216\u89c6\u9891\u5b9e\u73b0\u626b\u63cf\u4e8c\u7ef4\u7801\u3001\u8bc6\u522b\u5546\u54c1\u3001\u8bc4\u4ef7\u6652\u5355\u3001\u552e\u540e\u3001\u5ba2\u670d\u7559\u8a00\u670d\u52a1\u3002\u62d2\u7edd\u6216\u53d6\u6d88\u6388\u6743\u4e0d\u5f71\u54cd\u4f7f\u7528\u5176\u4ed6\u670d\u52a1\u3002\uff01", "好的", "取消", new DialogUtil.PositiveButtonClickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                AndroidUtils.openAppSettings(context);
            }
        }, new DialogUtil.NegativeButtonClickListener() {
            @Override
            public void onNegativeClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        }, false);
    }
}

/*
 * Bottom dialog that offers login methods, reports the chosen one as an integer code to an
 * OnLoginListener and then closes. The constructor flag picks which of two layouts is visible.
 * Both layouts carry weChat and alPay buttons, and either copy of a button reports the same code.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.widget.DCenterTextView;
import com.jy.t11.my.R;

public class LoginModeDialog extends BaseBottomDialog implements View.OnClickListener {


    public ConstraintLayout geeLayout;
    public ConstraintLayout phoneLayout;
    public boolean showGeeLayout;
    public  DCenterTextView phoneBtn;
    public  DCenterTextView alPayBtn;
    public  DCenterTextView weChatBtn;

    public DCenterTextView alPayBtn1;

    public DCenterTextView weChatBtn1;
    public OnLoginListener loginListener;

    public LoginModeDialog(Context context,boolean showGeeLayout) {
        super(context);
        this.showGeeLayout = showGeeLayout;
        // This reads geeLayout and phoneLayout, so it depends on initViews having found them
        // during the base constructor.
        updateLayoutVisibility();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_login_mode;
    }

    @Override
    public void initViews() {
        geeLayout = findViewById(R.id.gee_layout);
        phoneLayout = findViewById(R.id.phone_layout);

        phoneBtn = findViewById(R.id.phone_btn);
        alPayBtn = findViewById(R.id.alPay_btn);
        weChatBtn = findViewById(R.id.weChat_btn);


        alPayBtn1 = findViewById(R.id.alPay1_btn);
        weChatBtn1 = findViewById(R.id.weChat1_btn);

        phoneBtn.setOnClickListener(this);
        alPayBtn.setOnClickListener(this);
        weChatBtn.setOnClickListener(this);

        alPayBtn1.setOnClickListener(this);
        weChatBtn1.setOnClickListener(this);
    }
    /**
     * true shows geeLayout and hides phoneLayout, and false does the reverse, so exactly one of
     * them is visible. Changing showGeeLayout later only takes effect when this is called again.
     */
    public final void updateLayoutVisibility() {
        if (showGeeLayout) {
            geeLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
        } else {
            geeLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Codes are 1 for phone_btn, 2 for weChat_btn or weChat1_btn, and 3 for alPay_btn or
        // alPay1_btn.
        if (id == R.id.phone_btn) {
            if (loginListener != null) {
                loginListener.onModeSelected(1);
            }
        } else if (id == R.id.weChat_btn || id == R.id.weChat1_btn) {
            if (loginListener != null) {
                loginListener.onModeSelected(2);
            }
        } else if (id == R.id.alPay_btn || id == R.id.alPay1_btn ) {
            if (loginListener != null) {
                loginListener.onModeSelected(3);
            }
        }
        // This runs for every tap, so the dialog closes even when no listener is set.
        dismiss();
    }

    public void setListener(OnLoginListener loginListener){
        this.loginListener = loginListener;
    }
    public interface OnLoginListener{

        void onModeSelected(int mode);
    }
}

/*
 * Settings screen with one checkbox that turns personalized recommendations on or off. The state
 * is read from and saved to SPManager under "key_individual", and every change shows a toast. No
 * presenter is used.
 */
package com.jy.t11.my;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.ToastUtils;

@Route(path = "/my/Individual")
public class IndividualActivity extends BaseActivity {

    public CheckBox individualSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_individual;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        individualSwitch = findViewById(R.id.cb_individual_switch);
        individualSwitch.setChecked(SPManager.getInstance().getBoolean("key_individual"));
        // The listener is attached after the initial setChecked, so restoring the saved state
        // neither saves again nor shows a toast.
        individualSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setIndividualEnabled(buttonView,isChecked));
    }

    private void setIndividualEnabled(CompoundButton buttonView,boolean isChecked){
        ToastUtils.showTopToast(context,isChecked ? "个性化推荐已开启" : "个性化推荐已关闭");
        SPManager.getInstance().put("key_individual",isChecked);
    }

    @Override
    public BasePresenter initPresenter() {
        // The screen makes no requests, so it has no presenter.
        return null;
    }

    @Override
    public String initTitle() {
        return "个性化内容推荐";
    }
}

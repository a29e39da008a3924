/*
 * Lets the user create a delivery address or edit an existing one; the injected addressBean being
 * null selects create mode. The area is picked on a map screen, and its result fills the
 * geographic fields of addressBean. submitAddress validates the form, copies the values into
 * addressBean and a request map, then asks AddressPresenter to save or update. Presenter callbacks
 * post an AddressEvent, may switch the current mall location, set the result and finish. Deleting
 * goes through the right title button and a confirm dialog.
 */
package com.jy.t11.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.jy.t11.core.APP;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.bean.AddAddressSuccessBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.UserLocationInfoBean;
import com.jy.t11.core.bean.VirtualStoreBean;
import com.jy.t11.core.contract.AddressContract;
import com.jy.t11.core.dailog.CommonBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.enums.AddressEnum;
import com.jy.t11.core.event.AddressEvent;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.listener.KeyboardChangeListener;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.KeyboardUtil;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.util.T11Util;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.my.presenter.AddressPresenter;

import app.location.LocationHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callers reach this screen through ARouter with this path, passing addressBean and needUse as
 * extras.
 */
@Route(path = "/my/addressAdd")
public class AddressAddActivity extends BaseActivity<AddressPresenter> implements AddressContract.View, View.OnClickListener, AMapManager.LocationCallback {
    /**
     * These are keys for the extras placed in the result Intent after an edit or a delete.
     */
    public static final String KEY_ADDRESS_ID = "key_address_id";
    public static final String KEY_IS_DELETE_ADDRESS = "key_is_delete_address";// 是否删除地址
    public static final String KEY_IS_UPDATE_ADDRESS = "key_is_update_address";// 编辑地址
    public KeyboardChangeListener keyboardListener;
    public ImageView nameClearIcon;// 姓名输入框clear
    public ImageView phoneClearIcon;// 手机号输入框clear
    public ImageView detailClearIcon;// 门牌号码输入框clear
    public ConstraintLayout detailLayout;
    /**
     * When null, the screen is in create mode; onActivityResult creates an AddressBean once an
     * area is picked.
     */
    @Autowired
    public AddressBean addressBean;
    /**
     * When true, the button shows the "save and use" label, and a newly added address becomes the
     * current mall location.
     */
    @Autowired
    public boolean needUse;
    public RadioGroup tagGroup;
    public RadioButton homeRadio;
    public RadioButton schoolRadio;
    public RadioButton companyRadio;
    public RadioButton otherRadio;
    /**
     * This holds the text of the checked tag radio; it stays null if none is checked and is sent
     * as null.
     */
    public String tag;
    /**
     * Set in initData; it chooses updateAddress over saveAddress in submitAddress.
     */
    public boolean isEdit = false;
    /**
     * The phone number is checked with RegexUtils.isMobile only while this is true. It is set for
     * new addresses and whenever the phone field gains focus, so an unchanged stored number in
     * edit mode skips the check.
     */
    public boolean checkPhoneFormat = false;
    public EditText detailEdit;
    public EditText accountEdit;
    public EditText phoneEdit;
    public Button addButton;
    public CheckBox defaultSwitch;
    public TextView areaText;// 地址区域
    public TextView areaDetailText;// 地址区域详细地址
    public TextView bottomTipText;// 底部tip
    public LinearLayout areaLayout;

    /**
     * The right title text is set only in edit mode, so this opens the delete confirmation for an
     * existing address.
     */
    @Override
    public void onRightClick() {
        super.onRightClick();
        showDeleteDialog();// 删除地址
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_add;
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // Shows the server's message from the failed call.
        ToastUtils.show(context, apiBean.getRtnMsg());
    }

    @Override
    public void showLoading(String msg) {
        NGLoadingBar.show(context);
    }

    @Override
    public void hideLoading(String msg) {
        NGLoadingBar.hide();
    }

    @Override
    public String initTitle() {
        // A null addressBean means a new address, which picks the create title; otherwise the edit
        // title is shown.
        if (addressBean == null) {
            return "新建收货地址";
        }else{
            return "编辑收货地址";
        }
    }

    @Override
    public void initView() {
        nameClearIcon = findViewById(R.id.addr_name_del);
        nameClearIcon.setOnClickListener(this::onClick);
        detailClearIcon = findViewById(R.id.addr_del);
        detailClearIcon.setOnClickListener(this::onClick);
        phoneClearIcon = findViewById(R.id.addr_phone_del);
        phoneClearIcon.setOnClickListener(this::onClick);
        bottomTipText = findViewById(R.id.tv_bottom_tip);

        LinearLayout editAreaLayout = findViewById(R.id.edit_addr_area);
        detailLayout = findViewById(R.id.edit_addr_detail);
        LinearLayout tagLayout = findViewById(R.id.edit_addr_tag);

        tagGroup = findViewById(R.id.addr_tag);
        homeRadio = findViewById(R.id.addr_home);
        companyRadio = findViewById(R.id.addr_company);
        schoolRadio = findViewById(R.id.addr_school);
        otherRadio = findViewById(R.id.addr_other);
        detailEdit = findViewById(R.id.addr_detail);
        // Each input field gets a focus listener and a text watcher. Both together decide whether
        // the field's clear icon is shown.
        detailEdit.setOnFocusChangeListener((view, hasFocus) -> onDetailFocusChanged(view, hasFocus));
        detailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String detailInfo = getDetailEdit().getText().toString();
                if (TextUtils.isEmpty(detailInfo)) {
                    getDetailClearIcon().setVisibility(View.GONE);// 隐藏
                } else {
                    getDetailClearIcon().setVisibility(View.VISIBLE);// 显示
                }
                // Going past 50 characters only shows a toast on each change; the text is not cut.
                // submitAddress rejects it later.
                if (detailInfo.length() > 50) {
                    ToastUtils.show(getContext(), "详细地址最多50个字");
                }
            }
        });

        accountEdit = findViewById(R.id.addr_account);
        accountEdit.setOnFocusChangeListener((view, hasFocus) -> onAccountFocusChanged(view, hasFocus));
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String account = getAccountEdit().getText().toString();
                if (TextUtils.isEmpty(account)) {
                    getNameClearIcon().setVisibility(View.GONE);// 隐藏
                } else {
                    getNameClearIcon().setVisibility(View.VISIBLE);// 显示
                }
            }
        });

        phoneEdit = findViewById(R.id.addr_phone);
        phoneEdit.setOnFocusChangeListener((view, hasFocus) -> onPhoneFocusChanged(view, hasFocus));
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = getPhoneEdit().getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    getPhoneClearIcon().setVisibility(View.GONE);// 隐藏
                } else {
                    getPhoneClearIcon().setVisibility(View.VISIBLE);// 显示
                }
            }
        });
        areaText = findViewById(R.id.addr_area);
        areaDetailText = findViewById(R.id.addr_area_detail);

        addButton = findViewById(R.id.addr_add);
        addButton.setOnClickListener(this);
        defaultSwitch = findViewById(R.id.edit_addr_switch);
        areaLayout = findViewById(R.id.ll_addr_area);
        areaLayout.setOnClickListener(this::onClick);

        tagGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radio, int selectId) {
                // The tag is taken from the radio's visible text, so the layout texts must equal
                // the strings that initData matches.
                if (selectId == R.id.addr_home) {
                    tag = getHomeRadio().getText().toString();
                } else if (selectId == R.id.addr_school) {
                    tag = getSchoolRadio().getText().toString();
                } else if (selectId == R.id.addr_company) {
                    tag = getCompanyRadio().getText().toString();
                } else if (selectId == R.id.addr_other) {
                    tag = getOtherRadio().getText().toString();
                }
            }
        });

        keyboardListener = new KeyboardChangeListener(this);
        // Turning focusability off and then touch-mode focusability back on drops focus from
        // whichever field had it. The fields stay focusable for the next tap.
        keyboardListener.setListener(new KeyboardChangeListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                getDetailEdit().setFocusable(false);
                getDetailEdit().setFocusableInTouchMode(true);
                getAccountEdit().setFocusable(false);
                getAccountEdit().setFocusableInTouchMode(true);
                getPhoneEdit().setFocusable(false);
                getPhoneEdit().setFocusableInTouchMode(true);
            }

            @Override
            public void onKeyboardHidden(int height) {

            }
        });
    }

    /**
     * The clear icon hides on focus loss and reappears on focus only when the field has text.
     */
    private void onDetailFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            // 失去焦点后隐藏
            getDetailClearIcon().setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(getDetailEdit().getText().toString())) {
            // 获得焦点后，如果文字不为空，显示
            getDetailClearIcon().setVisibility(View.VISIBLE);
        }
    }

    private void onAccountFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            // 失去焦点后隐藏
            getNameClearIcon().setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(getAccountEdit().getText().toString())) {
            // 获得焦点后，如果文字不为空，显示
            getNameClearIcon().setVisibility(View.VISIBLE);
        }
    }

    private void onPhoneFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            // 失去焦点后隐藏
            getPhoneClearIcon().setVisibility(View.GONE);
        } else {
            // Gaining focus wipes the phone number, so it must be retyped. The retyped number then
            // goes through the format check in submitAddress.
            getPhoneEdit().getText().clear();
            checkPhoneFormat = true;
            // 获得焦点后，如果文字不为空，显示
            if (!TextUtils.isEmpty(getPhoneEdit().getText().toString())) {
                getPhoneClearIcon().setVisibility(View.VISIBLE);
            }
        }
    }

    private EditText getDetailEdit() {
        return detailEdit;
    }

    private ImageView getDetailClearIcon() {
        return detailClearIcon;
    }

    private RadioButton getCompanyRadio() {
        return companyRadio;
    }

    private RadioButton getOtherRadio() {
        return otherRadio;
    }

    /**
     * The presenter reports back through onAddrDelSuccess with the deleted address.
     */
    public final void deleteAddress() {
        presenter.deleteAddress(addressBean);
    }

    private Context getContext() {
        return context;
    }

    private EditText getAccountEdit() {
        return accountEdit;
    }

    private ImageView getNameClearIcon() {
        return nameClearIcon;
    }

    private EditText getPhoneEdit() {
        return phoneEdit;
    }

    private ImageView getPhoneClearIcon() {
        return phoneClearIcon;
    }


    private RadioButton getHomeRadio() {
        return homeRadio;
    }

    private RadioButton getSchoolRadio() {
        return schoolRadio;
    }


    @Override
    public void initData() {
        // In create mode the format check is on from the start. The full-address line stays hidden
        // until the map picker returns an area.
        if (addressBean == null) {
            isEdit = false;
            checkPhoneFormat = true;
            areaDetailText.setVisibility(View.GONE);
        } else {
            // In edit mode the title gets a red delete button, and the fields are filled from the
            // stored address.
            setTitleRightTxt("删除");
            rightTxt.setTextColor(Color.parseColor("#cc2225"));
            isEdit = true;
            areaText.setText(addressBean.getTitle());
            // The address template takes province, city, district, address and an empty fifth
            // argument.
            areaDetailText.setText(getString(R.string.text_address_complete_tip, addressBean.getProvince(),
                    addressBean.getCity(), addressBean.getDistrict(), addressBean.getAddress(),""));
            areaDetailText.setVisibility(View.VISIBLE);
            detailEdit.setText(addressBean.getDetailInfo());
            accountEdit.setText(addressBean.getReceiver());
            phoneEdit.setText(addressBean.getMobile());
            // The setText calls above fire the watchers, which show the clear icons, so they are
            // hidden again here.
            detailClearIcon.setVisibility(View.GONE);
            nameClearIcon.setVisibility(View.GONE);
            phoneClearIcon.setVisibility(View.GONE);
            // The stored tag is matched against four fixed strings; any other value checks no
            // radio and leaves tag null.
            if (TextUtils.equals(addressBean.getTag(), "公司")) {
                companyRadio.setChecked(true);
                tag = "公司";
            } else if (TextUtils.equals(addressBean.getTag(), "家")) {
                homeRadio.setChecked(true);
                tag = "家";
            } else if (TextUtils.equals(addressBean.getTag(), "学校")) {
                schoolRadio.setChecked(true);
                tag = "学校";
            } else if (TextUtils.equals(addressBean.getTag(), "父母家")) {
                otherRadio.setChecked(true);
                tag = "父母家";
            }
            // An isDefault value of 1 turns the default switch on; any other value leaves it off.
            defaultSwitch.setChecked(addressBean.getIsDefault() == 1);
            // In edit mode the tip is computed from the stored coordinates. New addresses get it
            // only after an area is picked.
            refreshBottomTip();
        }
        if (needUse) {
            addButton.setText(R.string.save_and_use);
        }

    }

    @Override
    public void onAddrAddSuccess(AddAddressSuccessBean addAddressSuccessBean) {
        // Posts the address from the form; it is not re-read from the server.
        EventBusUtils.post(new AddressEvent(AddressEnum.ADD, addressBean));
        if (needUse) {
            // The new store entry uses the id returned by the server, and joins title and detail
            // with a tab.
            VirtualStoreBean virtualStoreBean = new VirtualStoreBean(
                    addAddressSuccessBean.addressId,
                    addressBean.getLatitude(),
                    addressBean.getLongitude(),
                    addressBean.getTitle() + "\t" + addressBean.getDetailInfo(),
                    addressBean.getCity(),
                    addressBean.getDistrict(),
                    addressBean.getProvince()
            );
            StoreOptionManager.getInstance().onMallEvent(new MallEvent(virtualStoreBean));
        }
        // Add success returns RESULT_OK with no data Intent.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onAddrEditSuccess(ApiBean apiBean) {
        // The update event is posted before the null check, so it is sent even when addressBean is
        // null.
        EventBusUtils.post(new AddressEvent(AddressEnum.UPDATE, addressBean));
        if(addressBean == null){
            return;
        }
        UserLocationInfoBean mLocationInfo = AppConfigManager.getInstance().getLocationInfo();
        // The mall location is refreshed only when the edited address has the same id as the
        // current location info.
        boolean isDefaultAddress = mLocationInfo != null && mLocationInfo.id == addressBean.getId();
        if (isDefaultAddress){
            VirtualStoreBean virtualStoreBean = new VirtualStoreBean(
                    addressBean.getId(),
                    addressBean.getLatitude(),
                    addressBean.getLongitude(),
                    addressBean.getTitle() + "\t" + addressBean.getDetailInfo(),
                    addressBean.getCity(),
                    addressBean.getDistrict(),
                    addressBean.getProvince()
            );
            // While AppConfigManager's pending flag is set, the mall location is left unchanged.
            if(!AppConfigManager.getInstance().pending){
                StoreOptionManager.getInstance().onMallEvent(new MallEvent(virtualStoreBean));
            }
        }
        // The caller receives the edited id and the update flag.
        Intent intent = new Intent();
        intent.putExtra(KEY_ADDRESS_ID, addressBean.getId());
        intent.putExtra(KEY_IS_UPDATE_ADDRESS, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onAddrDelSuccess(AddressBean address, ApiBean apiBean) {
        // Uses the address passed back by the presenter rather than the field, for both the event
        // and the result id.
        EventBusUtils.post(new AddressEvent(AddressEnum.DELETE, address));
        Intent intent = new Intent();
        intent.putExtra(KEY_ADDRESS_ID, address.getId());
        intent.putExtra(KEY_IS_DELETE_ADDRESS, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onAddrQuerySuccess(List<AddressBean> list) {
    }

    @Override
    public void onStoreAddrQuerySuccess(List<AddressBean> addressBeans, List<AddressBean> regionAddrs, List<AddressBean> accessRegionAddrs) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The area row opens the map picker, the button submits, and the three clear icons empty
        // their fields.
        if (id == R.id.ll_addr_area) {
            // 地址
            openMapPicker();
        } else if (id == R.id.addr_add) {
            // 新增地址
            submitAddress();
        } else if (id == R.id.addr_del) {
            // 清除
            detailEdit.setText(null);
        } else if (id == R.id.addr_name_del) {
            // 清除
            accountEdit.setText(null);
        } else if (id == R.id.addr_phone_del) {
            // 清除
            phoneEdit.setText(null);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the keyboard layout listener so its callbacks stop after the screen is gone.
        if (keyboardListener != null) {
            keyboardListener.removeLayoutListener();
        }
    }

    /**
     * This needs a non-null addressBean with coordinates and a city. Both the in-shop fence case
     * and the cloud city case show the same tip text; otherwise the tip is hidden.
     */
    public final void refreshBottomTip() {
        if(StoreOptionManager.getInstance().isInAnyInShopFence(addressBean.getLatitude(), addressBean.getLongitude())){
            bottomTipText.setVisibility(View.VISIBLE);
            String tip = T11Util.getLocationTipText(addressBean.getLatitude(), addressBean.getLongitude(),addressBean.getCity());
            // The tip string resource is parsed as HTML before display.
            bottomTipText.setText(Html.fromHtml(APP.getApp().getString(R.string.text_address_add_bottom_tip, tip)));
        }else if(StoreOptionManager.getInstance().supportsCloudCity(addressBean.getCity())){
            bottomTipText.setVisibility(View.VISIBLE);
            String tip = T11Util.getLocationTipText(addressBean.getLatitude(), addressBean.getLongitude(),addressBean.getCity());
            bottomTipText.setText(Html.fromHtml(APP.getApp().getString(R.string.text_address_add_bottom_tip, tip)));
        }else{
            bottomTipText.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 1110 is the one used by openMapPicker. The result carries a
            // Serializable AddressBean under "addressResult".
            if (requestCode == 1110 && data != null) {
                AddressBean addressResult = (AddressBean) data.getSerializableExtra("addressResult");
                areaText.setText(addressResult.getTitle());
                areaDetailText.setText(getString(R.string.text_address_complete_tip, addressResult.getProvince(),
                        addressResult.getCity(), addressResult.getDistrict(), addressResult.getAddress(),""));
                areaDetailText.setVisibility(View.VISIBLE);
                // Create mode has no bean until now, and submitAddress writes the form values into
                // the bean created here.
                if (null == addressBean) {
                    addressBean = new AddressBean();
                }
                // Only the area fields are copied; receiver, mobile, detail, tag and id keep their
                // values.
                addressBean.setTitle(addressResult.getTitle());
                addressBean.setProvince(addressResult.getProvince());
                addressBean.setAddress(addressResult.getAddress());
                addressBean.setCity(addressResult.getCity());
                addressBean.setDistrict(addressResult.getDistrict());
                addressBean.setLatitude(addressResult.getLatitude());
                addressBean.setLongitude(addressResult.getLongitude());
                refreshBottomTip();
                // Opens the keyboard on the detail row so the house number can be typed next.
                KeyboardUtil.showSoftInput(context, detailLayout);
            }
        }
    }

    public final void showDeleteDialog() {
        CommonBottomDialog dialog = new CommonBottomDialog(this.context, "确定删除该地址吗？", "", "取消", "确定");
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View view) {
                // Starts the delete request, then closes the dialog; the screen finishes only once
                // onAddrDelSuccess arrives.
                deleteAddress();
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onSingleClick(View view) {
            }
        });
        dialog.show();
    }

    /**
     * The checks run in this order: area, detail, receiver, phone, then phone format, each against
     * trimmed text. The first failure shows a toast and returns; for example, a 51-character
     * detail stops at the length check.
     */
    public final void submitAddress() {
        String name = accountEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String area = areaText.getText().toString().trim();
        String detail = detailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(area)) {
            ToastUtils.show(context, getString(R.string.area_empty));
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            ToastUtils.show(context, getString(R.string.address_empty));
            return;
        } else if (detail.length() > 50) {
            ToastUtils.show(context, "详细地址最多50个字");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(context, getString(R.string.recieve_empty));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(context, getString(R.string.phone_empty));
            return;
        }
        if (checkPhoneFormat && !RegexUtils.isMobile(phone)) {
            ToastUtils.show(context, getString(R.string.phone_format_error));
            return;
        }
        // The bean is updated before the request so the success callbacks can build events and
        // store entries from it.
        addressBean.setReceiver(name);
        addressBean.setMobile(phone);
        addressBean.setDetailInfo(detail);
        addressBean.setTitle(area);
        addressBean.setTag(tag);
        addressBean.setIsDefault(defaultSwitch.isChecked() ? 1 : 0);

        Map<String, Object> map = new HashMap<>();
        map.put("receiver", name);
        map.put("mobile", phone);
        map.put("province", addressBean.getProvince());
        map.put("city", addressBean.getCity());
        map.put("district", addressBean.getDistrict());
        map.put("detailInfo", detail);
        map.put("address", addressBean.getAddress());
        map.put("title", area);
        map.put("tag", tag);
        map.put("latitude", addressBean.getLatitude());
        map.put("longitude", addressBean.getLongitude());
        // isDefault is sent as the string "1" or "0", while the bean holds it as an int.
        map.put("isDefault", defaultSwitch.isChecked() ? "1" : "0");
        // Only an update sends the id; a save leaves it out.
        if (isEdit) {
            map.put("id", addressBean.getId());
            presenter.updateAddress(map);
        } else {
            presenter.saveAddress(map);
        }
    }

    @Override
    public AddressPresenter initPresenter() {
        return new AddressPresenter();
    }

    public final void openMapPicker() {
        // Request code 1110 is matched in onActivityResult.
        ARouter.getInstance().build("/my/amap").navigation(this, 1110);
    }

    @Override
    public void getLocation(AMapLocation location) {

    }

    @Override
    public void locationError() {
        // On a location error, the location is requested again through LocationHelper.
        LocationHelper.requestLocation(this);
    }

}

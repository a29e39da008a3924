/*
 * Collects a required free-text request of up to 50 characters, an optional contact name and an
 * optional phone number, checks them, and hands them to the presenter. Text watchers keep a
 * character counter, the submit button's selected look and two clear icons in step with what is
 * typed. The presenter answers through onCompleteFeedbackRequest, which hides the loading bar
 * shown at submit, and onSuccessFeedback, which empties the fields and shows a dialog that closes
 * the screen. Going back while any field has text asks for confirmation first. initData uses views
 * looked up in initView, so it must run after it.
 */
package com.jy.t11.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.home.contract.ShopPetitionContract;
import com.jy.t11.home.dialog.ShopPetitionDialog;
import com.jy.t11.home.presenter.ShopPetitionPresenter;

@Route(path = "/home/ShopPetition")
public class ShopPetitionActivity extends BaseActivity<ShopPetitionPresenter> implements View.OnClickListener, ShopPetitionContract.View {

    public TextView lengthTipView;
    public EditText remarkEdit;
    public EditText contactEdit;
    public EditText phoneEdit;

    public ImageView contactDeleteView;
    public ImageView phoneDeleteView;

    public Button submitButton;

    /**
     * Selected only marks the button as active while the remark has text; clicks still arrive when
     * it is not selected, so onClick checks for an empty remark again.
     */
    public final void updateSubmitButton() {
        if (TextUtils.isEmpty(remarkEdit.getText().toString())) {
            submitButton.setSelected(false);
        } else {
            submitButton.setSelected(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_petition_layout;
    }

    @Override
    public void initData() {

        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editStr = s.toString();
                // Pasting 60 characters calls setText with the first 50, which runs this watcher
                // again at length 50, so the cut happens only once. setText resets the cursor, so
                // setSelection moves it back to the end.
                if (editStr.length() > 50) {
                    remarkEdit.setText(editStr.substring(0, 50));
                    remarkEdit.requestFocus();
                    remarkEdit.setSelection(remarkEdit.getText().length());
                }

                // Reads remarkEdit's current length rather than s, so after a cut the counter
                // shows 50, not 60.
                lengthTipView.setText(getString(R.string.text_new_shop_address_input_count_tip, String.valueOf(remarkEdit.getText().length())));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every remark change, including the clearing in onSuccessFeedback, so
                // the button's look always follows the remark.
                updateSubmitButton();
            }
        });

        // Watchers fire only on changes, so the counter is filled once here for the starting text.
        lengthTipView.setText(getString(R.string.text_new_shop_address_input_count_tip, String.valueOf(remarkEdit.getText().length())));

        contactEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field holds text; the phone watcher
                // below applies the same rule.
                if (s.toString().length() > 0) {
                    contactDeleteView.setVisibility(View.VISIBLE);
                } else {
                    contactDeleteView.setVisibility(View.GONE);
                }
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    phoneDeleteView.setVisibility(View.VISIBLE);
                } else {
                    phoneDeleteView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public String initTitle() {
        return getString(R.string.text_new_shop_address_title_tip);
    }

    @Override
    public void initView() {
        lengthTipView = findViewById(R.id.tv_input_length_limit);

        remarkEdit = findViewById(R.id.et_remark);
        contactEdit = findViewById(R.id.et_contact);
        phoneEdit = findViewById(R.id.et_phone);

        contactDeleteView = findViewById(R.id.iv_contact_delete);
        phoneDeleteView = findViewById(R.id.iv_phone_delete);

        // Both clear icons and the submit button share the single onClick below, which tells them
        // apart by view id.
        contactDeleteView.setOnClickListener(this);
        phoneDeleteView.setOnClickListener(this);

        submitButton = findViewById(R.id.btn_submit);

        submitButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // A single non-empty field is enough to show the dialog; with all three empty the screen
        // closes normally.
        if (!TextUtils.isEmpty(remarkEdit.getText().toString())
                || !TextUtils.isEmpty(contactEdit.getText().toString())
                || !TextUtils.isEmpty(phoneEdit.getText().toString())) {

            ShopPetitionDialog shopPetitionDialog = new ShopPetitionDialog(this,
                    getString(R.string.text_new_shop_recommend_feed_pause_title),
                    getString(R.string.text_new_shop_recommend_feed_pause_content),
                    getString(R.string.text_new_shop_recommend_feed_pause_yes),
                    getString(R.string.text_new_shop_recommend_feed_pause_no));
            // Confirm only dismisses and keeps the screen open; cancel dismisses and then closes
            // the screen.
            shopPetitionDialog.setClickListener(new DialogClickListener() {
                @Override
                public void onConfirmClick(View v) {
                    shopPetitionDialog.dismiss();
                }

                @Override
                public void onCancelClick(View v) {
                    shopPetitionDialog.dismiss();
                    finish();
                }

                @Override
                public void onSingleClick(View v) {

                }
            });
            shopPetitionDialog.show();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_contact_delete) {
            // Setting empty text fires the contact watcher, which hides this clear icon.
            contactEdit.setText("");
        } else if (v.getId() == R.id.iv_phone_delete) {
            phoneEdit.setText("");
        } else if (v.getId() == R.id.btn_submit) {
            String storeDesc = remarkEdit.getText().toString();
            if (TextUtils.isEmpty(storeDesc)) {
                ToastUtils.showTopToast(context, getString(R.string.text_new_shop_address_info_tip));
                return;
            }

            String mobile = phoneEdit.getText().toString();
            // The phone number is optional: it is checked against RegexUtils only when something
            // was typed, and an empty value is sent as is.
            if (!TextUtils.isEmpty(mobile)) {
                if (!RegexUtils.isValidPhone(mobile)) {
                    ToastUtils.showTopToast(context, getString(R.string.text_new_shop_recommend_phone_format_error));
                    return;
                }
            }

            String name = contactEdit.getText().toString();
            // This loading bar stays up until the presenter calls onCompleteFeedbackRequest.
            NGLoadingBar.show(this);
            presenter.loadFeedbackIds(6, 4, storeDesc, name, mobile, null);
        }
    }

    @Override
    public ShopPetitionPresenter initPresenter() {
        return new ShopPetitionPresenter();
    }

    @Override
    public void onCompleteFeedbackRequest() {
        NGLoadingBar.hide();
    }

    @Override
    public void onSuccessFeedback() {
        // Emptying all three fields fires their watchers, so the counter drops to 0, the button
        // loses its selected look and both icons hide. It also means a back press after this
        // closes the screen without the confirmation dialog.
        contactEdit.setText("");
        phoneEdit.setText("");
        remarkEdit.setText("");

        ShopPetitionDialog shopPetitionDialog = new ShopPetitionDialog(this,
                getString(R.string.text_new_shop_recommend_feed_success_title),
                getString(R.string.text_new_shop_recommend_feed_success_content),
                getString(R.string.text_new_shop_recommend_feed_success_button),
                getString(R.string.text_new_shop_recommend_feed_success_button));
        // With the cancel button hidden, confirm is the only way out, and it closes the screen.
        shopPetitionDialog.hideCancelButton();
        shopPetitionDialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View v) {
                shopPetitionDialog.dismiss();
                finish();
            }

            @Override
            public void onCancelClick(View v) {

            }

            @Override
            public void onSingleClick(View v) {

            }
        });
        shopPetitionDialog.show();
    }
}

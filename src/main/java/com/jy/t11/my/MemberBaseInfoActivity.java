/*
 * Shows and edits a member's basic profile: name, gender, birthday, education, marital status and
 * email. initData asks the presenter for the member record, and onMemberInfoSuccess writes it into
 * the six text views. onClick routes each row tap to a dialog, a wheel picker or another route.
 * Choices from the dialogs and pickers go straight to presenter update calls. Each update-success
 * callback, like any MemberEvent on the bus, reloads the whole record, so the views show the
 * server copy rather than local edits. Birthday can be set only once: when a loaded record already
 * has one, its row stops responding.
 */
package com.jy.t11.my;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.event.MemberEvent;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.contract.MemberBaseInfoContract;
import com.jy.t11.my.dialog.MaterialStatusDialog;
import com.jy.t11.my.dialog.SexDialog;
import com.jy.t11.my.presenter.MemberBaseInfoPresenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description : 完善个人信息
 */
@Route(path = "/my/memberBaseInfo")
public class MemberBaseInfoActivity extends BaseActivity<MemberBaseInfoPresenter> implements MemberBaseInfoContract.View, View.OnClickListener {

    /**
     * Row value views, looked up in initView and rewritten from each loaded record in
     * onMemberInfoSuccess.
     */
    public TextView nameView, sexView, birthView, eduView, maritalView, emailView;
    /**
     * Date on the birthday wheel, kept as yyyy-MM-dd text. It is reset to today each time the
     * wheel opens and overwritten on every scroll, so it holds whatever the wheel last showed when
     * Finish is pressed.
     */
    public String birthday;
    /**
     * Last record returned by loadMemberInfo. While it is null, before the first load returns, the
     * name and email routes get an empty string instead.
     */
    public MemberInfoBean memberInfo;
    /**
     * Kept as fields because the custom Cancel and Finish buttons are wired before build()
     * returns, and they dismiss through these references when clicked.
     */
    public TimePickerView timePicker;
    public OptionsPickerView optionsPicker;
    /**
     * Position in getEducationOptions, not a stored server value. It starts at 0 and is updated on
     * every wheel scroll, even when the user then cancels, and it preselects that row the next
     * time the picker opens. For example, scrolling to the fourth entry stores 3, and
     * updateEducation receives 3 as is.
     */
    public int selectedEduIndex = 0;

    @Override
    public MemberBaseInfoPresenter initPresenter() {
        return new MemberBaseInfoPresenter();
    }

    @Override
    public String initTitle() {
        return "基础信息";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_base_info;
    }

    @Override
    public void initView() {
        nameView = findViewById(R.id.member_name);
        sexView = findViewById(R.id.member_sex);
        birthView = findViewById(R.id.member_birth);
        eduView = findViewById(R.id.member_edu);
        maritalView = findViewById(R.id.member_matiral);
        emailView = findViewById(R.id.member_email);

        findViewById(R.id.member_name_lay).setOnClickListener(this);
        findViewById(R.id.member_sex_lay).setOnClickListener(this);
        findViewById(R.id.member_birth_lay).setOnClickListener(this);
        findViewById(R.id.member_edu_lay).setOnClickListener(this);
        findViewById(R.id.member_matiral_lay).setOnClickListener(this);
        findViewById(R.id.member_email_lay).setOnClickListener(this);
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public void initData() {
        // The loaded record arrives in onMemberInfoSuccess; a failure arrives in onFailure.
        presenter.loadMemberInfo();
    }

    /**
     * 性别
     */
    public final void showSexDialog() {
        // The dialog reports the chosen gender as an Integer, which is sent to updateGender
        // unchanged. The label is not touched here; it changes only when onUpdateSexSuccess
        // triggers a reload.
        SexDialog sexDialog = new SexDialog(this);
        sexDialog.setSelectCallback(new ItemCallback<Integer>() {
            @Override
            public void callback(Integer data) {
                presenter.updateGender(data);
            }
        });
        sexDialog.show();
    }

    /**
     * 生日
     */
    public final void showBirthdayConfirmDialog(final String birthday) {
        // Opened only from the Finish button of the birthday wheel. The left button just closes
        // the dialog and the right one sends the date, so nothing is saved unless the user
        // confirms.
        final NormalDialog dialog = new NormalDialog(context);
        dialog.content("生日：" + birthday)
                .contentTextColor(Color.parseColor("#222222"))
                .contentTextSize(16)
                .style(1)
                .titleTextSize(16)
                .titleTextColor(Color.parseColor("#222222"))
                .title("确认后不可更改")
                .btnText("取消", "确定")
                .btnTextColor(Color.parseColor("#222222"), Color.parseColor("#cc2225"))
                .btnTextSize(16, 16)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(10)
                .dividerColor(Color.parseColor("#aaaaaa"))
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The birthday parameter is final and captured when the dialog is built, so later
                // scrolls on a new wheel cannot change what this button sends.
                presenter.updateBirthday(birthday);
                dialog.dismiss();
            }
        });
    }

    /**
     * 教育
     */
    public final List<String> getEducationOptions() {
        // Builds a new list on each call. Its order defines the indices kept in selectedEduIndex
        // and sent to updateEducation, so reordering or inserting entries changes which entry a
        // given index refers to.
        List<String> educationList = new ArrayList<>();
        educationList.add("初中");
        educationList.add("高中");
        educationList.add("大专");
        educationList.add("本科");
        educationList.add("硕士");
        educationList.add("博士");
        educationList.add("其他");
        return educationList;
    }

    /**
     * 婚恋
     */
    public final void showMaterialDialog() {
        // As with gender, the chosen Integer goes straight to updateMaritalStatus, and the label
        // refreshes only after onUpdateMaritalSuccess reloads.
        MaterialStatusDialog materialStatusDialog = new MaterialStatusDialog(this);
        materialStatusDialog.setSelectCallback(new ItemCallback<Integer>() {
            @Override
            public void callback(Integer data) {

                presenter.updateMaritalStatus(data);
            }
        });
        materialStatusDialog.show();
    }

    /**
     * 生日滚轮
     */
    public final void showTimePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        // Resets birthday to today, so pressing Finish without moving the wheel confirms today's
        // date rather than a value left over from an earlier opening.
        birthday = DateUtils.formatWithPattern("yyyy-MM-dd", selectedDate.getTime());

        Calendar startDate = Calendar.getInstance();
        // Lower bound of the wheel. Calendar months are zero-based, so month 0 is January.
        startDate.set(1900, 0, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());
        // Re-sets year, month and day to today's values, making today the upper bound so no future
        // birthday can be picked.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, null);
        // Fires on each wheel scroll, keeping birthday in step with the visible date.
        timePickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                LogUtils.logVerboseStub("onTimeSelectChanged date:" + date.toString());
                birthday = DateUtils.formatWithPattern("yyyy-MM-dd", date);
            }
        });
        // The custom layout's own Cancel and Finish views stand in for the picker's default
        // buttons, so their listeners have to be attached in customLayout.
        timePickerBuilder
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.t11_pickerview_times, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final View btnCancel = v.findViewById(R.id.iv_cancel);
                        final View btnFinish = v.findViewById(R.id.tv_finish);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                timePicker.dismiss();
                            }
                        });
                        btnFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The confirmation dialog gets the birthday string as it stands at
                                // this click, and the wheel is closed behind it.
                                showBirthdayConfirmDialog(birthday);
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setDividerColor(Color.parseColor("#f4f4f4"))
                .setLineSpacingMultiplier(2.6f)
                .isCyclic(false);
        timePicker = timePickerBuilder.build();
        timePicker.show();
    }

    /**
     * 教育滚轮
     */
    public final void showEducationPicker() {
        //条件选择器
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(this, null);
        // Only options1 matters, because setPicker is given a single list; options2 and options3
        // are logged but never used.
        pickerBuilder.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                LogUtils.logVerboseStub("onOptionsSelectChanged option1:" + options1 + ", option2:" + options2 + ", option3:" + options3);
                selectedEduIndex = options1;
            }
        });
        pickerBuilder.setLayoutRes(R.layout.t11_pickerview_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final View btnCancel = v.findViewById(R.id.iv_cancel);
                final View btnFinish = v.findViewById(R.id.tv_finish);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        optionsPicker.dismiss();
                    }
                });
                btnFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the index from the last scroll. If Finish is tapped without
                        // scrolling, it sends whatever selectedEduIndex already held, which is 0
                        // on the first opening.
                        presenter.updateEducation(selectedEduIndex);
                        optionsPicker.dismiss();
                    }
                });
            }
        })
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(2.6f)
                .setDividerColor(Color.parseColor("#f4f4f4"))
                .setSelectOptions(selectedEduIndex);
        // setSelectOptions is applied through the builder, so the wheel opens on selectedEduIndex;
        // setPicker then supplies the seven entries.
        optionsPicker = pickerBuilder.build();
        optionsPicker.setPicker(getEducationOptions());
        optionsPicker.show();
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // TextUtils.isEmpty also treats a null message as empty, so a failure without text still
        // shows the fixed fallback toast.
        if (TextUtils.isEmpty(apiBean.getRtnMsg())) {
            toShowToast("更新失败");
        } else {
            toShowToast(apiBean.getRtnMsg());
        }
    }

    @Override
    public void onMemberInfoSuccess(MemberInfoBean data) {
        this.memberInfo = data;
        // A null record clears nothing: the views keep their old text while memberInfo becomes
        // null.
        if (data != null) {
            nameView.setText(data.getName());
            sexView.setText(data.getGenderName());
            birthView.setText(data.getBirthday());
            maritalView.setText(data.getMaritalStatusName());
            eduView.setText(data.getEducationBackgroundName());
            emailView.setText(data.getEmail());

            // Once any birthday is stored, the row is made unclickable and its arrow hidden, so
            // showTimePicker can no longer be reached. With an empty birthday, the row stays
            // clickable as initView left it.
            if (!TextUtils.isEmpty(data.getBirthday())) {
                findViewById(R.id.member_birth_lay).setClickable(false);
                findViewById(R.id.member_birth_arrow).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each update-success callback reloads the full record instead of writing the new value into
     * its view, so display names such as the gender name come from the server.
     */
    public void onUpdateSexSuccess() {
        presenter.loadMemberInfo();
    }

    public void onUpdateBirthDaySuccess() {
        presenter.loadMemberInfo();
    }

    public void onUpdateEduSuccess() {
        presenter.loadMemberInfo();
    }

    @Override
    public void onUpdateMaritalSuccess() {
        presenter.loadMemberInfo();
    }

    @Override
    public void showLoading(String msg) {
        // The message argument is ignored; the shared loading bar is shown for this context.
        NGLoadingBar.show(context);
    }

    @Override
    public void hideLoading(String msg) {
        NGLoadingBar.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Name and email are edited on separate routes that receive the current value, or an empty
        // string before the first load. The other rows open pickers and dialogs on this screen.
        if (view.getId() == R.id.member_name_lay) {
            ARouter.getInstance().build("/my/modifyUserName").withString("userName", memberInfo != null ? memberInfo.getName() : "").navigation();
        } else if (view.getId() == R.id.member_sex_lay) {
            showSexDialog();
        } else if (view.getId() == R.id.member_birth_lay) {
            showTimePicker();
        } else if (view.getId() == R.id.member_edu_lay) {
            showEducationPicker();
        } else if (view.getId() == R.id.member_matiral_lay) {
            showMaterialDialog();
        } else if (view.getId() == R.id.member_email_lay) {
            ARouter.getInstance().build("/my/modifyEmail").withString("email", memberInfo != null ? memberInfo.getEmail() : "").navigation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onModifyMemberEvent(MemberEvent event) {
        // Any MemberEvent, whatever fields it carries, triggers a full reload on the main thread.
        presenter.loadMemberInfo();
    }
}

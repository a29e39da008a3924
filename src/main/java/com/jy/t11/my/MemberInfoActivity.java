/*
 * Shows a member's avatar, nickname and level icon. The user can replace the avatar or go on to
 * the nickname and basic-info screens. The record comes from the memberInfo route extra, or from
 * presenter.loadMemberInfo when that is absent. Replacing the avatar is a chain of callbacks: the
 * photo dialog picks camera or gallery, and a permission request comes before each. The captured
 * or picked image goes to ClipImageActivity for cropping, and the cropped result is shown,
 * uploaded, saved as the member photo and broadcast as a MemberEvent. Nickname changes made
 * elsewhere come back through the event bus and update both the view and the cached user.
 */
package com.jy.t11.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.UserBean;
import com.jy.t11.core.event.MemberEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.FileUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.contract.MemberInfoContract;
import com.jy.t11.my.dialog.PhotoUploadDialog;
import com.jy.t11.my.presenter.MemberInfoPresenter;
import com.jy.t11.my.widget.imagecrop.ClipImageActivity;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Description : 个人资料
 */
@Route(path = "/my/memberInfo")
public class MemberInfoActivity extends BaseActivity<MemberInfoPresenter> implements MemberInfoContract.View, View.OnClickListener {

    public ImageView avatarView, levelView;
    public TextView nicknameView;
    /**
     * Injected from the route's memberInfo extra; when this leaves it null, initData fetches the
     * record instead.
     */
    @Autowired()
    public MemberInfoBean memberInfo;
    public int selectedPhotoOption;
    /**
     * Target file for the camera shot. It has to last until onActivityResult, because case 100
     * rebuilds the image URI from this field rather than from the result intent.
     */
    public File photoFile;

    @Override
    public MemberInfoPresenter initPresenter() {
        return new MemberInfoPresenter();
    }

    @Override
    public String initTitle() {
        return "个人信息";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_info;
    }

    @Override
    public void initView() {
        avatarView = findViewById(R.id.member_photo);
        nicknameView = findViewById(R.id.member_name);
        levelView = findViewById(R.id.member_level);

        findViewById(R.id.member_photo_lay).setOnClickListener(this);
        findViewById(R.id.member_name_lay).setOnClickListener(this);
        findViewById(R.id.member_base_lay).setOnClickListener(this);
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public void initData() {
        if (memberInfo != null) {
            // A record passed in through the route skips the network load.
            fillMemberInfoViews();
        } else {
            presenter.loadMemberInfo();
        }
    }

    public final void fillMemberInfoViews() {
        if (memberInfo != null) {
            // The avatar is loaded as a circle with a default placeholder, and the level icon
            // comes from mUserCodeTypeIcon.
            GlideUtils.loadCircleImageWithPlaceholder(memberInfo.getAvatar(), avatarView, true, R.drawable.icon_default_photo);
            nicknameView.setText(memberInfo == null ? "" : memberInfo.getNickname());
            GlideUtils.loadImage(memberInfo.mUserCodeTypeIcon, levelView);
        }
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // Shows the server message as is, with no fallback text for an empty message.
        toShowToast(apiBean.getRtnMsg());
    }

    @Override
    public void onMemberInfoSuccess(MemberInfoBean data) {
        this.memberInfo = data;
        fillMemberInfoViews();
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading(String msg) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.member_photo_lay) {
            showPhotoUploadDialog();
        } else if (view.getId() == R.id.member_name_lay) {
            // A changed nickname comes back through a MemberEvent, handled in onModifyNickEvent.
            ARouter.getInstance().build("/my/modifyNick").withString("nickName", memberInfo == null ? "" : memberInfo.getNickname()).navigation();
        } else if (view.getId() == R.id.member_base_lay) {
            ARouter.getInstance().build("/my/memberBaseInfo").navigation();
        }
    }

    public final void showPhotoUploadDialog() {
        PhotoUploadDialog photoUploadDialog = new PhotoUploadDialog(this);
        photoUploadDialog.setSelectCallback(new ItemCallback<Integer>() {
            @Override
            public void callback(Integer data) {
                selectedPhotoOption = data;
                // Option 1 leads to the camera path and option 2 to the gallery path; any other
                // value is only stored.
                if (data == 1) {
                    requestCameraPermission();
                } else if (data == 2) {
                    requestStoragePermission();
                }
            }
        });
        photoUploadDialog.show();
    }

    public final void requestCameraPermission() {
        // The explanatory dialog appears before the system request and is dismissed in the success
        // handler. This request code must match the PermissionSuccess and PermissionFail
        // annotations below, because PermissionGen dispatches results by code.
        showPermissionDialog(275);
        PermissionGen.with(this)
                .addRequestCode(275)
                .permissions(PermissionUtil.CAMERA_PERMISSIONS)
                .request();
    }

    @PermissionSuccess(requestCode = 275)
    public void requestCameraSuccess() {
        dismissPermissionDialog();
        openCamera();
    }

    @PermissionFail(requestCode = 275)
    public void requestCameraFail() {
        PermissionUtil.onPermissionFail(this, 275);
    }

    public void requestStoragePermission() {
        // Follows the same pattern as the camera request, with its own code so the two results
        // reach different handlers.
        showPermissionDialog(274);
        PermissionGen.with(this)
                .addRequestCode(274)
                .permissions(PermissionUtil.STORAGE_PERMISSIONS)
                .request();
    }

    @PermissionSuccess(requestCode = 274)
    public void requestStorageSuccess() {
        dismissPermissionDialog();
        openGallery();
    }

    @PermissionFail(requestCode = 274)
    public void requestStorageFail() {
        PermissionUtil.onPermissionFail(this, 274);
    }

    public final void openCamera() {
        LogUtils.logVerboseStub("*****************打开相机********************");
        // The timestamp file name keeps each shot in a separate file inside the image folder
        // created by createDir.
        photoFile = new File(FileUtils.createDir(FileUtils.getRootDir() + "/image/"), System.currentTimeMillis() + ".jpg");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(
                    this,
                    "com.jy.t11.fileProvider",
                    photoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            Uri fileUri = Uri.fromFile(photoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        }
        startActivityForResult(cameraIntent, 100);
    }

    public final void openGallery() {
        LogUtils.logVerboseStub("*****************打开图库********************");
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Wrapped in a chooser; the picked image's URI comes back in the result intent under code
        // 101.
        startActivityForResult(Intent.createChooser(galleryIntent, "请选择图片"), 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any exception from the three result paths, such as a null result intent, is caught here
        // and only printed.
        try {
            switch (requestCode) {
                case 100: {
                    if (resultCode == RESULT_OK) {
                        // The camera wrote to photoFile, so the URI is rebuilt from that field.
                        gotoClipActivity(Uri.fromFile(photoFile));
                    }
                }
                break;
                case 101: {
                    if (resultCode == RESULT_OK) {
                        gotoClipActivity(data.getData());
                    }
                }
                break;
                case 102: {
                    if (resultCode == RESULT_OK) {
                        // The crop result's URI is turned into a file path and decoded for an
                        // immediate preview, then the same file is uploaded under the form field
                        // name file.
                        Uri cropImageUri = data.getData();
                        // Without a cropped image there is no preview and no upload.
                        if (cropImageUri == null) {
                            LogUtils.logVerboseStub("头像剪切失败");
                            return;
                        }

                        String cropImagePath = FileUtils.getPathFromUri(getApplicationContext(), cropImageUri);
                        Bitmap bitmap = BitmapFactory.decodeFile(cropImagePath);
                        avatarView.setImageBitmap(bitmap);
                        LogUtils.logVerboseStub("cropImagePath:" + cropImagePath);
                        presenter.uploadFile("file", cropImagePath, new File(cropImagePath));
                    }
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 启动图片编辑界面
     */
    public void gotoClipActivity(Uri uri) {
        // A missing source URI, such as a gallery result without data, ends the flow silently.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", 2);
        intent.setData(uri);
        startActivityForResult(intent, 102);
    }

    @Override
    public void onUploadSuccess(String imageUrl, String imageId) {
        // Saves the URL as the member photo and announces it to other screens as a MemberEvent
        // carrying photoUrl. It is also written into the cached user, which is read, changed and
        // stored back, so later UserManager reads see the new avatar. The success toast waits for
        // onUpdatePhotoSuccess.
        presenter.updatePhoto(imageUrl);
        MemberEvent event = new MemberEvent();
        event.photoUrl = imageUrl;
        EventBusUtils.post(event);

        UserBean userBean = UserManager.getInstance().getUser();
        userBean.setAvatar(imageUrl);
        UserManager.getInstance().setUser(userBean);
    }

    @Override
    public void onUploadFailed(String msg) {
        toShowToast("上传失败");
    }

    @Override
    public void onUpdatePhotoSuccess() {
        toShowToast("头像上传成功");
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onModifyNickEvent(MemberEvent event) {
        // Events without a nickname are ignored, including the photo events this screen posts
        // itself in onUploadSuccess.
        if (!TextUtils.isEmpty(event.nick)) {
            // memberInfo may still be null if the load has not finished; the view and the cached
            // user are updated either way.
            if (memberInfo != null) {
                memberInfo.setNickname(event.nick);
            }
            nicknameView.setText(event.nick);

            UserBean userBean = UserManager.getInstance().getUser();
            userBean.setNickname(event.nick);
            UserManager.getInstance().setUser(userBean);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to PermissionGen routes the system result to the annotated success and fail
        // methods for codes 274 and 275.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}

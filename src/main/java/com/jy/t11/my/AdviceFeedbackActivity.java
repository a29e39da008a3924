/*
 * Runs a feedback form: the user picks one or more question types from tags loaded by the
 * presenter, writes text, may give a phone number, attaches photos and submits through the
 * presenter. Photos come from the camera, followed by a crop screen, or from a gallery picker
 * capped at three. Each chosen file is compressed and uploaded, and the returned URLs are kept per
 * local path until submit sends them. The shared list imagePaths drives both the thumbnail row and
 * the picker. It also holds a placeholder entry that works as the add button, appended when fewer
 * than three photos remain after an upload round or a cancel, and restored on delete. Camera and
 * gallery open only after the matching runtime permission callback succeeds.
 */
package com.jy.t11.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.glide.GlideImageLoader;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.BitmapUtils;
import com.jy.t11.core.util.ClickUtil;
import com.jy.t11.core.util.FileUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.core.widget.flowlayout.TagAdapter;
import com.jy.t11.core.widget.flowlayout.TagFlowLayout;
import com.jy.t11.my.bean.FeedbackTypeBean;
import com.jy.t11.my.contract.AdviceFeedbackContract;
import com.jy.t11.my.dialog.PhotoUploadDialog;
import com.jy.t11.my.presenter.AdviceFeedbackPresenter;
import com.jy.t11.my.widget.imagecrop.ClipImageActivity;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * @description 意见反馈Activity
 */
@Route(path = "/my/adviceFeedback")
public class AdviceFeedbackActivity extends BaseActivity<AdviceFeedbackPresenter>
        implements AdviceFeedbackContract.View, View.OnClickListener {

    /**
     * Question types shown as tags; positions reported by the flow layout index into this list, so
     * it is refilled in place rather than replaced.
     */
    private List<FeedbackTypeBean> feedbackTypes;
    /**
     * Ids of the currently selected types, rebuilt from scratch on every selection change; submit
     * requires it to be non-empty.
     */
    private List<Long> selectedTypeIds;
    private TagFlowLayout tagFlowLayout;
    private EditText adviceEditText;
    private TextView lengthText;
    private RecyclerView mediaRecyclerView;
    private EditText phoneEditText;
    private TextView submitView;

    private CommonAdapter<String> imageAdapter;
    /**
     * Local paths of compressed photos plus defaultImage as the add-button entry; the same list
     * feeds the adapter, the picker and the upload loops.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Maps each local photo path to the URL its upload returned; only the values are sent on
     * submit, so photos whose upload failed or has not finished are left out.
     */
    private Map<String, String> uploadUrlMap = new HashMap<>();

    /**
     * String form of the placeholder drawable's URI, compared with equals to tell the add-button
     * entry apart from real photo paths.
     */
    private String defaultImage;
    private ImagePicker imagePicker;
    private TagAdapter tagAdapter;

    /**
     * Last choice from the photo dialog: 1 camera, 2 gallery, -1 before any choice; needed because
     * both flows return under request code 582.
     */
    private int pickSource = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advice_feedback;
    }

    @Override
    public String initTitle() {
        return "意见反馈";
    }

    @Override
    public AdviceFeedbackPresenter initPresenter() {
        return new AdviceFeedbackPresenter();
    }

    @Override
    public void initView() {
        tagFlowLayout = findViewById(R.id.tag_flow);
        adviceEditText = findViewById(R.id.et_advice);
        lengthText = findViewById(R.id.tv_et_input_length);
        mediaRecyclerView = findViewById(R.id.rv_select_media);
        phoneEditText = findViewById(R.id.et_phone);
        submitView = findViewById(R.id.tv_submit);
        submitView.setOnClickListener(this);

        adviceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character, spaces included, so 12 typed characters show as 12/300.
                int length = s.toString().length();
                lengthText.setText(length + "/300");
            }
        });
    }

    @Override
    public void initData() {
        presenter.queryQuestionTypes();
        feedbackTypes = new ArrayList<>();
        selectedTypeIds = new ArrayList<>();

        // Built on the feedbackTypes list object itself, which is why onGetQuestionTypeSuccess
        // clears and refills that list instead of assigning a new one.
        tagAdapter = new TagAdapter<FeedbackTypeBean>(feedbackTypes) {
            @Override
            public View getView(FlowLayout parent, int position, FeedbackTypeBean bean) {
                TextView mText = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.item_feedback_type, parent, false);
                mText.setText(bean.getContent());
                return mText;
            }
        };

        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Ids are rebuilt from the full set of selected positions, so deselecting a tag
                // drops its id; submit stays enabled only while at least one type is chosen.
                selectedTypeIds.clear();
                Iterator<Integer> iterator = selectPosSet.iterator();
                while (iterator.hasNext()) {
                    int index = iterator.next();
                    FeedbackTypeBean bean = feedbackTypes.get(index);
                    selectedTypeIds.add(bean.getId());
                }
                if(selectedTypeIds.size() > 0) {
                    submitView.setEnabled(true);
                }else {
                    submitView.setEnabled(false);
                }
            }
        });
        mediaRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        defaultImage = FileUtils.getDrawableUri(context, R.drawable.ic_upload_pic_default).toString();
        // The placeholder starts as the only item, so the row first shows just the add button.
        imagePaths.add(defaultImage);
        // The picker is capped at three images and is given the current paths; resetImagePicker
        // strips the placeholder from them before each gallery launch.
        imagePicker = ImagePicker.getInstance()
                .setTitle("选择图片")
                .showCamera(false)
                .showImage(true)
                .showVideo(false)
                .setMaxCount(3)
                .setImagePaths(imagePaths)
                .setImageLoader(new GlideImageLoader(context));

        imageAdapter = new CommonAdapter<String>(context, R.layout.rg_image_item_layout) {
            @Override
            public void bindData(ViewHolder holder, final String item, int position) {
                // The placeholder row hides delete and the result overlay and opens the camera or
                // gallery chooser on tap; real photos load from the local file and show a delete
                // button.
                if (item.equals(defaultImage)) {
                    GlideUtils.loadImage(defaultImage, holder.getView(R.id.image));
                    holder.setVisible(R.id.delete, false);
                    holder.setVisible(R.id.result, false);
                    holder.setOnClickListener(R.id.image, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPhotoDialog();
                        }
                    });
                } else {
                    GlideUtils.loadImage("file://" + item, holder.getView(R.id.image));
                    holder.setVisible(R.id.delete, true);
                    LogUtils.logVerboseTaggedStub("uploadUrlMap",allUploaded + uploadUrlMap.entrySet().toString() + "..." + item);
                    // The result overlay ends up hidden in each branch, whether or not the upload
                    // has produced a URL.
                    if (allUploaded) {
                        if (uploadUrlMap.containsKey(item) && !TextUtils.isEmpty(uploadUrlMap.get(item))) {
                            holder.setVisible(R.id.result, false);
                        } else {
                            holder.setVisible(R.id.result, false);
                        }
                    } else {
                        holder.setVisible(R.id.result, false);
                    }
                }
                // Attached to every row, including the placeholder, whose delete view is hidden.
                holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imagePaths.remove(item); //移除图片
                        // Dropping the URL keeps the deleted photo out of the submitted list; with
                        // three photos [a,b,c], deleting b yields [a,c,+].
                        uploadUrlMap.remove(item);

                        if (!imagePaths.contains(defaultImage)) { //移除时判断"+"号是否存在，因为图片达到 3 张会干掉"+"
                            imagePaths.add(defaultImage);
                        }
                        notifyDataSetChanged();
                    }
                });


            }
        };
        imageAdapter.setItems(imagePaths);
        mediaRecyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void showLoading(String message) {
        NGLoadingBar.show(context);
    }

    @Override
    public void hideLoading(String hideMsg) {
        NGLoadingBar.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil reports as too fast are ignored so one press cannot submit twice.
        if (ClickUtil.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.tv_submit) {
            if (selectedTypeIds.size() == 0) {
                ToastUtils.showTopToast(context, "请选择问题类型");
                return;
            }
            // Content is trimmed before the length check, so a text of three letters padded with
            // spaces counts as 3 and is rejected; 6 or more pass.
            if (TextUtils.isEmpty(adviceEditText.getText().toString().trim())
                    || adviceEditText.getText().toString().trim().length() < 6) {
                ToastUtils.showTopToast(context, "反馈内容请不少于6个字");
                return;
            }

            // The phone number is optional: an empty field passes, while a non-empty one must
            // satisfy RegexUtils.isPhoneNumber.
            if (!TextUtils.isEmpty(phoneEditText.getText().toString().trim())
                    && !RegexUtils.isPhoneNumber(phoneEditText.getText().toString().trim())) {
                ToastUtils.showTopToast(context, "请填写正确的手机号");
                return;
            }

            // Only uploaded URLs are sent, in the HashMap's iteration order, which is not tied to
            // the order of the photos.
            List<String> resultUrlList = new ArrayList<>();
            for (Map.Entry<String,String> entry : uploadUrlMap.entrySet()) {
                resultUrlList.add(entry.getValue());
            }
            presenter.submitFeedback(selectedTypeIds,
                    adviceEditText.getText().toString().trim(),
                    phoneEditText.getText().toString().trim(),
                    resultUrlList);
        }
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        ToastUtils.showTopToast(context, apiBean.getRtnMsg());
    }

    @Override
    public void onGetQuestionTypeSuccess(List<FeedbackTypeBean> list) {
        feedbackTypes.clear();
        feedbackTypes.addAll(list);
        tagAdapter.notifyDataChanged();
    }

    @Override
    public void onSubmitFeedbackSuccess() {
        ToastUtils.showTopToast(context, "提交成功，谢谢您的反馈");
        finish();
    }

    File imageFile;

    private void showPhotoDialog(){
        PhotoUploadDialog photoUploadDialog = new PhotoUploadDialog(this);
        photoUploadDialog.setSelectCallback(new ItemCallback<Integer>() {
            @Override
            public void callback(Integer item) {
                // Stored before the permission request so the shared 582 result handler knows
                // which flow returned.
                pickSource = item;
                if(item == 1) {
                    requestCameraPermission();
                }else if(item == 2) {
                    requestStoragePermission();
                }
            }
        });
        photoUploadDialog.show();
    }

    @PermissionSuccess(requestCode = 275)
    public void requestCameraSuccess() {
        dismissPermissionDialog();
        // The placeholder is removed before the camera opens; the cancel branches and the upload
        // callbacks put it back when there is room.
        if (imagePaths.contains(defaultImage)) {
            imagePaths.remove(defaultImage);
        }
        openCamera();
    }

    private void openCamera() {
        LogUtils.logVerboseStub("*****************打开相机********************");
        // Each capture gets its own file, named by the current time in milliseconds, under the
        // image directory; the field keeps it so the result handler can pass it to the crop
        // screen.
        imageFile = new File(FileUtils.createDir(FileUtils.getRootPath() + "/image/"),
                System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 24 a file URI handed to another app is rejected, so the camera gets a
        // FileProvider content URI with write permission granted; older versions take the file URI
        // directly.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, "com.jy.t11.fileProvider", imageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        }
        // Shares request code 582 with the gallery picker; pickSource tells the two apart when the
        // result arrives.
        startActivityForResult(intent, 582);
    }

    @PermissionSuccess(requestCode = 274)
    public void requestStorageSuccess() {
        dismissPermissionDialog();
        // Strips the placeholder so the picker is handed real photo paths only.
        resetImagePicker(2);
        ImagePicker.getInstance().start(this, 582);
    }

    /**
     * @description 从相册选取的图片转为Bitmap 再进行压缩
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each upload round below starts fresh. The URL map and the finished flag are reset
        // right before it, so only paths uploaded again after that point end up in the map.
        LogUtils.logVerboseTaggedStub("onActivityResult","" + resultCode);
        // Crop result: the cropped image is decoded, recompressed and appended to the photos
        // already present, then every path in imagePaths is uploaded again, not just the new one.
        if(requestCode == 359) { //头像剪切
            if(resultCode == RESULT_OK) {
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    LogUtils.logVerboseStub("头像剪切失败");
                    return;
                }
                String headImg = FileUtils.getPathFromUri(getApplicationContext(), uri);
                List<String> photos = new ArrayList<>();
                Bitmap bitmap = BitmapUtils.decodeFile(headImg);
                photos.add(BitmapUtils.saveBitmap(context, bitmap, false));//压缩Bitmap
                imagePaths.addAll(photos);//把压缩后的文件放入要上传的数组
                uploadUrlMap.clear();
                allUploaded = false;
                // One upload per path; the callbacks detect the end of the round by the last
                // index, so with [a,b] the round counts as done when the callback for b comes in.
                for (int i = 0; i < imagePaths.size(); i++) {
                    File _file = new File(imagePaths.get(i));
                    presenter.uploadFile("file", imagePaths.get(i), _file);
                }

            } else {
                // A cancelled or failed crop only restores the add button, if fewer than three
                // entries remain and it is absent.
                if (imagePaths.size() < 3 && !imagePaths.contains(defaultImage)) {
                    imagePaths.add(defaultImage);
                }
                imageAdapter.setItems(imagePaths);
            }
        }else if (requestCode == 582) { //相册、相机回调
            if (resultCode == RESULT_OK) {

                // A gallery result replaces the whole selection: the list is emptied and rebuilt
                // from the picker's selectItems paths.
                if (pickSource == 2) { //选相册之后回调
                    imagePaths.clear();
                    uploadUrlMap.clear();
                    allUploaded = false;
                    ArrayList<String> selectedPaths = data == null ? null : data.getStringArrayListExtra("selectItems");
                    List<String> photos = new ArrayList<>();
                    if (selectedPaths != null) {
                        for (String path : selectedPaths) {
                            // A path whose decode or save throws is skipped, so fewer photos than
                            // were picked may be uploaded.
                            try {
                                Bitmap bitmap = BitmapUtils.decodeFile(path);
                                photos.add(BitmapUtils.saveBitmap(context, bitmap, false));//压缩Bitmap
                            } catch (Exception e) {
                            }
                        }
                    }

                    imagePaths.addAll(photos);//把压缩后的文件放入要上传的数组
                    for (int i = 0; i < imagePaths.size(); i++) {
                        File _file = new File(imagePaths.get(i));
                        presenter.uploadFile("file", imagePaths.get(i), _file);
                    }
                }else if(pickSource == 1) { //相机回调
                    // A camera shot is not uploaded yet; it goes to the crop screen first and
                    // comes back under 359.
                    gotoClipActivity(Uri.fromFile(imageFile));
                }



            } else if (resultCode == RESULT_CANCELED) {
                // Reached when the camera or picker is backed out of; result codes other than OK
                // and CANCELED leave the list as it is.
                if (imagePaths.size() < 3 && !imagePaths.contains(defaultImage)) { //拍照点取消时添加上去
                    imagePaths.add(defaultImage);
                }
                imageAdapter.setItems(imagePaths);
            }
        }
    }

    // 打开截图界面
    public void gotoClipActivity(Uri uri) {
        // A null URI is ignored and no crop screen opens.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this,ClipImageActivity.class);
        // The crop screen gets the URI both as EXTRA_OUTPUT and as the intent data, with type 2,
        // and answers under 359.
        intent.putExtra("type", 2);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        intent.setData(uri);
        startActivityForResult(intent, 359);
    }

    /**
     * Reset to false before each upload round and set when the callback for the last entry of
     * imagePaths arrives; bindData and both upload callbacks read it.
     */
    private boolean allUploaded;
    /**
     *
     * @param file 上传成功的本地图片路径
     */
    @Override
    public void onUploadFileSuccess(String url, String file) {
        // The URL is stored under the local path the presenter reports, which must equal the entry
        // in imagePaths for indexOf to find it.
        uploadUrlMap.put(file, url);
        int position = imagePaths.indexOf(file);
        LogUtils.logVerboseTaggedStub("onUploadFileSuccess",file);
        // Completion is judged by position, not by counting callbacks: only the callback for the
        // final path sets the flag.
        if(position == imagePaths.size() - 1) {
            allUploaded = true;
        }

        if(allUploaded) {

            // The add button is appended only while there is room, so two photos give [a,b,+] and
            // three give [a,b,c] with no add button until one is deleted.
            if(imagePaths.size() < 3){
                imagePaths.add(defaultImage);
            }

            imageAdapter.setItems(imagePaths);
            LogUtils.logVerboseTaggedStub("onUploadFileSuccess",uploadUrlMap.entrySet().toString());
        }
    }

    @Override
    public void onUploadFileFailed(String file) {
        LogUtils.logVerboseTaggedStub("onUploadFileFailed",file);
        // A failed upload leaves no map entry, so the photo stays visible but is not submitted; if
        // it is the last path it still ends the round.
        int position = imagePaths.indexOf(file);
        if(position == imagePaths.size() - 1) {
            allUploaded = true;
        }

        if(allUploaded) {
            if(imagePaths.size() < 3){
                imagePaths.add(defaultImage);
            }
            imageAdapter.setItems(imagePaths);
        }
    }

    @PermissionFail(requestCode = 275)
    public void requestCameraFail() {
        PermissionUtil.showDeniedDialog(this, 275);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands results to PermissionGen, which calls the @PermissionSuccess or @PermissionFail
        // method with the same request code, 275 for camera and 274 for storage.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void resetImagePicker(int source) {
        if (imagePaths.contains(defaultImage)) {
            imagePaths.remove(defaultImage);
        }
        // The camera option inside the picker stays off, since the camera has its own path through
        // the photo dialog.
        imagePicker.showCamera(false);
        imagePicker.setImagePaths(imagePaths);
    }

    private void requestCameraPermission() {
        // The explanatory permission dialog is shown first and dismissed in the success method; on
        // denial the fail method shows the denied dialog instead.
        showPermissionDialog(275);
        PermissionGen.with(this)
                .addRequestCode(275)
                .permissions(PermissionUtil.CAMERA_PERMISSIONS)
                .request();
    }

    @PermissionFail(requestCode = 274)
    public void requestStorageFail() {
        PermissionUtil.showDeniedDialog(this, 274);
    }

    public void requestStoragePermission() {
        // Same pattern as the camera request, under code 274 with the storage permissions; success
        // opens the gallery picker.
        showPermissionDialog(274);
        PermissionGen.with(this)
                .addRequestCode(274)
                .permissions(PermissionUtil.STORAGE_PERMISSIONS)
                .request();
    }
}

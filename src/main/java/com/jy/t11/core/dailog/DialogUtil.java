/*
 * Helpers for showing dialogs. The class checks whether a Context can still host one, sets a
 * dialog's width to 70% of the screen, builds a confirm dialog through CustomDialog.Builder, and
 * shows a top notice that closes itself. showConfirmDialog turns empty strings into unset builder
 * fields, wraps the caller's listeners with null checks, and then adjusts outside-touch cancel,
 * width and the cancel listener before showing.
 */
package com.jy.t11.core.dailog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;

public class DialogUtil {

    /**
     * 判断context 是否还存活
     */
    public static boolean isContextAlive(Context context) {
        // A null context is treated as dead. Only AppCompatActivity is checked for being destroyed
        // or finishing; any other Context type counts as alive.
        if (context == null) {
            return false;
        }
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    public static void setDialogWidth(Activity activity, Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // For example, an activity display 1080 px wide gives a dialog width of 756 px.
        p.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.7); //宽度设置为屏幕的0.7
        dialogWindow.setAttributes(p);
    }

    public static void showConfirmDialog(Activity activity, String title, String message,
                                         String positiveText, String negativeText,
                                         PositiveButtonClickListener positiveListener,
                                         NegativeButtonClickListener negativeListener,
                                         DialogInterface.OnCancelListener cancelListener,
                                         boolean cancelable) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        // A null or empty title or message is never passed on, so the builder's field stays null.
        // A missing message therefore hides the content area in create.
        if (title != null && !title.equals("")) {
            builder.setTitle(title);
        }
        if (message != null && !message.equals("")) {
            builder.setMessage(message);
        }
        // The positive button is always registered, but if positiveText is null,
        // CustomDialog.create hides it anyway.
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null positiveListener makes the click only dismiss, because CustomDialog
                // dismisses after calling this wrapper.
                if (positiveListener != null) {
                    positiveListener.onPositiveClick(dialog, which);
                }
            }
        });
        // The negative button is added only for a non-empty text, unlike the positive one, which
        // is always registered.
        if (negativeText != null && !negativeText.equals("")) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (negativeListener != null) {
                        negativeListener.onNegativeClick(dialog, which);
                    }
                }
            });
        }
        Dialog dialog = builder.create();
        // cancelable controls only touches outside the dialog; it does not change setCancelable,
        // so it has no effect on the back key.
        dialog.setCanceledOnTouchOutside(cancelable);
        setDialogWidth(activity, dialog);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }


    public interface PositiveButtonClickListener {
        void onPositiveClick(DialogInterface dialog, int which);
    }

    public interface NegativeButtonClickListener {
        void onNegativeClick(DialogInterface dialog, int which);
    }

    public static void showTopNotice(Context context, String notice) {
        showTopNoticeWithIcon(context, notice, null);
    }

    public static void showTopNoticeWithIcon(Context context, String notice, Drawable icon) {
        // The layout's root is expected to be a TextView, because it is cast directly.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.top_notice_tips, null);
        if(icon != null) {
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());//必需设置icon的大小，否者报错
            textView.setCompoundDrawables(icon, null, null, null);
            textView.setCompoundDrawablePadding(com.jy.t11.core.ScreenUtils.dp2px(context,12));
        } else {
            // Compound drawables are cleared explicitly when no icon is given.
            textView.setCompoundDrawables(null, null, null, null);
        }
        // Padding on the left, top, right and bottom is 18, 36, 12 and 20, each passed through
        // ScreenUtils.dp2px.
        textView.setPadding(ScreenUtils.dp2px(context, 18),
                com.jy.t11.core.ScreenUtils.dp2px(context,36),
                com.jy.t11.core.ScreenUtils.dp2px(context, 12),
                com.jy.t11.core.ScreenUtils.dp2px(context, 20));
        textView.setText(notice);
        final TopSheetDialog dialog = new TopSheetDialog(context);
        dialog.setCanceledOnTouchOutside(true); //点击外部直接关闭
        dialog.setContentView(textView);
        dialog.show();
        // After 3000 ms the notice closes itself, but only if the context is still alive and the
        // user has not already closed it by tapping outside.
        textView.postDelayed(() -> {
            if (DialogUtil.isContextAlive(context) && dialog.isShowing()){
                dialog.dismiss();
            }
        }, 3000);
    }

}

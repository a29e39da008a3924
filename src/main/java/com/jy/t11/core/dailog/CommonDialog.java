/*
 * Shows a centred confirm dialog with an optional title, a content text, and either one button or
 * two buttons. The five-argument constructor first sizes the window, then stores the texts with
 * setData, then calls bindListeners. bindListeners calls updateViews to push the stored fields
 * into the views and attaches one shared click handler to all three buttons. The view fields are
 * assigned only in initViews, so updateViews and the setters that touch views need initViews to
 * have run first. A click on any button reports to the optional DialogClickListener and then
 * dismisses the dialog.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;

/**
 * 常用dialog
 */
public class CommonDialog extends BaseDialog{

    /**
     * 标题View
     */
    public View titleLayout;

    /**
     * 标题TextView
     */
    public TextView titleText;

    /**
     * 内容TextView
     */
    public TextView contentText;

    /**
     * 取消Button
     */
    public Button cancelButton;

    /**
     * 确定Button
     */
    public Button confirmButton;

    /**
     * 单个Button
     */
    public Button singleButton;

    /**
     * 两个按钮的布局
     */
    public View twoButtonLayout;

    /**
     * Dialog 点击事件监听
     */
    public DialogClickListener clickListener;

    /**
     * 是否可以展示标题
     */
    public boolean hasTitle = false;

    /**
     * 标题文本
     */
    public String titleString = "";

    /**
     * 内容文本
     */
    public String contentString = "";

    /**
     * 是否为单button模式
     */
    public boolean singleButtonMode = false;

    /**
     * 第一个button文本
     */
    public String firstButtonText = "";

    /**
     * 第二个button文本
     */
    public String secondButtonText = "";

    public CommonDialog(Context context)
    {
        super(context);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.common_dialog_layout;
    }

    @Override
    public void initViews()
    {
        // The title row, content, both button styles and their container are all looked up here;
        // mContentLay is fetched but not kept in a field.
        titleLayout = findViewById(R.id.title_lay);
        titleText = (TextView)findViewById(R.id.title);
        FrameLayout mContentLay = (FrameLayout)findViewById(R.id.content_lay);
        contentText = (TextView)findViewById(R.id.content);
        cancelButton = (Button)findViewById(R.id.cancel_btn);
        confirmButton = (Button)findViewById(R.id.confirm_btn);
        twoButtonLayout = findViewById(R.id.two_button_lay);
        singleButton = (Button)findViewById(R.id.single_button_lay);
    }

    public CommonDialog(Context context, String title, String content, String firstButtonText, String secondButtonText)
    {
        this(context);

        // Only this constructor resizes the window; a dialog built with the one-argument
        // constructor keeps the layout's own width.
        Window dialogWindow = this.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        p.gravity = Gravity.CENTER;
        // For example, a display 1080 px wide gives a dialog width of (int)(1080 * 0.7) = 756 px.
        p.width = (int)(d.getWidth() * 0.7); //宽度设置为屏幕的0.7
        dialogWindow.setAttributes(p);

        // The texts must be stored before bindListeners, because bindListeners calls updateViews,
        // which reads these fields.
        setData(title, content, firstButtonText, secondButtonText);

        bindListeners();
    }


    /**
     * 设置数据
     * @param title       标题文本
     * @param content     内容文本
     * @param firstButtonText   第一个按钮文本
     * @param secondButtonText  第二个按钮文本
     */
    public void setData(String title, String content, String firstButtonText, String secondButtonText)
    {
        // The method only stores values and derives the flags. The views change only when
        // updateViews is called afterwards.
        this.titleString = title;
        this.contentString = content;
        this.firstButtonText = firstButtonText;
        this.secondButtonText = secondButtonText;
        // A null or empty title hides the whole title row in updateViews.
        this.hasTitle = TextUtils.isEmpty(title) ? false : true;
        // Single-button mode is chosen when either button text is null or empty. For example,
        // ("OK", "") gives single mode, and the single button shows "OK".
        this.singleButtonMode = TextUtils.isEmpty(firstButtonText) || TextUtils.isEmpty(secondButtonText) ? true : false;
    }

    /**
     * 通过传入的数据，更新界面
     */
    public final void updateViews()
    {
        //titleLayout是否显示
        if(hasTitle)
        {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(titleString);
            // The content font is reset to normal weight only when a title is shown; without a
            // title it keeps the layout's typeface.
            contentText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        else
        {
            titleLayout.setVisibility(View.GONE);
        }

        contentText.setText(contentString);

        if(singleButtonMode)
        {
            // The single button and the two-button row are always toggled as a pair, so exactly
            // one of them is visible. The single button takes firstButtonText.
            singleButton.setVisibility(View.VISIBLE);
            twoButtonLayout.setVisibility(View.GONE);
            singleButton.setText(firstButtonText);
        }
        else
        {
            singleButton.setVisibility(View.GONE);
            twoButtonLayout.setVisibility(View.VISIBLE);
            // In two-button mode the first text goes on the cancel button and the second on the
            // confirm button.
            cancelButton.setText(firstButtonText);
            confirmButton.setText(secondButtonText);
        }
    }

    /**
     * The argument is applied as a text size in sp, not resolved as a resource. The call also
     * turns off fake bold on the title paint and adds 4 dp of extra line spacing with a multiplier
     * of 1.
     */
    public void setContentTextSize(float resId) {
        TextPaint titleTP = titleText.getPaint();
        titleTP.setFakeBoldText(false);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP,resId);
        contentText.setLineSpacing(ScreenUtils.dpToPxCeil(context, 4), 1.f);
    }

    /**
     * 设置Dialog 点击事件监听
     */
    public void setClickListener(DialogClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    /**
     * 绑定监听器
     */
    public final void bindListeners()
    {
        // The views are refreshed before the listeners are attached, so the visible buttons
        // already carry the stored texts.
        updateViews();

        cancelButton.setOnClickListener(buttonClickHandler);
        confirmButton.setOnClickListener(buttonClickHandler);
        singleButton.setOnClickListener(buttonClickHandler);
    }

    /**
     * 按钮点击事件处理
     */
    public View.OnClickListener buttonClickHandler = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Branching is by view id, so this one handler serves all three buttons. Ids it does
            // not recognise are ignored.
            int id = v.getId();
            if (id == R.id.cancel_btn)
            {
                // The dialog is dismissed even when no listener is set. The listener receives the
                // dialog's contentView, not the clicked button.
                if (clickListener != null)
                {
                    clickListener.onCancelClick(contentView);
                }
                dismiss();
            }
            else if (id == R.id.confirm_btn)
            {
                if (clickListener != null)
                {
                    clickListener.onConfirmClick(contentView);
                }
                dismiss();
            }
            else if (id == R.id.single_button_lay)
            {
                if (clickListener != null)
                {
                    clickListener.onSingleClick(contentView);
                }
                dismiss();
            }
        }
    };

    /**
     * 隐藏取消按钮
     */
    public void hideCancelButton() {
        // Only the cancel button is hidden; the confirm button stays inside the two-button row.
        cancelButton.setVisibility(View.GONE);
    }
}

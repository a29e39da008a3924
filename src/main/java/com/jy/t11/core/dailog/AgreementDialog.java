/*
 * Shows agreement text in a bottom sheet with agree and disagree buttons. Each HTML link in the
 * text becomes a blue, non-underlined span that opens the link through the in-app webview route.
 * The constructor relies on BaseDialog running initViews during super(context), and
 * LinkMovementMethod is what makes the spans respond to taps. Agree calls the registered callback
 * and then dismisses; disagree only dismisses.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.R;

/**
 * 用户协议对话框
 */

public class AgreementDialog extends BaseBottomDialog implements View.OnClickListener {

    public Button agreeButton;
    public Button disagreeButton;
    /**
     * Optional; onClick skips it when null, so the dialog also works without setAgreeCallBack.
     */
    public AgreeCallBack callback;

    public TextView contentText;

    /**
     * 加载带超链接的富文本
     * @param content  H5标签格式的超文本
     */
    public AgreementDialog(Context context, String content) {
        super(context);
        // initViews has already run inside super(context), so contentText is set here.
        contentText.setText(buildClickableText(content));
        contentText.setClickable(true);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_agreement;
    }

    @Override
    public void initViews() {
        contentText = findViewById(R.id.content_tv);
        agreeButton = findViewById(R.id.agree_btn);
        disagreeButton = findViewById(R.id.disagree_btn);
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
    }


    /**
     * 解析html超链文本，并返回可点击的文本
     * @param text html格式的文本
     */
    public final CharSequence buildClickableText(String text) {
        // fromHtml returns a Spanned that cannot be edited, so it is copied into a builder before
        // its spans can be swapped.
        Spanned html = Html.fromHtml(text);
        SpannableStringBuilder spann = new SpannableStringBuilder(html);
        // Each link keeps its range and flags and its span is replaced by one that opens its URL through
        // the in-app webview route.
        URLSpan[] spanList = spann.getSpans(0, html.length(), URLSpan.class);
        for (final URLSpan span : spanList) {
            applyClickableSpan(spann, span);
        }
        return spann;
    }


    public final void applyClickableSpan(SpannableStringBuilder spanBuilder, final URLSpan span) {
        // Range and flags are read before removeSpan, because once the span is removed the builder
        // reports -1 for its start and end.
        int start = spanBuilder.getSpanStart(span);
        int end = spanBuilder.getSpanEnd(span);
        int flags = spanBuilder.getSpanFlags(span);
        spanBuilder.removeSpan(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // span is captured from the enclosing call, so each clickable opens its own link's
                // URL, and it passes an empty title.
                Postcard p = ARouter.getInstance().build("/commom/webview");
                p.withString("curUrl", span.getURL());
                p.withString("title", "");
                p.navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {                 // 重写方法
                ds.setColor(Color.parseColor("#096DD9"));       // 设置字体颜色
                ds.setUnderlineText(false);                         // 设置去除下划线
                ds.clearShadowLayer();
            }
        };
        spanBuilder.setSpan(clickable, start, end, flags);
    }

    public void setAgreeCallBack(AgreeCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id; any other id does nothing.
        if (v.getId() == R.id.disagree_btn) {
            dismiss();
        }
        else if (v.getId() == R.id.agree_btn) {
            if (null != callback) {
                callback.onAgree();
            }
            dismiss();
        }
    }

    public interface AgreeCallBack {
        void onAgree();
    }
}

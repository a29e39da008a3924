/*
 * Blocking agreement prompt whose HTML text has links that open through ACTION_VIEW. The back key
 * is consumed, so the only ways out are exit, which ends the process, and agree. Agree logs a type
 * "2" click, stores app_agree_use as true, calls APP.dealHasProtoInfo, notifies the optional
 * listener and then closes.
 */
package com.jy.t11.home.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jy.t11.core.APP;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.home.R;

import java.util.HashMap;
import java.util.Map;

public class HomePromtDialog extends BaseBottomDialog implements DialogInterface.OnKeyListener {

    public interface ClickAgreeListener {
        void onAgree();
    }

    public final ClickAgreeListener agreeListener;
    public TextView contentText;

    public HomePromtDialog(Context context, ClickAgreeListener listener){
        super(context);
        this.agreeListener = listener;
        // contentText is assigned only in initViews, so this depends on the base constructor
        // having already called initViews.
        contentText.setText(buildClickableText(APP.getApp().getString(R.string.text_load_agreement_tip)));
        // LinkMovementMethod is what routes taps on the text to its ClickableSpans; without it the
        // links would not respond.
        contentText.setClickable(true);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_home_promt;
    }

    @Override
    public void initViews() {
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Ends the whole process; if that throws, the exception is swallowed and the
                    // dialog stays open.
                    System.exit(0);
                } catch (Exception e) {

                }
            }
        });
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("type_id", "2");
                PointManager.getInstance().sendClickEvent("app_click_home_popup_1", map);
                SPManager.getInstance().put("app_agree_use", Boolean.TRUE);
                APP.getApp().dealHasProtoInfo();
                // The listener is optional; a null listener skips only the callback, and the
                // preference is still saved.
                if (agreeListener != null)
                    agreeListener.onAgree();
                dismiss();
            }
        });
        contentText = findViewById(R.id.content);
        this.setOnKeyListener(this);
    }

    /**
     * Parses the HTML, then lays a ClickableSpan over the exact range of every URLSpan, using the
     * same flags. The URLSpans stay in place, and the added span sets the link colour and the tap
     * action.
     */
    public final CharSequence buildClickableText(String htmlContent) {
        // 解析 HTML
        Spanned spanned = Html.fromHtml(htmlContent);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);

        // 为每个 URLSpan 的范围添加 ClickableSpan
        URLSpan[] urlSpans = builder.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan span : urlSpans) {
            addClickableSpan(builder, span);
        }

        return builder;
    }

    // 添加点击事件到 URLSpan
    public final void addClickableSpan(SpannableStringBuilder builder, URLSpan span) {
        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);
        int flags = builder.getSpanFlags(span);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    // A link that no app can open throws when started; the exception is swallowed,
                    // so the tap does nothing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL()));
                    context.startActivity(intent);
                } catch (Exception e) {
                }

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Links are drawn in blue #096DD9, with no underline and no shadow.
                ds.setColor(Color.parseColor("#096DD9"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        builder.setSpan(clickableSpan, start, end, flags);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so back cannot close the dialog; all other
        // keys pass through.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}

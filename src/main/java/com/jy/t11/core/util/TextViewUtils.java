/*
 * Builds styled text for TextViews. It inserts separators every N characters, turns HTML links
 * into clickable spans routed through ARouter, indents, measures width, applies color, size or
 * style spans to one occurrence of a substring, and places a compound drawable by side. The
 * highlight and style helpers share one pattern. Empty content returns an empty SpannableString, a
 * missing match returns the content unstyled, and a zero color, style or size skips that span.
 * htmlWithClickableLinks relies on applyUrlSpan to replace each URLSpan with a ClickableSpan over
 * the same range.
 */
package com.jy.t11.core.util;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.APP;

public class TextViewUtils {
    /**
     * 拆分字符，每当到达设定的位数就插入指定的字符
     * 常见应用：每4位加一空格符，相当于 “ABCDEFGHIJKLM” -> “ABCD EFGH IJKL M”
     *
     * @param str         需要拆分的字符串
     * @param splitAmount 需要拆分的基本位数
     * @param separator   插入的分隔字符
     * @return 处理后的字符串
     */
    public static String splitWithSeparator(String str, int splitAmount, String separator) {
        // Input shorter than one chunk comes back as is; the loop advances by splitAmount, so it
        // has to be positive.
        if (str.length() < splitAmount) {
            return str;
        }
        int start = 0;
        String result = "";
        int endTmp = 0;
        while (true) {
            int tmp = start + splitAmount;
            if (tmp < str.length()) {
                endTmp = tmp;
            } else {//已经溢出
                endTmp = str.length();
            }
            // The separator follows only a full chunk that is not the last, so there is never a
            // trailing one. For 'ABCDEFGH' with 4 and ' ', the first pass adds 'ABCD ', the second
            // reaches the end and adds 'EFGH', giving 'ABCD EFGH'.
            if (endTmp - start >= splitAmount && endTmp != str.length()) {
                result += str.substring(start, endTmp) + separator;
            } else {
                result += str.substring(start, endTmp);
            }
            if (tmp >= str.length()) {
                break;
            }
            start = tmp;
        }
        return result;
    }

    /**
     * 将html中的超链接转换成一个 clickableSpan，按需添加下划线
     *
     * @param textWithClickLink 文本内容，必须符合Html标签解析要求
     */
    public static CharSequence htmlWithClickableLinks(String textWithClickLink, @ColorInt int linkColor, boolean hasUnderline) {
        // Parsed anchor tags come out as URLSpan objects, which the loop below collects.
        Spanned spanned = Html.fromHtml(textWithClickLink);
        SpannableStringBuilder htmlWithClickableLinks = new SpannableStringBuilder(spanned);

        URLSpan[] urlSpans = htmlWithClickableLinks.getSpans(0, spanned.length(), URLSpan.class);
        // Each URLSpan is replaced in place, keeping its range and flags.
        for (final URLSpan urlSpan : urlSpans) {
            applyUrlSpan(htmlWithClickableLinks, urlSpan, linkColor, hasUnderline);
        }
        return htmlWithClickableLinks;
    }

    /**
     * 增加(设定)段落左边编剧距离，通过设置LeadingMarginSpan
     */
    public static SpannableString indentText(float leadingMargin, String text) {
        SpannableString ss = new SpannableString(text);
        // Only the first line gets leadingMargin pixels, truncated to int; the rest margin is 0,
        // so wrapped lines start at the edge.
        ss.setSpan(new LeadingMarginSpan.Standard((int) leadingMargin, 0), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 依据文本大小，测量实际宽度，适合单行文本
     *
     * @return 文本实际宽度，单位px
     */
    public static float measureTextWidth(TextView tv) {
        TextPaint tp = tv.getPaint();
        // Uses the view's current paint and text, so padding, compound drawables and line wrapping
        // are not counted.
        return tp.measureText(tv.getText().toString());
    }

    public static SpannableString highlightLastWithColor(String content, String tobeChecked, @ColorInt int targetColor) {
        // Size 0 means only the color span can apply.
        return highlightLastWithColorAndSize(content, tobeChecked, targetColor, 0);
    }

    public static SpannableString highlightLastWithColorAndSize(String content, String tobeChecked, @ColorInt int targetColor, int targetSize) {

        if (TextUtils.isEmpty(content)) {
            return SpannableString.valueOf("");
        }

        if (TextUtils.isEmpty(tobeChecked)) {
            return SpannableString.valueOf(content);
        }

        // lastIndexOf styles the final occurrence: in 'a1a1' with '1', index 3 is styled.
        int startIndex = content.lastIndexOf(tobeChecked);
        if (startIndex == -1) {
            return SpannableString.valueOf(content);
        }

        SpannableString value = new SpannableString(content);
        if (targetSize > 0) {
            // The true flag makes targetSize a dp value rather than pixels.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(targetSize, true);
            value.setSpan(sizeSpan, startIndex, startIndex + tobeChecked.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A color of 0 is read as "no color change", so fully transparent black cannot be applied.
        if (targetColor != 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(targetColor);
            value.setSpan(foregroundColorSpan, startIndex, startIndex + tobeChecked.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return value;
    }

    public static SpannableString highlightFirstWithColor(String content, String tobeChecked, @ColorInt int targetColor) {
        return highlightFirstWithColorAndSize(content, tobeChecked, targetColor, 0);
    }

    public static SpannableString highlightFirstWithColorAndSize(String content, String tobeChecked, @ColorInt int targetColor, int targetSize) {

        if (TextUtils.isEmpty(content)) {
            return SpannableString.valueOf("");
        }

        if (TextUtils.isEmpty(tobeChecked)) {
            return SpannableString.valueOf(content);
        }

        // Same steps as the "last" variant, except that indexOf styles the first occurrence.
        int startIndex = content.indexOf(tobeChecked);
        if (startIndex == -1) {
            return SpannableString.valueOf(content);
        }

        SpannableString value = new SpannableString(content);
        if (targetSize > 0) {
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(targetSize, true);
            value.setSpan(sizeSpan, startIndex, startIndex + tobeChecked.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (targetColor != 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(targetColor);
            value.setSpan(foregroundColorSpan, startIndex, startIndex + tobeChecked.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return value;
    }

    public static SpannableString highlightFirstWithSize(String content, String tobeChecked, int targetSize) {
        return highlightFirstWithColorAndSize(content, tobeChecked, 0, targetSize);
    }

    public static void applyUrlSpan(SpannableStringBuilder stringBuilder, URLSpan urlSpan, @ColorInt int linkColor, boolean hasUnderline) {
        // Start, end and flags are read before the URLSpan is removed, because once it is detached
        // these lookups return -1 or 0.
        int start = stringBuilder.getSpanStart(urlSpan);
        int end = stringBuilder.getSpanEnd(urlSpan);
        int flags = stringBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Only the exact '/my/Individual' value is routed directly. Every other URL, empty
                // ones included, opens the common webview route with curUrl set and an empty
                // title.
                if (!TextUtils.isEmpty(urlSpan.getURL()) && TextUtils.equals("/my/Individual", urlSpan.getURL())) {
                    ARouter.getInstance().build(urlSpan.getURL()).navigation();
                } else {
                    Postcard postcard = ARouter.getInstance().build("/commom/webview");
                    postcard.withString("curUrl", urlSpan.getURL());
                    postcard.withString("title", "");
                    postcard.navigation();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link look with a fixed color, an optional underline and no
                // shadow.
                ds.setColor(linkColor);
                ds.setUnderlineText(hasUnderline);
                ds.clearShadowLayer();
            }
        };

        // The span only reacts to taps if the TextView has a movement method such as
        // LinkMovementMethod.
        stringBuilder.setSpan(clickableSpan, start, end, flags);
        stringBuilder.removeSpan(urlSpan);
    }

    /**
     * @param targetColor 期望变色的颜色，0不换色
     * @param style       轻体，粗体...，传0不调整
     */
    public static SpannableString styleFirstWithColor(String content, String tobeChecked, int style, @ColorInt int targetColor) {

        if (TextUtils.isEmpty(content)) {
            return SpannableString.valueOf("");
        }

        // Unlike the highlight helpers, tobeChecked is not checked for emptiness, so callers pass
        // a non-empty value.
        int startIndex = content.indexOf(tobeChecked);
        if (startIndex == -1) {
            return SpannableString.valueOf(content);
        }

        SpannableString value = new SpannableString(content);
        // style takes Typeface constants such as Typeface.BOLD; 0, which is Typeface.NORMAL, adds
        // no StyleSpan.
        if (style != 0) {
            StyleSpan sizeSpan = new StyleSpan(style);
            value.setSpan(sizeSpan, startIndex, startIndex + tobeChecked.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (targetColor != 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(targetColor);
            value.setSpan(foregroundColorSpan, startIndex, startIndex + tobeChecked.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return value;
    }

    /**
     * @param style       轻体，粗体...，传0不调整
     * @param targetSize  期望变换的尺寸，单位dp，0不调整
     */
    public static SpannableString styleFirstWithSize(String content, String tobeChecked, int style, int targetSize) {

        if (TextUtils.isEmpty(content)) {
            return SpannableString.valueOf("");
        }

        int startIndex = content.indexOf(tobeChecked);
        if (startIndex == -1) {
            return SpannableString.valueOf(content);
        }

        SpannableString value = new SpannableString(content);
        if (style != 0) {
            StyleSpan sizeSpan = new StyleSpan(style);
            value.setSpan(sizeSpan, startIndex, startIndex + tobeChecked.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // targetSize is in dp, as the true flag sets.
        if (targetSize > 0) {
            AbsoluteSizeSpan foregroundColorSpan = new AbsoluteSizeSpan(targetSize, true);
            value.setSpan(foregroundColorSpan, startIndex, startIndex + tobeChecked.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return value;
    }

    /**
     * @param id       图片资源，-1 不绘制
     * @param position 1 左边 2 顶部 3 右边 4 底部，其他不绘制
     */
    public static void setCompoundDrawable(TextView textView, @DrawableRes int id, int position) {
        // An id of -1 clears all four sides instead of loading a resource.
        if (id == -1) {
            textView.setCompoundDrawables(null, null, null, null);
            return;
        }
        Drawable drawable = APP.getApp().getResources().getDrawable(id);
        // setCompoundDrawables draws at the bounds given, so the drawable is sized to its minimum
        // width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (position == 1) {
            textView.setCompoundDrawables(drawable, null, null, null);
        } else if (position == 2) {
            textView.setCompoundDrawables(null, drawable, null, null);
        } else if (position == 3) {
            textView.setCompoundDrawables(null, null, drawable, null);
        } else if (position == 4) {
            textView.setCompoundDrawables(null, null, null, drawable);
        } else {
            // A position outside 1 to 4 also clears all four sides, so a previously set drawable
            // disappears.
            textView.setCompoundDrawables(null, null, null, null);
        }
    }
}

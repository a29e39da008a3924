/*
 * A frame layout that inflates a notice layout into itself and shows text in that layout's
 * TextView. setNotice ignores null or empty text and leaves whatever was shown before.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jy.t11.core.R;

public class T11NoticeView extends FrameLayout implements View.OnClickListener {
    public TextView noticeText;
    public T11NoticeView(@NonNull Context context) {
        this(context,null);
    }

    public T11NoticeView(@NonNull Context context,  @Nullable AttributeSet attrs) {
        // Passes -1 as the default style attribute to the three-argument constructor, which is the
        // one that inflates the layout.
        this(context, attrs,-1);
    }

    public T11NoticeView(@NonNull Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.t11_notice_view,this);
        noticeText=findViewById(R.id.notice_tv);
    }

    public void setNotice(String notice){
        if(!TextUtils.isEmpty(notice)) {
            noticeText.setText(notice);
        }
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Cycles a list of text lines through a TextSwitcher, driven by a Handler: message 0 shows the
 * next line and, when repeating is on, schedules itself again after the still time; message 1
 * cancels pending advances. Setup order matters: setTextStyle before setAnimTime, because
 * setAnimTime installs the factory that builds the line views, and setTextStillTime before
 * startScroll or setTextList, because scrolling does nothing while the handler is null. Click and
 * touch callbacks report the shown line's position in the list.
 */
package com.jy.t11.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动滚动文本
 */
public class AutoScrollText extends TextSwitcher implements ViewSwitcher.ViewFactory {
    public List<CharSequence> textList;// 滚动的字符数组
    /**
     * Grows by one per advance and is reduced modulo the list size wherever used; -1 means nothing
     * shown yet.
     */
    public int currentIndex = -1;// 当前文本索引
    public OnItemChangeListener itemChangeListener;
    public boolean needScrollOneItem = true;
    public Handler scrollHandler;
    public OnItemClickListener itemClickListener;
    public OnItemTouchListener itemTouchListener;
    public Context context;

    public float textSize = 16f;
    public int paddingLeft = 5;
    public int textColor = Color.GREEN;


    public AutoScrollText(Context context) {
        this(context, null);
        this.context = context;
    }

    public AutoScrollText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textList = new ArrayList<>();
    }

    public int getCurrentItem() {
        // Needs a non-empty list; before the first advance it returns -1, since -1 % n is -1 in
        // Java.
        return currentIndex % textList.size();
    }

    public void setTextStyle(float textSize, int paddingLeft, int textColor) {
        this.textSize = textSize;
        this.paddingLeft = paddingLeft;
        this.textColor = textColor;
    }

    // 开始滚动
    public void startScroll() {
        if (textList == null) {
            return;
        }

        if (textList.size() == 0) {
            return;
        }

        if (scrollHandler == null) {
            return;
        }

        // Sends only when no advance is queued, so repeated calls do not start a second loop.
        if (!scrollHandler.hasMessages(0)) {
            scrollHandler.sendEmptyMessage(0);
        }
    }

    // 停止滚动
    public void stopScroll() {
        if (scrollHandler == null) {
            return;
        }
        // Handled in turn with the queue, removing any advance still waiting.
        scrollHandler.sendEmptyMessage(1);
    }

    @Override
    public View makeView() {
        // Style fields are read here when each view is built, so later setTextStyle or
        // setTextColor calls do not restyle views already made.
        final TextView textView = new TextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(params);// 设置填充
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);// 设置对齐方式
        textView.setMaxLines(1);// 设置行数
        textView.setPadding(paddingLeft, 0, 0, 0);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setIncludeFontPadding(false);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setClickable(true);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener == null) {
                    return;
                }
                if (textList.size() > 0 && currentIndex != -1) {
                    itemClickListener.onItemClick(currentIndex % textList.size());
                }
            }
        });
        textView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (itemTouchListener == null) {
                    return false;
                }
                if (textList.size() > 0 && currentIndex != -1) {
                    itemTouchListener.onItemTouch(v, event, currentIndex % textList.size());
                }
                // Returns false in every case so the click listener still receives the touch.
                return false;
            }
        });
        return textView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollHandler != null) {
            // After detach the handler is dropped; startScroll then does nothing until
            // setTextStillTime builds a new one.
            scrollHandler.removeCallbacksAndMessages(null);
            scrollHandler = null;
        }
    }

    // 设置切换动画时长
    public void setAnimTime(long animDuration) {
        // setFactory makes the switcher build its views through makeView, which is needed before
        // setText can show anything.
        this.setFactory(this);
        // 实例化对象
        Animation in = new TranslateAnimation(0, 0, animDuration, 0);
        // The duration doubles as the slide distance in pixels: 300 ms slides the new line up from
        // 300 px below and the old one out to 300 px above.
        in.setDuration(animDuration);
        in.setInterpolator(new LinearInterpolator());
        Animation out = new TranslateAnimation(0, 0, 0, -animDuration);
        out.setDuration(animDuration);
        out.setInterpolator(new LinearInterpolator());
        // 设置显示进入动画  下一个 start 从down到top进入
        this.setInAnimation(in);
        // 设置显示离开动画 current 从top到up离开
        this.setOutAnimation(out);
    }

    public void setItemChangeListener(OnItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    public void setNeedScrollOneItem(boolean needScrollOneItem) {
        this.needScrollOneItem = needScrollOneItem;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemTouchListener(OnItemTouchListener itemTouchListener) {
        this.itemTouchListener = itemTouchListener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextList(List<CharSequence> list) {
        textList.clear();
        textList.addAll(list);
        // Reset so the next advance shows the first line; the list is copied, so later changes to
        // the caller's list are not seen.
        currentIndex = -1;
        startScroll();
    }

    @SuppressLint("HandlerLeak")
    public void setTextStillTime(final long time) {
        // 消息处理类
        scrollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:// 滚动Text
                        if (textList.size() > 0) {
                            currentIndex++;
                            setText(textList.get(currentIndex % textList.size()));
                            if (itemChangeListener != null) {
                                itemChangeListener.onItemChanged(currentIndex % textList.size());
                            }
                        }
                        // With needScrollOneItem false, each start shows one line and stops
                        // without rescheduling.
                        if (!needScrollOneItem) {
                            return;
                        }
                        if (scrollHandler != null) {
                            scrollHandler.sendEmptyMessageDelayed(0, time);// 每隔time毫秒发送一个Message
                        }
                        break;
                    case 1:// 停止
                        if (scrollHandler != null) {
                            scrollHandler.removeMessages(0);
                        }
                        break;
                }
            }
        };
    }


    public interface OnItemChangeListener {
        void onItemChanged(int currentPosition);
    }

    public interface OnItemClickListener {
        void onItemClick(int currentPosition);// 文字条目单击事件
    }

    public interface OnItemTouchListener {
        void onItemTouch(View view, MotionEvent event, int currentPosition);// 文字条目按下事件
    }
}

/*
 * Rain overlay that creates rainNum RainItem drops when the base loop starts, moves all of them on
 * each tick and draws all of them on each frame. The size, color and random-color settings come
 * from XML attributes or from the code-only defaults.
 */
package com.jy.t11.order.rain;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.jy.t11.order.R;

import java.util.ArrayList;

/**
 *
 * 下雨画布类
 */
public class RainView extends BaseView {

    public ArrayList<RainItem>items = new ArrayList<>();
    public int size,color;    //雨的大小和颜色
    public boolean randColor;    //是否为随机颜色
    /**
     * The code-only constructor keeps this default and the same size and color defaults as XML.
     */
    public int rainNum = 80;    //雨滴个数

    public RainView(Context context, AttributeSet attrs){
        super(context,attrs);
        // Reads the RainView styleable with defaults of 80 drops, size 20, white and no random
        // color, then recycles the TypedArray, which must not be used afterwards.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RainView);
        rainNum = array.getInteger(R.styleable.RainView_rainNum,80);
        size = array.getInteger(R.styleable.RainView_size,20);
        color = array.getInteger(R.styleable.RainView_rainColor, Color.WHITE);
        randColor = array.getBoolean(R.styleable.RainView_randColor, false);
        array.recycle();
    }

    public RainView(Context context){
        super(context);
        size = 20;
        color = Color.WHITE;
    }

    @Override
    public void init() {
        // Runs once on the BaseView loop thread, so getWidth and getHeight are read at the first
        // draw. Every drop gets the same size, color and randColor.
        for(int i = 0;i < rainNum;i ++){
            RainItem item = new RainItem(getWidth(),getHeight(),size,color,randColor,getContext());
            items.add(item);
        }
    }

    @Override
    public void update() {
        // Runs on the loop thread, and every drop moves once per tick.
        for(RainItem item : items){
            item.move();
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        for(RainItem item : items){
            item.draw(canvas);
        }
    }
}

/*
 * One falling drop that holds an icon bitmap, a position and a speed. Each move call shifts it
 * down and to the right, and it gets a fresh random start once it falls below the view.
 */
package com.jy.t11.order.rain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.jy.t11.order.R;

import java.util.Random;

/**
 *
 * 雨滴类
 */
public class RainItem {

    public Random random;
    public Bitmap icon;
    public Paint paint;
    public int color;
    public boolean randColor = false;
    public float width,height; //大小
    public float x,y,right,bottom; //雨滴范围
    public float speed;    //速度
    public int viewWidth,viewHeight;    //视图大小

    public RainItem(int viewWidth,int viewHeight,int size,int color,boolean randColor,Context context){
        this.randColor = randColor;
        this.color = color;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        // The icon is decoded once per item, in the constructor.
        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.rain_icon);
        reset();
    }

    public void draw(Canvas canvas){
        canvas.drawBitmap(icon,x,y,paint);
    }

    /**
     * Picks a new start in the top band, with x in [0, viewWidth) and y in [0, 80). viewWidth must
     * be positive or nextInt throws. Speed lies in [0.7, 1.7).
     */
    public final void reset(){
        random = new Random();
        width = 3 + random.nextInt(1);
        height = 40;
        x = random.nextInt(viewWidth);
        y = random.nextInt(80);
        right = x + width;
        bottom = y + height;
        speed = 0.7f + random.nextFloat();
        paint = new Paint();
        if(randColor){
            int red = random.nextInt(256);
            int green = random.nextInt(256);
            int blue = random.nextInt(256);
            paint.setARGB(0xff,red,green,blue);
        }else{
            paint.setColor(color);
        }
        // This is applied after the color, so it replaces that color's alpha with a value from 70
        // to 89 out of 255.
        paint.setAlpha(70 + random.nextInt(20));
    }

    public void move(){
        // With width 3 and height 40, a speed of 1.0 moves the drop 3 px right and 40 px down per
        // frame. Only y is checked, so x can pass the right edge before the drop resets.
        x = x + width * speed;
        right = right + width * speed;
        y = y + height * speed;
        bottom = bottom + height * speed;
        if(y > viewHeight){
            reset();
        }
    }
}

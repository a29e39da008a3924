/*
 * A text view that draws its whole text as one line with a left-to-right colour gradient across
 * its measured width, in a typeface loaded from an asset file. Colours come from the start and end
 * XML attributes, which default to white, or from setGradientColor. onDraw rebuilds the shader on
 * every pass, so new colours show after invalidate.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jy.t11.core.R;

public class T11GradualTextView extends AppCompatTextView {
	public Paint paint;
	public LinearGradient gradient;
	public int[] gradientColors;
	public int viewWidth = 0;
	public Rect textBounds = new Rect();
	
	public T11GradualTextView(Context context) {
		super(context);
		initAttrs(context, null, -1);
	}
	
	public T11GradualTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs, -1);
	}
	
	public T11GradualTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttrs(context, attrs, defStyleAttr);
	}
	
	/**
	 * 初始化属性，加载配置信息。
	 */
	public final void initAttrs(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		// The asset font is skipped in the layout editor preview.
		if (!isInEditMode()) {
			setTypeface(Typeface.createFromAsset(getContext().getAssets(), "day_buy_text.ttf"));
		}
		TypedArray typedArray =
				context.obtainStyledAttributes(attrs, R.styleable.GradientColorTextView, defStyleAttr, 0);
		gradientColors = new int[]{typedArray.getColor(R.styleable.GradientColorTextView_startColor, Color.WHITE),
				typedArray.getColor(R.styleable.GradientColorTextView_endColor, Color.WHITE)};
		typedArray.recycle();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// super.onDraw is never called, so only the single drawText below runs and the text is not
		// wrapped.
		viewWidth = getMeasuredWidth();
		paint = getPaint();
		String text = getText().toString();
		paint.getTextBounds(text, 0, text.length(), textBounds);
		if (gradientColors == null || gradientColors.length == 0) {
			paint.setShader(null);
			paint.setColor(Color.WHITE);
		} else if (gradientColors.length == 1) {
			// One colour is set as a plain paint colour, because LinearGradient's colour-array
			// form needs at least two colours.
			paint.setShader(null);
			paint.setColor(gradientColors[0]);
		} else {
			gradient =
					new LinearGradient(0, 0, viewWidth, 0, gradientColors, null, Shader.TileMode.REPEAT);
			paint.setShader(gradient);
		}
		int x = getPaddingLeft();
		// Roughly centres the text vertically. For a height of 60, a text bounds height of 20 and
		// a top padding of 10, y is (60+20-10)/2 = 35.
		int y = (getMeasuredHeight() + textBounds.height() - getPaddingTop()) / 2;
		canvas.drawText(text, x, y, paint);
	}
	
	/**
	 * setGradientColor(颜色参数)
	 */
	public void setGradientColor(int... gradientColor) {
		// Null or no arguments fall back to a single white colour, which is drawn solid rather
		// than as a gradient.
		if (gradientColor == null || gradientColor.length == 0) {
			this.gradientColors = new int[]{Color.WHITE};
		} else {
			this.gradientColors = gradientColor;
		}
		invalidate();
	}

	public void setT11Typeface(boolean isT11DayBuy) {
		if (isT11DayBuy) {
			setTypeface(Typeface.createFromAsset(getContext().getAssets(), "day_buy_text.ttf"));
		} else {
			setTypeface(Typeface.DEFAULT);
		}
	}
}

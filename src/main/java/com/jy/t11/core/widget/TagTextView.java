/*
 * Declares a plain text view with the stock constructors, plus a nested enum pairing each tag
 * type's numeric code with its display label.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TagTextView extends AppCompatTextView {


    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Has two constants: code 1 labelled online use and code 2 labelled in-store use. The fields
     * are public and are also exposed through getters.
     */
    public enum TagTypeEnum {
        TAG_ONLINE(1, "线上使用"),
        TAG_STORE(2, "门店使用");

        public int value;
        public String label;

        TagTypeEnum(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public int getValue() {
            return value;
        }
    }
}

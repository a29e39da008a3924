/*
 * Builds its own child views in code: a row of bordered boxes, with an invisible number-only
 * EditText over the whole widget. Every text change is copied character by character into codes,
 * the boxes are redrawn from it and the listener is told. codes is the shared state: the watcher
 * rewrites it, getPhoneCode and showCodes read it, and refreshCodes lets a caller edit it and push
 * it back into the EditText.
 */
package com.jy.t11.my.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Six-box SMS code input. A hidden edit text takes the digits; each box shows one digit. The
 * listener hears every change and gets the whole code once all boxes are filled.
 */
public class PhoneCode extends FrameLayout {
    /** Number of digits of an SMS code. */
    public static final int CODE_LENGTH = 6;

    public EditText editText;
    public LinearLayout boxLayout;
    public List<TextView> boxViews = new ArrayList<>();
    /** The digits entered so far, in order. */
    public List<String> codes = new ArrayList<>();
    public OnInputListener onInputListener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Sizes are in dp and turned into pixels by multiplying by density; at density 3 a box is
        // 48*3=144 px tall with 12 px side margins.
        float density = getResources().getDisplayMetrics().density;
        boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.parseColor("#222222"));
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke((int) density, Color.parseColor("#DDDDDD"));
            bg.setCornerRadius(4 * density);
            box.setBackground(bg);
            // Width 0 with weight 1 splits the row evenly among the six boxes, apart from their
            // margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            int margin = (int) (4 * density);
            lp.setMargins(margin, 0, margin, 0);
            boxLayout.addView(box, lp);
            boxViews.add(box);
        }
        addView(boxLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the text at CODE_LENGTH, so a longer paste is cut to its first
        // six characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setCursorVisible(false);
        editText.setBackground(null);
        // Transparent text and zero alpha hide the EditText while it still takes focus and the
        // touches over the boxes.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setAlpha(0f);
        // Matching the parent in both directions lets a tap anywhere over the boxes reach it.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The list is rebuilt from scratch on every change, so deletions and pastes in the
                // middle need no special handling.
                codes.clear();
                for (int i = 0; i < s.length() && i < CODE_LENGTH; i++) {
                    codes.add(String.valueOf(s.charAt(i)));
                }
                showCodes();
                if (onInputListener != null) {
                    // Only a full code fires onSuccess: typing the sixth digit calls onSuccess
                    // with all six, and deleting one afterwards calls onInput.
                    if (codes.size() == CODE_LENGTH) {
                        onInputListener.onSuccess(getPhoneCode());
                    } else {
                        onInputListener.onInput();
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus moves to the hidden EditText, the only view that takes the digits.
                editText.requestFocus();
            }
        });
    }

    private void showCodes() {
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxViews.get(i).setText(i < codes.size() ? codes.get(i) : "");
        }
    }

    /**
     * Redraws the boxes from {@link #getCodes()} after a caller changed that list (for example
     * cleared it before a resend), and puts the same digits back into the edit text.
     */
    public void refreshCodes() {
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            sb.append(code);
        }
        // A copy is kept because setText runs the watcher, which rebuilds codes from the text.
        List<String> keep = new ArrayList<>(codes);
        OnInputListener listener = onInputListener;
        // The listener is detached during setText so the restore does not fire onInput or
        // onSuccess back at the caller.
        onInputListener = null;
        editText.setText(sb.toString());
        // Moves the hidden cursor to the end so the next digit typed is appended.
        editText.setSelection(editText.getText().length());
        onInputListener = listener;
        // Puts back the caller's exact entries, which the watcher replaced with one entry per
        // character of the text.
        codes.clear();
        codes.addAll(keep);
        showCodes();
    }

    /** The digits entered so far as one string (empty when none). */
    public String getPhoneCode() {
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            sb.append(code);
        }
        // For example, codes [1, 2, 3] gives "123".
        return sb.toString();
    }

    public List<String> getCodes() {
        return codes;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /**
     * Hears input on the code boxes.
     */
    public interface OnInputListener {
        /** A digit was added or removed and the code is not complete. */
        void onInput();

        /** All boxes are filled; code is the whole SMS code. */
        void onSuccess(String code);
    }
}

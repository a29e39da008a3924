// Stand-in for KingKeyboard (com.king.keyboard, jenly1314; not served): keeps the registered inputs and their
// keyboard types; the system soft keyboard stays in use, since the custom key views are not part of this stand-in.
package com.king.keyboard;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.LinkedHashMap;
import java.util.Map;

public class KingKeyboard {
    private final Activity activity;
    private final ViewGroup keyboardParent;
    private final Map<EditText, Integer> registered = new LinkedHashMap<>();

    public KingKeyboard(Activity activity, ViewGroup keyboardParent) {
        this.activity = activity;
        this.keyboardParent = keyboardParent;
    }

    public void register(EditText editText, int keyboardType) {
        // Only records the pair; KingKeyboard shows its custom keyboard for the input.
        registered.put(editText, keyboardType);
    }
}

// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview, contrarywind; not served):
// a single option wheel over the items given to setPicker, reporting each change.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = newWheel();
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (OptionsPickerView.this.options.optionsSelectChangeListener != null) {
                OptionsPickerView.this.options.optionsSelectChangeListener.onOptionsSelectChanged(newVal, 0, 0);
            }
        });
    }

    /** The items of the wheel (shown by toString), starting at the builder's selected index. */
    public void setPicker(List<T> items) {
        String[] texts = new String[items == null || items.isEmpty() ? 1 : items.size()];
        if (items == null || items.isEmpty()) {
            texts[0] = "";
        } else {
            for (int i = 0; i < items.size(); i++) {
                // Items are shown only by String.valueOf here, unlike Android-PickerView, which
                // shows an IPickerViewData item by its getPickerViewText().
                texts[i] = String.valueOf(items.get(i));
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(options.option1, texts.length - 1)));
    }
}

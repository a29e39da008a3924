// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview, contrarywind; not served):
// an option was confirmed.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, android.view.View v);
}

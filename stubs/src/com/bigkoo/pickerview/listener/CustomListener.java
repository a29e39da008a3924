// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview, contrarywind; not served):
// the app's own top layout was inflated.
package com.bigkoo.pickerview.listener;

public interface CustomListener {
    void customLayout(android.view.View v);
}

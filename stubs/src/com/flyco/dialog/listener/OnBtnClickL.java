// Stand-in for FlycoDialog (com.flyco.dialog, 1.3.x; not served):
// click on one dialog button.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}

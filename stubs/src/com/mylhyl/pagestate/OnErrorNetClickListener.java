// Stand-in for the app maker's fork of mylhyl Android-PageStateLayout: com.mylhyl.pagestate.OnErrorNetClickListener (not served).
package com.mylhyl.pagestate;

/** Called when the user taps the network-error view to retry. */
public interface OnErrorNetClickListener {
    void onErrorNetClick();
}

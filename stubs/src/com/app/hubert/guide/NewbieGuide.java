// Stand-in for NewbieGuide (com.app.hubert.guide, huburt-Hu; not served):
// entry point that starts a guide Builder for an Activity or a Fragment.
package com.app.hubert.guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}

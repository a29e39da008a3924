// Stand-in for XUpdate (com.xuexiang.xupdate, xuexiangjys; not served):
// global failure listener set on XUpdate.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}

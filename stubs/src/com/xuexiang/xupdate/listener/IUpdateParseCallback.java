// Stand-in for XUpdate (com.xuexiang.xupdate, xuexiangjys; not served):
// result of an asynchronous parser.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParseCallback {
    void onParseResult(UpdateEntity updateEntity);
}

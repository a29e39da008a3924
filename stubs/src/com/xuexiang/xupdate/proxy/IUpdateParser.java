// Stand-in for XUpdate (com.xuexiang.xupdate, xuexiangjys; not served):
// turns the version check reply into an UpdateEntity.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;

public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;

    /** True when {@link #parseJson(String, IUpdateParseCallback)} is the one to use. */
    boolean isAsyncParser();

    void parseJson(String json, IUpdateParseCallback callback) throws Exception;
}

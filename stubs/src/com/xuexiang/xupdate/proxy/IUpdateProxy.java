// Stand-in for XUpdate (com.xuexiang.xupdate, xuexiangjys; not served):
// what a check hands to the checker and prompter (the running UpdateManager).
package com.xuexiang.xupdate.proxy;

import android.content.Context;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

public interface IUpdateProxy {
    Context getContext();

    IUpdateHttpService getIUpdateHttpService();

    boolean isAsyncParser();

    UpdateEntity parseJson(String json) throws Exception;

    void parseJson(String json, IUpdateParseCallback callback) throws Exception;

    /** Hands a found new version to the prompter. */
    void findNewVersion(UpdateEntity updateEntity);

    void onUpdateError(UpdateError error);

    void startDownload(UpdateEntity updateEntity, OnFileDownloadListener downloadListener);
}

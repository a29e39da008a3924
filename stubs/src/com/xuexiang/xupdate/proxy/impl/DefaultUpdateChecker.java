// Stand-in for XUpdate (com.xuexiang.xupdate, xuexiangjys; not served):
// asks the http service (get or post), parses the reply and hands a new version to the prompter.
package com.xuexiang.xupdate.proxy.impl;

import android.text.TextUtils;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

import java.util.Map;

/**
 * Default check: request, then parse (sync or async), then prompt when the entity has an update.
 */
public class DefaultUpdateChecker implements IUpdateChecker {

    @Override
    public void onBeforeCheck() {
    }

    @Override
    public void checkVersion(boolean isGet, String url, Map<String, Object> params, final IUpdateProxy updateProxy) {
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                onAfterCheck();
                processCheckResult(result, updateProxy);
            }

            @Override
            public void onError(Throwable throwable) {
                onAfterCheck();
                updateProxy.onUpdateError(new UpdateError(UpdateError.ERROR.CHECK_NET_REQUEST, String.valueOf(throwable.getMessage())));
            }
        };
        if (isGet) {
            updateProxy.getIUpdateHttpService().asyncGet(url, params, callback);
        } else {
            updateProxy.getIUpdateHttpService().asyncPost(url, params, callback);
        }
    }

    @Override
    public void onAfterCheck() {
    }

    /**
     * Parses the reply with the app's parser and prompts when it reports an update.
     */
    public void processCheckResult(String result, final IUpdateProxy updateProxy) {
        if (TextUtils.isEmpty(result)) {
            updateProxy.onUpdateError(new UpdateError(UpdateError.ERROR.CHECK_JSON_EMPTY, "empty reply"));
            return;
        }
        try {
            if (updateProxy.isAsyncParser()) {
                updateProxy.parseJson(result, new IUpdateParseCallback() {
                    @Override
                    public void onParseResult(UpdateEntity updateEntity) {
                        handleEntity(updateEntity, updateProxy);
                    }
                });
            } else {
                handleEntity(updateProxy.parseJson(result), updateProxy);
            }
        } catch (Exception e) {
            updateProxy.onUpdateError(new UpdateError(UpdateError.ERROR.CHECK_PARSE, String.valueOf(e.getMessage())));
        }
    }

    /**
     * Any entity with an update is prompted here; XUpdate's default checker first drops a version
     * the user chose to ignore, a step this stub lacks.
     */
    private void handleEntity(UpdateEntity updateEntity, IUpdateProxy updateProxy) {
        if (updateEntity != null && updateEntity.isHasUpdate()) {
            updateProxy.findNewVersion(updateEntity);
        } else {
            updateProxy.onUpdateError(new UpdateError(UpdateError.ERROR.CHECK_NO_NEW_VERSION, "no new version"));
        }
    }
}

// Stand-in for XUpdate (com.xuexiang.xupdate, xuexiangjys; not served):
// one version check: asks the http service, parses with the parser, shows the prompter, downloads on request.
package com.xuexiang.xupdate;

import android.content.Context;
import android.text.TextUtils;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs a version check built with {@link Builder} and downloads the new apk when the prompter asks for it.
 */
public class UpdateManager implements IUpdateProxy {
    private final Context context;
    private final String updateUrl;
    private final Map<String, Object> params;
    private final IUpdateChecker checker;
    private final IUpdateParser parser;
    private final IUpdatePrompter prompter;
    private final IUpdateHttpService httpService;
    private final String apkCacheDir;
    private final boolean isGet;
    private final PromptEntity promptEntity = new PromptEntity();

    private UpdateManager(Builder builder) {
        this.context = builder.context;
        this.updateUrl = builder.updateUrl;
        this.params = builder.params;
        this.checker = builder.updateChecker != null ? builder.updateChecker : new DefaultUpdateChecker();
        this.parser = builder.updateParser;
        this.prompter = builder.updatePrompter;
        this.httpService = XUpdate.get().httpService;
        this.apkCacheDir = builder.apkCacheDir;
        this.isGet = XUpdate.get().isGet;
    }

    /**
     * Starts the version check; failures go to XUpdate's OnUpdateFailureListener.
     */
    public void update() {
        checker.onBeforeCheck();
        if (TextUtils.isEmpty(updateUrl)) {
            checker.onAfterCheck();
            onUpdateError(new UpdateError(UpdateError.ERROR.CHECK_NO_URL, "update url is empty"));
            return;
        }
        if (httpService == null) {
            checker.onAfterCheck();
            onUpdateError(new UpdateError(UpdateError.ERROR.CHECK_NO_HTTP_SERVICE, "IUpdateHttpService is not set"));
            return;
        }
        checker.checkVersion(isGet, updateUrl, params, this);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public IUpdateHttpService getIUpdateHttpService() {
        return httpService;
    }

    @Override
    public boolean isAsyncParser() {
        return parser != null && parser.isAsyncParser();
    }

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        // There is no default parser here, so a missing parser throws, whereas XUpdate falls back
        // to its default JSON parser.
        if (parser == null) {
            throw new IllegalStateException("IUpdateParser is not set");
        }
        return parser.parseJson(json);
    }

    @Override
    public void parseJson(String json, IUpdateParseCallback callback) throws Exception {
        if (parser == null) {
            throw new IllegalStateException("IUpdateParser is not set");
        }
        parser.parseJson(json, callback);
    }

    @Override
    public void findNewVersion(UpdateEntity updateEntity) {
        // Without a prompter, a found version is silently dropped here, whereas XUpdate falls back
        // to its default dialog prompter.
        if (prompter != null) {
            prompter.showPrompt(updateEntity, this, promptEntity);
        }
    }

    @Override
    public void onUpdateError(UpdateError error) {
        XUpdate.onUpdateError(error);
    }

    /**
     * Downloads the entity's apk into the cache dir through the http service and reports to the listener;
     * when the listener's onCompleted returns true the apk is handed to the installer.
     */
    @Override
    public void startDownload(final UpdateEntity updateEntity, final OnFileDownloadListener listener) {
        if (httpService == null || updateEntity == null || TextUtils.isEmpty(updateEntity.getDownloadUrl())) {
            UpdateError error = new UpdateError(UpdateError.ERROR.DOWNLOAD_FAILED, "no download url or http service");
            if (listener != null) {
                listener.onError(error);
            }
            onUpdateError(error);
            return;
        }
        String dir = apkCacheDir;
        if (TextUtils.isEmpty(dir)) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            dir = new File(base, "xupdate").getAbsolutePath();
        }
        new File(dir).mkdirs();
        // The download goes straight through the http service, with no download service or
        // progress notification, unlike XUpdate.
        httpService.download(updateEntity.getDownloadUrl(), dir, apkName(updateEntity), new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onProgress(float progress, long total) {
                if (listener != null) {
                    listener.onProgress(progress, total);
                }
            }

            @Override
            public void onSuccess(File file) {
                if (listener == null || listener.onCompleted(file)) {
                    _XUpdate.startInstallApk(context, file);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable);
                }
                onUpdateError(new UpdateError(UpdateError.ERROR.DOWNLOAD_FAILED, String.valueOf(throwable)));
            }
        });
    }

    private static String apkName(UpdateEntity entity) {
        String url = entity.getDownloadUrl();
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (last.endsWith(".apk")) {
            return last;
        }
        return (TextUtils.isEmpty(entity.getVersionName()) ? String.valueOf(entity.getVersionCode()) : entity.getVersionName()) + ".apk";
    }

    /**
     * Settings of one version check.
     */
    public static class Builder {
        final Context context;
        String updateUrl;
        Map<String, Object> params = new HashMap<>();
        IUpdateChecker updateChecker;
        IUpdateParser updateParser;
        IUpdatePrompter updatePrompter;
        String apkCacheDir;
        boolean supportBackgroundUpdate;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            this.params = params == null ? new HashMap<String, Object>() : params;
            return this;
        }

        public Builder updateChecker(IUpdateChecker updateChecker) {
            this.updateChecker = updateChecker;
            return this;
        }

        public Builder updateParser(IUpdateParser updateParser) {
            this.updateParser = updateParser;
            return this;
        }

        public Builder updatePrompter(IUpdatePrompter updatePrompter) {
            this.updatePrompter = updatePrompter;
            return this;
        }

        public Builder apkCacheDir(String apkCacheDir) {
            this.apkCacheDir = apkCacheDir;
            return this;
        }

        /**
         * This is stored but never read by UpdateManager here; in XUpdate it lets the prompt offer
         * a background download.
         */
        public Builder supportBackgroundUpdate(boolean supportBackgroundUpdate) {
            this.supportBackgroundUpdate = supportBackgroundUpdate;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }

        public void update() {
            build().update();
        }
    }
}

package com.jy.t11.core.http;

import java.io.File;
import java.util.Map;

/**
 * Sends backend requests. A path is relative to the base URL, e.g.
 * "market-app/IAppUserAddressRpcService/getList"; the reply is parsed into the callback's type
 * and handed back on the main thread.
 */
public interface IRequestManager {

    /**
     * Posts params, plus the common params, as a JSON object.
     */
    <T> void post(String path, Map<String, ?> params, OkHttpRequestCallback<T> callback);

    /**
     * Posts only the common params.
     */
    <T> void post(String path, OkHttpRequestCallback<T> callback);

    /**
     * Posts a JSON text the caller built; a JSON object gets the common params added.
     */
    <T> void postJson(String path, String json, OkHttpRequestCallback<T> callback);

    /**
     * Posts the JSON text exactly as given, without common params.
     */
    <T> void postNoUnNecessaryParams(String path, String json, OkHttpRequestCallback<T> callback);

    /**
     * Uploads a file as multipart form data.
     *
     * @param path     upload path; empty means "upload"
     * @param key      form field name of the file, e.g. "file"
     * @param fileName name sent for the file (a path is cut to its last segment)
     */
    <T> void postFile(String path, String key, String fileName, File file, OkHttpRequestCallback<T> callback);

    /**
     * Downloads url into folder/name.
     */
    void downloadFile(String url, String folder, String name, IDownloadCallback callback);

    /**
     * Cancels every request this manager started that has not finished.
     */
    void cancel();
}

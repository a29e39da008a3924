/*
 * Sends the app's JSON posts, file uploads and downloads through the shared OkHttp client and
 * returns every outcome to the caller's callback on the main thread. The post variants build the
 * JSON body, mostly merged with commonParams, and all of them meet in send. send signs and
 * encrypts when ApiManager asks, may start a cache lookup alongside the request, and passes the
 * reply to handleReply. Each instance records its unfinished calls so cancel can stop them, and
 * the callbacks deliver nothing for cancelled posts.
 */
package com.jy.t11.core.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.cache.ApiCacheManager;
import com.jy.t11.core.http.okhttp.OkHttpUtils;
import com.jy.t11.core.log.util.DeviceUtil;
import com.jy.t11.core.manager.ApiManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CryptoUtil;
import com.jy.t11.core.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * IRequestManager on OkHttp. Requests go to ApiManager's base URL + path as a JSON body; when
 * ApiManager says so, the body is signed/encrypted with CryptoUtil and the reply decoded with the
 * same time stamp. Replies whose rtnStatus is "0" are parsed into the callback's type and passed to
 * success, everything else to failure, both on the main thread.
 */
public class OkHttpRequestManager implements IRequestManager {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Reads the saved replies of cache-enabled requests off the main thread.
     */
    private static final ExecutorService CACHE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Becomes the OkHttp tag of every request built here; when it is null, the manager itself is
     * the tag.
     */
    public final Object tag;

    /**
     * Calls started here and not yet finished, for cancel().
     */
    private final Set<Call> calls = Collections.synchronizedSet(new HashSet<Call>());

    public OkHttpRequestManager(Object tag) {
        this.tag = tag;
    }

    /**
     * A manager whose requests are grouped under tag.
     */
    public static OkHttpRequestManager getInstance(Object tag) {
        // Returns a fresh manager on every call, so cancel on it reaches only the calls that
        // instance started.
        return new OkHttpRequestManager(tag);
    }

    /**
     * The not yet started call that post(path, params, ...) would make; the caller executes it and
     * reads the raw reply.
     */
    public Call getPostRequest(String path, Map<String, ?> params) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The call is not added to calls, so cancel() never reaches it, and its reply body comes
        // back undecoded even when encryption is on.
        return client().newCall(buildPostRequest(path, withCommonParams(params), timeStamp, ApiManager.getInstance().isNeedEncry()));
    }

    /**
     * POST of json to path; signed and encrypted with timeStamp when encrypt is set.
     */
    public Request buildPostRequest(String path, String json, String timeStamp, boolean encrypt) {
        // With encryption on, CryptoUtil turns path, json and the time stamp into the body; send
        // later decodes the reply with that same stamp.
        String body = encrypt ? CryptoUtil.buildRequestBody(path, json, timeStamp) : json;
        return new Request.Builder()
                .url(buildUrl(path))
                .post(RequestBody.create(MEDIA_TYPE_JSON, body))
                .tag(tag == null ? this : tag)
                .build();
    }

    public OkHttpClient client() {
        return OkHttpUtils.getInstance().getOkHttpClient();
    }

    /**
     * Base URL (read from ApiManager each time) joined with a relative path; a full URL is kept.
     */
    public static String buildUrl(String path) {
        if (path == null) {
            path = "";
        }
        // A path that is already a full http or https URL is used unchanged.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = ApiManager.getInstance().getBaseUrl();
        if (base == null) {
            base = "";
        }
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    /**
     * Params every request carries: user token and id when logged in, the current location, the
     * app version and the request time. A caller's own value for a key wins.
     */
    public static Map<String, Object> commonParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        // Each source sits in its own try, so a failure in one is logged and only leaves out its
        // keys; osType and requestTime are always present.
        try {
            UserManager user = UserManager.getInstance();
            if (!TextUtils.isEmpty(user.getToken())) {
                params.put("token", user.getToken());
            }
            if (!TextUtils.isEmpty(user.getUserId())) {
                params.put("userId", user.getUserId());
            }
        } catch (RuntimeException e) {
            LogUtils.logError("common params (user): " + e);
        }
        try {
            ApiCommonParamsOverWriteManager overWrite = ApiCommonParamsOverWriteManager.newInstance();
            String locationId = overWrite.getUniqueStoreId();
            if (!TextUtils.isEmpty(locationId)) {
                params.put("locationId", locationId);
            }
            if (!TextUtils.isEmpty(overWrite.getStoreId())) {
                params.put("storeId", overWrite.getStoreId());
            }
        } catch (RuntimeException e) {
            LogUtils.logError("common params (location): " + e);
        }
        try {
            params.put("appVersion", DeviceUtil.getAppVersion());
        } catch (RuntimeException e) {
            LogUtils.logError("common params (version): " + e);
        }
        params.put("osType", "android");
        params.put("requestTime", System.currentTimeMillis());
        return params;
    }

    private static String withCommonParams(Map<String, ?> params) {
        // Common params go in first and the caller's entries are put after them. A caller key such
        // as storeId therefore replaces the common value and keeps its place in LinkedHashMap
        // order. A null map sends only the common params.
        Map<String, Object> all = commonParams();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                all.put(entry.getKey(), entry.getValue());
            }
        }
        // DisableCircularReferenceDetect makes fastjson write an object that appears twice in
        // full, instead of as a $ref reference.
        return JSON.toJSONString(all, SerializerFeature.DisableCircularReferenceDetect);
    }

    @Override
    public <T> void post(String path, Map<String, ?> params, OkHttpRequestCallback<T> callback) {
        send(path, withCommonParams(params), callback);
    }

    @Override
    public <T> void post(String path, OkHttpRequestCallback<T> callback) {
        send(path, withCommonParams(null), callback);
    }

    @Override
    public <T> void postJson(String path, String json, OkHttpRequestCallback<T> callback) {
        String body = json;
        Object parsed = null;
        try {
            parsed = JSON.parse(json);
        } catch (RuntimeException e) {
            // not JSON: sent as given
        }
        // Only a JSON object is merged, with its keys overriding the common params as in post. An
        // array, a scalar or text fastjson cannot parse is sent unchanged, and a null json is sent
        // as {}.
        if (parsed instanceof JSONObject) {
            JSONObject object = (JSONObject) parsed;
            Map<String, Object> all = commonParams();
            all.putAll(object);
            body = JSON.toJSONString(all, SerializerFeature.DisableCircularReferenceDetect);
        }
        send(path, body == null ? "{}" : body, callback);
    }

    @Override
    public <T> void postNoUnNecessaryParams(String path, String json, OkHttpRequestCallback<T> callback) {
        // Apart from null becoming {}, the text goes out unchanged, but through send, so it is
        // still encrypted when ApiManager asks.
        send(path, json == null ? "{}" : json, callback);
    }

    /**
     * Posts json to path and hands the reply to callback.
     */
    public <T> void send(final String path, final String json, final OkHttpRequestCallback<T> callback) {
        // The stamp and the encrypt flag are captured once, so the reply is decoded with the same
        // stamp and setting as the request even if ApiManager changes meanwhile.
        final String timeStamp = String.valueOf(System.currentTimeMillis());
        final boolean encrypt = ApiManager.getInstance().isNeedEncry();
        Request request = buildPostRequest(path, json, timeStamp, encrypt);
        // answered turns true as soon as OkHttp calls back, in either callback; cacheShown turns
        // true once a cached reply has reached success. The cache task reads answered to stay
        // behind the fresh reply, and the network callbacks read cacheShown to hold back network
        // and HTTP failures.
        final AtomicBoolean answered = new AtomicBoolean(false);
        final AtomicBoolean cacheShown = new AtomicBoolean(false);
        // The lookup runs on CACHE_EXECUTOR and races the network call.
        if (callback != null && callback.isCache()) {
            showCache(path, json, callback, answered, cacheShown);
        }
        final Call call = client().newCall(request);
        // Registered before enqueue, so a cancel() right after send still reaches the call; both
        // callbacks remove it again.
        calls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                calls.remove(c);
                // Set even for a cancelled call, so a pending cached reply is not shown after a
                // cancel either.
                answered.set(true);
                if (c.isCanceled() || callback == null) {
                    return;
                }
                LogUtils.logError("request " + path + " failed: " + e);
                if (!cacheShown.get()) {
                    deliverFailure(callback, networkError(e), path);
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                calls.remove(c);
                answered.set(true);
                String text;
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an ApiBean through httpError; for example, 500
                        // gives rtnStatus "500".
                        if (callback != null && !c.isCanceled() && !cacheShown.get()) {
                            deliverFailure(callback, httpError(response.code()), path);
                        }
                        return;
                    }
                    ResponseBody responseBody = response.body();
                    // The body is read in full before the finally closes the response. A missing
                    // body counts as empty text, which handleReply reports as ERR_NOT_JSON.
                    text = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    if (callback != null && !c.isCanceled() && !cacheShown.get()) {
                        deliverFailure(callback, networkError(e), path);
                    }
                    return;
                } finally {
                    response.close();
                }
                // Checked again after reading, since cancel() may come while the body is
                // downloading.
                if (callback == null || c.isCanceled()) {
                    return;
                }
                if (encrypt) {
                    text = CryptoUtil.decodeResponse(text, timeStamp);
                }
                // handleReply does not look at cacheShown, so a business error reply still reaches
                // failure after a cached reply was shown.
                handleReply(path, json, text, callback, false);
            }
        });
    }

    /**
     * Shows the saved reply of the same path and params, if there is one and the network has not
     * answered yet.
     */
    private <T> void showCache(final String path, final String json, final OkHttpRequestCallback<T> callback,
                               final AtomicBoolean answered, final AtomicBoolean cacheShown) {
        // The single cache thread runs lookups one after another and keeps database reads off the
        // main thread.
        CACHE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String cached;
                try {
                    cached = ApiCacheManager.getInstance().query(path, json);
                } catch (RuntimeException e) {
                    LogUtils.logError("cache query " + path + ": " + e);
                    return;
                }
                // answered is checked here to skip parsing once the network has replied. It is
                // checked again on the main thread, because the reply may arrive while this task
                // parses.
                if (cached == null || answered.get()) {
                    return;
                }
                // Only a saved reply with rtnStatus "0" that parses into the callback's type is
                // shown; anything else is dropped silently.
                final T result = parseSuccess(cached, callback);
                if (result == null) {
                    return;
                }
                OkHttpUtils.getInstance().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (answered.get()) {
                            return;
                        }
                        // Set on the main thread just before success; from then on, network and
                        // HTTP failures of this request are only logged.
                        cacheShown.set(true);
                        callback.success(result);
                    }
                });
            }
        });
    }

    /**
     * Parses text when its rtnStatus is "0", else null.
     */
    private static <T> T parseSuccess(String text, OkHttpRequestCallback<T> callback) {
        try {
            JSONObject object = JSON.parseObject(text);
            // The status is read from a loose JSONObject first, so an error reply is never forced
            // into the callback's type.
            if (object == null || !TextUtils.equals(ErrorCode.SUCCESS.getCode(), object.getString("rtnStatus"))) {
                return null;
            }
            return JSON.parseObject(text, callback.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Routes a reply text to success or failure.
     */
    public static <T> void handleReply(String path, String params, String text, OkHttpRequestCallback<T> callback, boolean fromCache) {
        // Shared by send and postFile and run on OkHttp's callback thread. Text that fastjson
        // cannot read as an object, including empty text, becomes an ERR_NOT_JSON failure.
        JSONObject object;
        try {
            object = JSON.parseObject(text);
        } catch (RuntimeException e) {
            object = null;
        }
        if (object == null) {
            deliverFailure(callback, error(ErrorCode.ERR_NOT_JSON.getCode(), ErrorCode.ERR_NOT_JSON.getValue()), path);
            return;
        }
        String status = object.getString("rtnStatus");
        if (TextUtils.equals(ErrorCode.SUCCESS.getCode(), status)) {
            final T result;
            try {
                // The text is parsed a second time, now into the callback's type. A reply with
                // status "0" whose data does not fit that type is reported as ERR_NOT_JSON rather
                // than as success.
                result = JSON.parseObject(text, callback.getType());
            } catch (RuntimeException e) {
                LogUtils.logError("parse " + path + " into " + callback.getType() + ": " + e);
                deliverFailure(callback, error(ErrorCode.ERR_NOT_JSON.getCode(), ErrorCode.ERR_NOT_JSON.getValue()), path);
                return;
            }
            // Only a fresh, fully parsed reply is saved, under the same path and body text that
            // showCache looks up. The save runs before success is posted, and a save error is only
            // logged. postFile passes null params, so upload replies are never cached.
            if (callback.isCache() && !fromCache && params != null) {
                try {
                    ApiCacheManager.getInstance().save(path, params, text);
                } catch (RuntimeException e) {
                    LogUtils.logError("cache save " + path + ": " + e);
                }
            }
            final OkHttpRequestCallback<T> cb = callback;
            OkHttpUtils.getInstance().runOnMain(new Runnable() {
                @Override
                public void run() {
                    cb.success(result);
                }
            });
        } else {
            // Any other status is copied into a new ApiBean along with rtnMsg and title; the
            // reply's other fields are not carried over.
            ApiBean bean = new ApiBean();
            bean.setRtnStatus(status);
            bean.setRtnMsg(object.getString("rtnMsg"));
            bean.setTitle(object.getString("title"));
            // An object without rtnStatus, e.g. {"msg":"x"}, is reported as ERR_NOT_JSON. It uses
            // that code's message unless the reply had its own rtnMsg.
            if (TextUtils.isEmpty(status)) {
                bean.setRtnStatus(ErrorCode.ERR_NOT_JSON.getCode());
                if (TextUtils.isEmpty(bean.getRtnMsg())) {
                    bean.setRtnMsg(ErrorCode.ERR_NOT_JSON.getValue());
                }
            }
            deliverFailure(callback, bean, path);
        }
    }

    /**
     * Hands bean to failure on the main thread, with url set to the request path so a screen can
     * tell which of its requests failed.
     */
    public static void deliverFailure(final OkHttpRequestCallback<?> callback, final ApiBean bean, String path) {
        bean.setUrl(path);
        OkHttpUtils.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.failure(bean);
            }
        });
    }

    public static ApiBean error(String code, String msg) {
        ApiBean bean = new ApiBean();
        bean.setRtnStatus(code);
        bean.setRtnMsg(msg);
        return bean;
    }

    /**
     * ApiBean for an HTTP status; the ErrorCode entry of that status when there is one.
     */
    public static ApiBean httpError(int httpCode) {
        // Looks for an ErrorCode whose code string equals the status, e.g. "404"; with no match,
        // the status is kept and THROW_EX's message is used.
        String code = String.valueOf(httpCode);
        for (ErrorCode errorCode : ErrorCode.values()) {
            if (errorCode.getCode().equals(code)) {
                return error(code, errorCode.getValue());
            }
        }
        return error(code, ErrorCode.THROW_EX.getValue());
    }

    public static ApiBean networkError(IOException e) {
        // A timeout maps to ERR_TIME_OUT; any other IOException maps to THROW_EX's code with a
        // fixed message.
        if (e instanceof SocketTimeoutException) {
            return error(ErrorCode.ERR_TIME_OUT.getCode(), ErrorCode.ERR_TIME_OUT.getValue());
        }
        return error(ErrorCode.THROW_EX.getCode(), "网络异常");
    }

    @Override
    public <T> void postFile(final String path, String key, String fileName, File file, final OkHttpRequestCallback<T> callback) {
        // An empty path uploads to "upload" under the base URL, while failures still report the
        // path that was passed.
        String uploadPath = TextUtils.isEmpty(path) ? "upload" : path;
        // A given fileName is cut to its last segment, so "/a/b/c.jpg" is sent as "c.jpg".
        String name = TextUtils.isEmpty(fileName) ? file.getName() : new File(fileName).getName();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Map<String, Object> common = commonParams();
        // Common params become text form fields ahead of the file part, with requestTime written
        // as its digits. Unlike send, the upload body is neither signed nor encrypted.
        for (Map.Entry<String, Object> entry : common.entrySet()) {
            builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        builder.addFormDataPart(TextUtils.isEmpty(key) ? "file" : key, name,
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request request = new Request.Builder()
                .url(buildUrl(uploadPath))
                .post(builder.build())
                .tag(tag == null ? this : tag)
                .build();
        Call call = client().newCall(request);
        calls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                calls.remove(c);
                if (!c.isCanceled() && callback != null) {
                    deliverFailure(callback, networkError(e), path);
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                calls.remove(c);
                String text;
                try {
                    if (!response.isSuccessful()) {
                        if (callback != null && !c.isCanceled()) {
                            deliverFailure(callback, httpError(response.code()), path);
                        }
                        return;
                    }
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    if (callback != null && !c.isCanceled()) {
                        deliverFailure(callback, networkError(e), path);
                    }
                    return;
                } finally {
                    response.close();
                }
                if (callback != null && !c.isCanceled()) {
                    // Same routing as for posts, with no decoding step.
                    handleReply(path, null, text, callback, false);
                }
            }
        });
    }

    @Override
    public void downloadFile(String url, final String folder, final String name, final IDownloadCallback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // url is used as given, without the base URL or common params.
        Request request = new Request.Builder().url(url).get().tag(tag == null ? this : tag).build();
        final Call call = client().newCall(request);
        calls.add(call);
        if (callback != null) {
            utils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                calls.remove(c);
                // Unlike the post callbacks, this one does not filter out cancelled calls, so a
                // cancelled download reaches onError.
                reportError(e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                calls.remove(c);
                try {
                    // A non-2xx status or a missing body becomes an IOException, so it ends in the
                    // same reportError path as a network failure.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("download failed, code " + response.code());
                    }
                    File dir = new File(folder);
                    // mkdirs also creates missing parent folders; an existing file with the same
                    // name is overwritten by FileOutputStream.
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + folder);
                    }
                    final File target = new File(dir, name);
                    final long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int read;
                        int lastPercent = -1;
                        while ((read = in.read(buffer)) != -1) {
                            // Cancel is checked between reads. Throwing here closes both streams
                            // and ends in onError, which is how IDownloadCallback learns of a
                            // cancel.
                            if (c.isCanceled()) {
                                throw new IOException("Canceled");
                            }
                            out.write(buffer, 0, read);
                            done += read;
                            // Progress is reported only when the length is known; with total -1
                            // the listener gets onStart and then onSuccess.
                            if (total > 0 && callback != null) {
                                final float progress = done * 1f / total;
                                int percent = (int) (progress * 100);
                                // Posts only when the whole percent changes. For a 204800-byte
                                // file read in full 8192-byte buffers, each read adds 4%, which
                                // gives 25 progress calls at 4%, 8% … 100%.
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    utils.runOnMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onProgress(progress, total);
                                        }
                                    });
                                }
                            }
                        }
                        out.flush();
                    } finally {
                        out.close();
                        in.close();
                    }
                    if (callback != null) {
                        utils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(target);
                            }
                        });
                    }
                } catch (IOException e) {
                    reportError(e);
                } finally {
                    // Closing the response also releases the body when the copy never started.
                    response.close();
                }
            }

            // Does nothing without a callback; otherwise the error, including the "Canceled" one
            // from the read loop, is posted to onError.
            private void reportError(final IOException e) {
                if (callback == null) {
                    return;
                }
                utils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            }
        });
    }

    @Override
    public void cancel() {
        // The snapshot is taken and the set cleared under the set's own lock, the one
        // Collections.synchronizedSet uses, and the calls are cancelled after the lock is
        // released. Cancelled posts and uploads then deliver nothing, while downloads report
        // onError.
        Call[] running;
        synchronized (calls) {
            running = calls.toArray(new Call[0]);
            calls.clear();
        }
        for (Call call : running) {
            call.cancel();
        }
    }
}

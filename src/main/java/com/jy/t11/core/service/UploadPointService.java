/*
 * Looks up the channel id for this client by chaining two network calls on a worker thread, then
 * records it. startUploadPoint starts the service only while the stored "firstQueryChannel" flag
 * is still true (it defaults to true), and passes the WebView user-agent. onHandleIntent stamps
 * startTime and calls fetchClientIp, whose response gives the client IP for queryChannel.
 * queryChannel sends the user-agent and IP to the channel lookup; a non-empty answer is stored on
 * PointManager and uploaded as a page point with the time elapsed since startTime. Either reply to
 * queryChannel clears the flag, so later starts do nothing, but an error in the IP lookup leaves
 * the flag set.
 */
package com.jy.t11.core.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.http.okhttp.OkHttpUtils;
import com.jy.t11.core.http.okhttp.callback.StringCallback;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.log.util.PointUtils;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.util.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPointService extends IntentService {
    /**
     * Set in onHandleIntent and read by getPageDuration, so the reported duration covers both
     * network round trips.
     */
    public long startTime;

    public UploadPointService() {
        super("UploadPointService");
    }

    public final void queryChannel(String ua, String ip) {
        Map<String, Object> map = new HashMap<>();
        map.put("ua", ua);
        map.put("ip", ip);
        RequestFactory.getRequestManager(this)
                .post("market-app/IAppRpcService/getShareAppCache", map, new OkHttpRequestCallback<ObjBean<String>>() {
                    @Override
                    public void success(ObjBean<String> result) {
                        LogUtils.logVerboseTaggedStub("T11_POINT_LOG", "getChannelId success:" + result.getData());
                        if (!TextUtils.isEmpty(result.getData())) {
                            PointManager manager = PointManager.getInstance();
                            // The current page is the top of PointManager's path stack, and its
                            // parent is the entry just below it. With only one entry, the page is
                            // its own parent. The stack must hold at least one entry, or
                            // lastElement throws.
                            Stack<String> stack = manager.getPathStack();
                            // 埋点数据
                            String name = stack.lastElement();
                            String parentName = stack.size() >= 2 ? stack.elementAt(stack.size() - 2) : name;
                            manager.setChannelId(result.getData());
                            PointUtils.uploadPagePoint(PointUtils.getPageId(name),
                                    PointUtils.getPageId(parentName),
                                    name,
                                    parentName,
                                    getPageDuration(), null);
                        }
                        // Cleared even when no channel came back, so startUploadPoint will not
                        // query again.
                        SPManager.getInstance().put("firstQueryChannel", false);
                    }

                    @Override
                    public void failure(ApiBean error) {
                        LogUtils.logVerboseTaggedStub("T11_POINT_LOG", "getChannelId fail:" + error.getRtnMsg());
                        SPManager.getInstance().put("firstQueryChannel", false);
                    }
                });

    }

    public Map<String, String> getPageDuration() {
        Map<String, String> map = new HashMap<>();
        // Milliseconds since onHandleIntent, as a string; for example, startTime 10000 and a
        // current time of 11500 give "1500".
        map.put("pageduration", String.valueOf(System.currentTimeMillis() - startTime));
        return map;
    }

    public final void fetchClientIp(final String ua) {
        OkHttpUtils
                .postString()
                .url("http://pv.sohu.com/cityjson?ie=utf-8")
                .content("")
                .tag(this)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logVerboseTaggedStub("T11_POINT_LOG", "getChannelId error:" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.logVerboseTaggedStub("T11_POINT_LOG", "getChannelId response:" + response);
                        // Takes the text from the first '{' through the first '}'; for example,
                        // var r = {"cip":"x"}; yields {"cip":"x"}. A '{' at index 0, a missing
                        // brace, or a '}' before the '{' skips the lookup. A nested object is cut
                        // at its first '}'.
                        int start = response.indexOf("{");
                        int end = response.indexOf("}");
                        if (start > 0 && end > start) {
                            String json = response.substring(start, end + 1);
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(json);
                                // A missing "cip" key still leads to queryChannel, with
                                // optString's default value as the IP.
                                String ip = jsonObject.optString("cip");
                                queryChannel(ua, ip);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    public static String getUserAgent(Activity activity) {
        // Constructs a WebView on the given activity only to read its default user-agent string.
        return new WebView(activity).getSettings().getUserAgentString();
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        String ua = intent.getStringExtra("UserAgent");
        LogUtils.logVerboseTaggedStub("T11_POINT_LOG", "getChannelId ua:" + ua);
        startTime = System.currentTimeMillis();
        fetchClientIp(ua);
    }
    public static void startUploadPoint(final Activity activity) {
        boolean firstQueryChannel = SPManager.getInstance().getBooleanOrDefault("firstQueryChannel", true);
        if(firstQueryChannel){
            Intent intent = new Intent(activity, UploadPointService.class);
            intent.putExtra("UserAgent", getUserAgent(activity));
            activity.startService(intent);
        }
    }


}

// Stand-in for com.github.lzyzsd.jsbridge.TbsBridgeWebView, the X5 (Tencent TBS) fork of the JsBridge library (not served).
// A small JS bridge of its own: the page side is a script injected when a page finishes loading,
// messages go page -> native through a JavascriptInterface and native -> page through evaluateJavascript.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * X5 WebView with a JS bridge. The page gets window[BridgeConfig.bridgeName] with
 * registerHandler(name, fn(data, reply)), callHandler(name, data, fn(reply)) and send(data, fn);
 * native code has registerHandler, setDefaultHandler and callHandler. Messages are JSON objects
 * {handlerName, data, callbackId} and replies {responseId, responseData}; data is a string.
 */
public class TbsBridgeWebView extends WebView {
    /** Name of the native object the injected script posts to. */
    public static final String NATIVE_INTERFACE = "T11JsBridgeNative";

    public Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    public Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    public BridgeHandler defaultHandler = new DefaultHandler();
    /** Messages for the page kept until the bridge script is in the page. */
    public List<String> startupMessages = new ArrayList<>();
    public boolean bridgeReady = false;
    public long uniqueId = 0;
    public BridgeWebViewClientListener bridgeWebViewClientListener;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public TbsBridgeWebView(Context context) {
        super(context);
        init();
    }

    public TbsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TbsBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Page messages arrive through this JavascriptInterface object, whereas the JsBridge
        // library has the page signal through custom-scheme URLs caught by its WebViewClient and
        // then fetches the queue with javascript: calls.
        addJavascriptInterface(new NativeReceiver(), NATIVE_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setBridgeWebViewClientListener(BridgeWebViewClientListener listener) {
        this.bridgeWebViewClientListener = listener;
    }

    public BridgeWebViewClientListener getBridgeWebViewClientListener() {
        return bridgeWebViewClientListener;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        messageHandlers.remove(handlerName);
    }

    /** Handler for page messages that name no registered handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /** Drops all handlers, waiting callbacks and queued messages (used when the page is torn down). */
    public void removeAllHandlers() {
        messageHandlers.clear();
        responseCallbacks.clear();
        startupMessages.clear();
        defaultHandler = null;
    }

    /** Calls the page handler handlerName with data; its reply comes to callBack (may be null). */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            if (data != null) {
                message.put("data", data);
            }
            if (callBack != null) {
                String callbackId = "native_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        queueMessage(message.toString());
    }

    /** Sends data to the page's default handler. */
    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction callBack) {
        callHandler(null, data, callBack);
    }

    private void queueMessage(String json) {
        if (bridgeReady) {
            dispatchToPage(json);
        } else {
            startupMessages.add(json);
        }
    }

    private void dispatchToPage(final String json) {
        final String script = "window." + BridgeConfig.bridgeName
                + "&&window." + BridgeConfig.bridgeName + "._handleMessageFromNative("
                + JSONObject.quote(json) + ");";
        // Calls from other threads are posted to the main thread here; the JsBridge library
        // evaluates only when already on the main thread and otherwise drops the message.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    /** Called by BridgeWebViewClient when a new page starts: its bridge script is not there yet. */
    void onBridgePageStarted() {
        bridgeReady = false;
    }

    /** Called by BridgeWebViewClient when a page has loaded: puts the bridge script in and flushes the queue. */
    void injectBridge() {
        evaluateJavascript(bridgeScript(), null);
        bridgeReady = true;
        List<String> pending = new ArrayList<>(startupMessages);
        startupMessages.clear();
        for (String json : pending) {
            dispatchToPage(json);
        }
    }

    /** The page side of the bridge. */
    public static String bridgeScript() {
        String name = BridgeConfig.bridgeName;
        return "(function(){"
                + "if(window." + name + "&&window." + name + "._t11)return;"
                + "var handlers={},callbacks={},uid=0,defaultHandler=null;"
                + "function str(d){return(d===undefined||d===null||typeof d==='string')?d:JSON.stringify(d);}"
                + "function post(m){window." + NATIVE_INTERFACE + ".postMessage(JSON.stringify(m));}"
                + "var bridge={_t11:true,"
                + "init:function(fn){defaultHandler=fn;},"
                + "registerHandler:function(n,fn){handlers[n]=fn;},"
                + "callHandler:function(n,d,cb){if(typeof d==='function'){cb=d;d=null;}"
                + "var m={handlerName:n,data:str(d)};"
                + "if(cb){var id='js_cb_'+(++uid)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}post(m);},"
                + "send:function(d,cb){bridge.callHandler(null,d,cb);},"
                + "_handleMessageFromNative:function(s){var m=JSON.parse(s);"
                + "if(m.responseId){var c=callbacks[m.responseId];if(c){delete callbacks[m.responseId];c(m.responseData);}return;}"
                + "var reply=function(){};if(m.callbackId){var cid=m.callbackId;reply=function(d){post({responseId:cid,responseData:str(d)});};}"
                + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(h){h(m.data,reply);}}};"
                + "window." + name + "=bridge;"
                + "var ev=document.createEvent('Events');ev.initEvent('" + name + "Ready');ev.bridge=bridge;document.dispatchEvent(ev);"
                + "})();";
    }

    /** Handles one message from the page (on the main thread). */
    void handleMessageFromPage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callBack = responseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(message.optString("responseData", null));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction reply;
        if (callbackId != null) {
            reply = new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        if (data != null) {
                            response.put("responseData", data);
                        }
                    } catch (JSONException e) {
                        return;
                    }
                    queueMessage(response.toString());
                }
            };
        } else {
            reply = new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    // The page asked for no reply.
                }
            };
        }
        String handlerName = message.optString("handlerName", null);
        BridgeHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
        // A name that has no registered handler also falls back to the default handler here, while
        // the JsBridge library then calls no handler at all.
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(message.optString("data", null), reply);
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** The object the page script posts to; called on a WebView thread, so it hops to the main thread. */
    public class NativeReceiver {
        @JavascriptInterface
        public void postMessage(final String json) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromPage(json);
                }
            });
        }
    }
}

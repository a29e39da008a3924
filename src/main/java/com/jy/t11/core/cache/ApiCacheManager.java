/*
 * Stores API responses in a local greenDAO table and reads them back, keyed by URL plus the
 * request parameters with requestTime removed. One shared instance opens the DAO and a cached
 * thread pool on the first query or save; release drops both and clears initialized, so the next
 * call opens them again. save runs its lookup-then-update-or-insert on the pool, while query runs
 * on the calling thread and queryAsync and queryObservable wrap it for a Handler or an RxJava
 * emitter. When enabled is false, query answers with a no-cache JSON body and the other entry
 * points return without touching the table.
 */
package com.jy.t11.core.cache;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jy.t11.core.APP;
import com.jy.t11.core.greendao.ApiCacheBeanDao;
import com.jy.t11.core.greendao.DbManager;
import com.jy.t11.core.http.ErrorCode;
import com.jy.t11.core.util.LogUtils;

import io.reactivex.ObservableEmitter;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiCacheManager {

    /**
     * Set by initialize and cleared by release; pool threads read it when they run.
     */
    public ApiCacheBeanDao dao = null;
    public ExecutorService executor = null;
    public boolean enabled = true;
    /**
     * Each entry point checks this and calls initialize when it is false, so release is undone by
     * the next query or save.
     */
    public boolean initialized = false;

    public static ApiCacheManager getInstance() {
        return Single.get();
    }

    public static class Single {
        public static ApiCacheManager instance = new ApiCacheManager();

        public static ApiCacheManager get() {
            return instance;
        }
    }

    private ApiCacheManager() {
    }

    /**
     * The limit is 10,800,000 ms, which is three hours, so a row stamped at 12:00 counts as
     * expired from just after 15:00.
     */
    public final boolean isExpired(long timeStamp) {
        return System.currentTimeMillis() - timeStamp > 1000 * 10800;
    }

    public void release() {
        if (dao != null) {
            dao = null;
        }

        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }

        initialized = false;
    }

    /**
     * getLongValue gives 0 when requestTime is absent, so such rows get a time stamp of 0.
     */
    public final long parseRequestTime(String params) {
        JSONObject jb = JSON.parseObject(params);

        return jb.getLongValue("requestTime");
    }

    /**
     * Dropping requestTime lets two requests that differ only in when they were sent share one
     * key, e.g. {"a":1,"requestTime":5} and {"a":1,"requestTime":9} both become {"a":1}; query and
     * save both use this, which keeps their keys in step.
     */
    public final String normalizeParams(String params) {
        JSONObject jb = JSON.parseObject(params);
        jb.remove("requestTime");
        return JSON.toJSONString(jb);
    }

    public void initialize() {
        // 获取到具体的数据库
        dao = DbManager.getDaoSession(APP.getApp()).getApiCacheBeanDao();
        executor = Executors.newCachedThreadPool();
        initialized = true;
    }

    /**
     * The reply carries rtnStatus set to the NO_CACHE code, so callers get parseable JSON instead
     * of null when there is no row or the cache is off.
     */
    public final String noCacheResponse() {
        JSONObject jb = new JSONObject();
        jb.put("rtnStatus", ErrorCode.NO_CACHE.getCode());
        jb.put("rtnMsg", "no cache");
        return JSON.toJSONString(jb);
    }

    /**
     * Runs query on the pool and posts the JSON text to handler as a message whose what is 256;
     * the handler must be non-null and must check for that code.
     */
    public void queryAsync(final String url, final String params, final Handler handler) {
        if (!enabled) {
            return;
        }

        if (!initialized) {
            initialize();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String result = query(url, params);
                Message message = handler.obtainMessage();
                message.what = 256;
                message.obj = result;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Runs query on the calling thread; a non-empty result is emitted and then completed, while an
     * empty one becomes onError naming the URL.
     */
    public void queryObservable(final String url, final String params, ObservableEmitter<String> e) {
        if (!enabled) {
            return;
        }

        if (!initialized) {
            initialize();
        }
        String result = query(url, params);
        if (!TextUtils.isEmpty(result)) {
            e.onNext(result);
            e.onComplete();
        } else {
            e.onError(new Throwable(url + "无缓存"));
        }
    }

    /**
     * Returns the response of at most one row whose Url and Params equal url and the normalized
     * params; isExpired is not consulted here.
     */
    public String query(String url, String params) {
        if (!enabled) {
            return noCacheResponse();
        }
        if (!initialized) {
            initialize();
        }

        String nParams = normalizeParams(params);
        List<ApiCacheBean> apiCacheBeans = dao.queryBuilder().where(ApiCacheBeanDao.Properties.Url.eq(url), ApiCacheBeanDao.Properties.Params.eq(nParams)).limit(1).list();
        if (apiCacheBeans == null || apiCacheBeans.size() <= 0) {
            return noCacheResponse();
        } else {
            return apiCacheBeans.get(0).getResponse();
        }
    }

    public void save(final String url, final String params, final String response) {
        // The size is counted in whole kilobytes of the default-charset bytes: 524,800 bytes gives
        // 512 and is cached, while 525,312 bytes gives 513 and is skipped.
        if (response.getBytes().length / 1024 > 512) {
            LogUtils.logVerboseStub("超过512KB的数据不缓存，容易引起OOM");
            return;
        }
        if (!enabled) {
            return;
        }

        if (!initialized) {
            initialize();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The time stamp comes from the request's own requestTime, and the key uses the
                // same normalization as query so that later lookups match.
                long requestTime = parseRequestTime(params);
                String nParams = normalizeParams(params);
                ApiCacheBean bean = new ApiCacheBean(url, nParams, response, requestTime);
                List<ApiCacheBean> apiCacheBeans = dao.queryBuilder().where(ApiCacheBeanDao.Properties.Url.eq(url), ApiCacheBeanDao.Properties.Params.eq(nParams)).limit(1).list();
                // When a row with the same URL and parameters exists, the new bean takes its id
                // and update overwrites that row; otherwise a new row is inserted.
                if (apiCacheBeans != null) {
                    for (ApiCacheBean oldBean : apiCacheBeans) {
                        if (TextUtils.equals(oldBean.getUrl(), url) && TextUtils.equals(oldBean.getParams(), nParams)) {
                            bean.setId(oldBean.getId());
                            dao.update(bean);
                            return;
                        }
                    }
                }

                dao.insert(bean);
            }
        });
    }

}

package com.albenex.zendeyo;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue. When the system property kds.server is set (for
 * example http://127.0.0.1:8089), every request goes to that server with its path and query kept;
 * otherwise URLs go out as written.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            final String server = System.getProperty("kds.server");
            HurlStack stack;
            if (server != null) {
                stack = new HurlStack(new HurlStack.UrlRewriter() {
                    @Override
                    public String rewriteUrl(String originalUrl) {
                        int path = originalUrl.indexOf('/', originalUrl.indexOf("://") + 3);
                        return server + (path < 0 ? "" : originalUrl.substring(path));
                    }
                });
            } else {
                stack = new HurlStack();
            }
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), stack);
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}

package com.renrafen.lib.net;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.renrafen.lib.config.GlobalConfig;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the library's and the app's HTTP requests through one OkHttp client. GET puts the params
 * in the query string, POST sends them as a form body (application/x-www-form-urlencoded).
 * <p>
 * When the system property {@link GlobalConfig#HOST_OVERRIDE_PROPERTY} is set (for example
 * {@code -Dnet.host.override=http://127.0.0.1:8080}), the scheme, host and port of every request
 * URL are replaced by it, and the custom DNS is not used.
 */
public class NetManager {
    private static final String TAG = "NetManager";
    private static final long CACHE_SIZE = 10L * 1024 * 1024;

    private static volatile NetManager instance;
    private static volatile boolean customDns = false;

    private OkHttpClient client;
    private OkHttpClient cachedClient;
    private boolean clientCustomDns;
    private DNSServer dnsServer;

    private NetManager() {
    }

    public static NetManager getInstance() {
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null) {
                    instance = new NetManager();
                }
            }
        }
        return instance;
    }

    /**
     * Turns the DNSServer fallback on or off for the requests sent after this call. It stays off
     * while a host override is set and under Robolectric, so no test resolves names through the
     * public DNS servers.
     */
    public static void useCustomDns(boolean use) {
        customDns = use;
    }

    /**
     * Sends the request on the calling thread and returns the body of a 2xx response. Any other
     * status, a network error or a bad URL gives "". Never call this on the main thread.
     *
     * @param params   sent as strings; null values are left out. May be null.
     * @param verbose  logs the request and the response
     * @param useCache lets OkHttp answer from its disk cache when the server's cache headers allow
     */
    public String requestString(Context context, String url, Method method, Headers headers,
                                Map<String, ?> params, boolean verbose, boolean useCache) {
        Request request;
        try {
            request = buildRequest(url, method, headers, Params.create(params));
        } catch (Exception e) {
            Log.w(TAG, "bad request " + url + " : " + e.getMessage());
            return "";
        }
        if (verbose) {
            Log.d(TAG, "request: " + request.method() + " " + request.url() + " params=" + params);
        }
        try (Response response = client(context, useCache).newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            if (verbose) {
                Log.d(TAG, "response: " + response.code() + " " + text);
            }
            return response.isSuccessful() ? text : "";
        } catch (IOException e) {
            if (verbose) {
                Log.d(TAG, "request failed: " + request.url() + " : " + e.getMessage());
            }
            return "";
        }
    }

    /**
     * Sends the request on OkHttp's threads and returns at once. The callback, which may be null,
     * gets the body of a 2xx response or the failure.
     *
     * @param headers may be null
     * @param params  may be null
     */
    public void fastRequestStringAsync(Context context, String url, Method method, Headers headers,
                                       Params params, final RequestCallback callback) {
        Request request;
        try {
            request = buildRequest(url, method, headers, params);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(-1, "bad url: " + url);
            }
            return;
        }
        client(context, false).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(-1, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    String text = body == null ? "" : body.string();
                    if (callback == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        callback.onSuccess(text);
                    } else {
                        callback.onFailure(response.code(), text);
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onFailure(response.code(), String.valueOf(e.getMessage()));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private Request buildRequest(String url, Method method, Headers headers, Params params) {
        HttpUrl httpUrl = HttpUrl.get(GlobalConfig.applyHostOverride(url));
        Request.Builder builder = new Request.Builder();
        Map<String, String> map = params == null ? null : params.map();
        if (method == Method.GET) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            builder.url(urlBuilder.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            builder.url(httpUrl).post(form.build());
        }
        if (headers != null) {
            for (String[] header : headers.list()) {
                builder.addHeader(header[0], header[1]);
            }
        }
        return builder.build();
    }

    private synchronized OkHttpClient client(Context context, boolean useCache) {
        // DNSServer needs API 26.
        boolean dns = customDns && GlobalConfig.getHostOverride() == null
                && !"robolectric".equals(Build.FINGERPRINT) && Build.VERSION.SDK_INT >= 26;
        if (client == null || dns != clientCustomDns) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS);
            if (dns) {
                if (dnsServer == null) {
                    dnsServer = new DNSServer();
                }
                builder.dns(dnsServer);
            } else {
                builder.dns(Dns.SYSTEM);
            }
            client = builder.build();
            clientCustomDns = dns;
            cachedClient = cachedClient == null ? null
                    : client.newBuilder().cache(cachedClient.cache()).build();
        }
        if (!useCache) {
            return client;
        }
        if (cachedClient == null) {
            Context ctx = context != null ? context : GlobalConfig.getInstance().getGlobalContext();
            if (ctx == null) {
                return client;
            }
            cachedClient = client.newBuilder()
                    .cache(new Cache(new File(ctx.getCacheDir(), "net_cache"), CACHE_SIZE))
                    .build();
        }
        return cachedClient;
    }
}

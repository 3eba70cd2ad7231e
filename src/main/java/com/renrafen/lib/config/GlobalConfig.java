package com.renrafen.lib.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.renrafen.lib.config.domain.DomainConfig;

/**
 * Process-wide settings of the library: the application context, the debug flag and the server
 * domains.
 */
public class GlobalConfig {
    /**
     * System property that points every request at another server, for example
     * "http://127.0.0.1:8080". Its scheme, host and port replace those of each request URL.
     */
    public static final String HOST_OVERRIDE_PROPERTY = "net.host.override";

    private static volatile GlobalConfig instance;

    private Context globalContext;
    private boolean debug;
    private DomainConfig domainConfig;

    private GlobalConfig() {
    }

    public static GlobalConfig getInstance() {
        if (instance == null) {
            synchronized (GlobalConfig.class) {
                if (instance == null) {
                    instance = new GlobalConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context, and reads the debug flag from the manifest's debuggable
     * attribute.
     */
    public void init(Context context) {
        Context app = context.getApplicationContext();
        globalContext = app != null ? app : context;
        ApplicationInfo info = globalContext.getApplicationInfo();
        debug = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Null until init has run.
     */
    public Context getGlobalContext() {
        return globalContext;
    }

    public boolean isDebug() {
        return debug;
    }

    public DomainConfig getDomainConfig() {
        return domainConfig;
    }

    public void setDomainConfig(DomainConfig domainConfig) {
        this.domainConfig = domainConfig;
    }

    /**
     * The value of {@link #HOST_OVERRIDE_PROPERTY} without a trailing slash, or null when unset.
     */
    public static String getHostOverride() {
        String override = System.getProperty(HOST_OVERRIDE_PROPERTY);
        if (override == null || override.isEmpty()) {
            return null;
        }
        while (override.endsWith("/")) {
            override = override.substring(0, override.length() - 1);
        }
        return override;
    }

    /**
     * Replaces the scheme, host and port of url by the override, keeping path, query and
     * fragment: with the override "http://127.0.0.1:8080", "https://api.example/news/latest?a=1"
     * becomes "http://127.0.0.1:8080/news/latest?a=1". Without an override url is returned as is.
     */
    public static String applyHostOverride(String url) {
        String override = getHostOverride();
        if (override == null || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int pathStart = schemeEnd + 3;
        while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
            pathStart++;
        }
        return override + url.substring(pathStart);
    }
}

/*
 * Maps each DomainConfig type code to a fixed base URL, then lets the global host override, when
 * set, replace that URL.
 */
package com.renrafen.lib.config.domain;

import com.renrafen.lib.config.GlobalConfig;

/**
 * The app's servers. While the host override is set, every type gives the override instead.
 */
public class EaseDomainConfig implements DomainConfig {
    private static final String AD_CONFIG_URL = "https://ads.example";
    private static final String AD_LOG_URL = "https://adlog.example";
    private static final String AD_AVAZU_URL = "https://avazu.example";

    @Override
    public String getDomainUrl(int type) {
        String url;
        switch (type) {
            case AD_CONFIG:
                url = AD_CONFIG_URL;
                break;
            case AD_LOG:
                url = AD_LOG_URL;
                break;
            case AD_AVAZU:
                url = AD_AVAZU_URL;
                break;
            default:
                // An unknown type returns null here, before the override is read, so an override
                // never turns a bad type into a URL.
                return null;
        }
        String override = GlobalConfig.getHostOverride();
        return override == null ? url : override;
    }
}

package com.renrafen.lib.config.domain;

/**
 * Gives the base URL (scheme and host, no trailing slash) of each server the library talks to.
 */
public interface DomainConfig {
    /**
     * Ad configuration server.
     */
    int AD_CONFIG = 0;
    /**
     * Ad log and ad control server (adcontrol.php, adslog.php).
     */
    int AD_LOG = 1;
    /**
     * Avazu ad server.
     */
    int AD_AVAZU = 2;

    /**
     * @return the base URL for the type, or null for an unknown type
     */
    String getDomainUrl(int type);
}

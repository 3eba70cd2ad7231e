// Stand-in for XW, the R8 name of Firebase Sessions' LogEnvironment (internal in the served SDK): where session events are logged.
package app.core;

public enum XW {
    LOG_ENVIRONMENT_UNKNOWN,
    LOG_ENVIRONMENT_AUTOPUSH,
    LOG_ENVIRONMENT_STAGING,
    LOG_ENVIRONMENT_PROD
}

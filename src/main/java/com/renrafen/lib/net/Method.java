package com.renrafen.lib.net;

/**
 * HTTP method of a NetManager request. GET sends the params in the query string, POST as a form
 * body.
 */
public enum Method {
    GET,
    POST
}

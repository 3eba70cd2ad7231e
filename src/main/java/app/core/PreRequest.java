package app.core;

/** A request sent before the main one, written as its one model under "prequest". */
public abstract class PreRequest {
}

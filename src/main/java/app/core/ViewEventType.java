/*
 * The three kinds of view event: click, selection and text change.
 */
package app.core;

public enum ViewEventType {
    CLICK,
    SELECTED,
    TEXT_CHANGED;
}

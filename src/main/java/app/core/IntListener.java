/*
 * Callback pair that receives an int code for events and another for errors.
 */
package app.core;

public interface IntListener {
    void onError(int i);

    void onEvent(int i);
}

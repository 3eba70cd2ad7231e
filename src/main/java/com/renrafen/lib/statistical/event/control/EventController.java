package com.renrafen.lib.statistical.event.control;

/**
 * Decides which events a backend sends. A backend with controllers sends an event when at least
 * one of them allows it; a backend without any sends every event.
 */
public interface EventController {
    boolean isAllowed(String eventName);
}

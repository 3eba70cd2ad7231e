/*
 * Allowlist controller: the names given at construction are copied into a hash set, so later
 * changes to the caller's list have no effect, and isAllowed is a set lookup.
 */
package com.renrafen.lib.statistical.event.control.extra;

import com.renrafen.lib.statistical.event.control.EventController;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Always allows the events it was built with, and no other.
 */
public class EventControllerAlways implements EventController {
    private final Set<String> events = new HashSet<>();

    public EventControllerAlways(List<String> eventNames) {
        if (eventNames != null) {
            events.addAll(eventNames);
        }
    }

    @Override
    public boolean isAllowed(String eventName) {
        // A null name is refused before the lookup, even if the list held a null entry.
        return eventName != null && events.contains(eventName);
    }
}

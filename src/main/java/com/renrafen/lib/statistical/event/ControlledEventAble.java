package com.renrafen.lib.statistical.event;

import com.renrafen.lib.statistical.event.control.EventController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A backend that sends only the events its controllers allow (all events while it has none).
 */
public abstract class ControlledEventAble implements EventAble {
    private final List<EventController> controllers = new CopyOnWriteArrayList<>();

    /**
     * Adding the same controller twice has no further effect.
     */
    public void addEventController(EventController controller) {
        if (controller != null && !controllers.contains(controller)) {
            controllers.add(controller);
        }
    }

    protected boolean isEventAllowed(String eventName) {
        if (controllers.isEmpty()) {
            return true;
        }
        for (EventController controller : controllers) {
            if (controller.isAllowed(eventName)) {
                return true;
            }
        }
        return false;
    }
}

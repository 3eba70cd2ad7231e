/*
 * Static entry point that forwards logging calls to one shared Logger, reachable as both
 * listenerHub and log, and keeps a pending-callback list and a LogTree snapshot.
 */
package app.core;

import java.util.ArrayList;

public abstract class CallbackRegistry {
    public static final Logger listenerHub = new Logger();
    public static final Logger log = listenerHub;
    public static final ArrayList pendingCallbacks = new ArrayList<>();

    public static volatile LogTree[] snapshot =  new LogTree[0];

    public static void log(String message) { listenerHub.log(message); }
    public static void v(String message) { listenerHub.v(message); }
    public static Logger tag(String tag) { return listenerHub.tag(tag); }
    public static void error(String message) { listenerHub.error(message); }
}

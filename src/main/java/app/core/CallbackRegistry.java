package app.core;

import java.util.ArrayList;

public abstract class CallbackRegistry {
    public static final Logger listenerHub = new Logger();
    public static final ArrayList pendingCallbacks = new ArrayList<>();

    /**
     * Volatile so readers always see a whole array. It starts empty and is never null here.
     */
    public static volatile LogTree[] snapshot =  new LogTree[0];
}

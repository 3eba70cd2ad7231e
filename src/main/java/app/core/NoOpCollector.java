package app.core;

import kotlin.Unit;

/**
 * Shared collector that ignores every value and returns Unit at once.
 */
public final class NoOpCollector implements FlowCollector {
    public static final NoOpCollector INSTANCE = new NoOpCollector();

    @Override
    public final Object emit(Object obj, Continuation2 continuation2) {
        return Unit.a;
    }
}

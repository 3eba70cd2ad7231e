package app.core;

import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.CoroutineContext;

/** Represents a generic handler for exceptions thrown during the process of a coroutine's execution. */
public interface ExceptionHandler extends CoroutineContext.Element {
    /**
     * May throw reflection exceptions, so callers must catch or declare them.
     */
    void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;

}

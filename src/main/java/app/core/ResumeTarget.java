package app.core;

import kotlin.coroutines.CoroutineContext;

/** A continuation in its compiled form: its context, and a resume with the raw outcome. */
public interface ResumeTarget {
    CoroutineContext getContext();

    void resumeWith(Object outcome);
}

package app.core;

/**
 * A runnable carrying a deadline and a callback; subclasses supply run().
 */
public abstract class RunnableJob implements Runnable {
    public long deadline;

    public ExceptionEventLimit callback;

    public RunnableJob(long deadline, ExceptionEventLimit callback) {
        this.deadline = deadline;
        this.callback = callback;
    }

    /** The task context (mode) this job runs in: the one it was built with. */
    public ExceptionEventLimit getTaskContext() {
        return callback;
    }
}

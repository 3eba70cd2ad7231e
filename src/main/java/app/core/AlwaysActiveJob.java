/*
 * Job that also serves as its own activity checker and reports active unconditionally; self()
 * hands back this same instance.
 */
package app.core;

public final class AlwaysActiveJob extends AbstractJob implements ActiveChecker {

    @Override
    public final AlwaysActiveJob self() {
        return this;
    }

    @Override
    public final boolean isActive() {
        return true;
    }
}

/*
 * Subclass of CoroutineScopes that declares no members of its own.
 */
package app.core;

public final class LoadMethodUtils extends CoroutineScopes {
}

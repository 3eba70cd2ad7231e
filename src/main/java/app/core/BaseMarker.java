/*
 * Empty abstract base class that declares no fields or methods; subclasses supply everything.
 */
package app.core;

public abstract class BaseMarker {
}

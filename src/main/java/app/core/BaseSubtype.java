/*
 * Empty abstract subclass of BaseType that adds no members of its own.
 */
package app.core;

public abstract class BaseSubtype extends BaseType {
}

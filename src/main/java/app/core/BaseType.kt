package app.core

/** The root of a small type hierarchy ([BaseSubtype]); it carries no state of its own. */
abstract class BaseType

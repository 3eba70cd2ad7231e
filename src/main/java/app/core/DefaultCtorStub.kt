/*
 * Declares an empty class that has only its no-argument constructor.
 */
package app.core

class DefaultCtorStub

/*
 * Abstract base implementing both BufferSink and BufferSource, with no members declared here.
 */
package app.core;

public abstract class BaseWrapper implements BufferSink, BufferSource {
}

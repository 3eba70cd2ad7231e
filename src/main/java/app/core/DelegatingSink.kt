/*
 * Base for sinks that intercept some calls: subclasses may override write, flush and close, while
 * timeout and toString are final, so they always reflect the delegate and print the subclass name.
 */
package app.core

import okio.Buffer as DataBuffer
import okio.Sink as ByteSink
import okio.Timeout as IoTimeout

/**
 * A [ByteSink] that forwards every call to [delegate].
 */
abstract class DelegatingSink(@JvmField val delegate: ByteSink) : ByteSink {

  override fun write(source: DataBuffer, byteCount: Long) = delegate.write(source, byteCount)

  override fun flush() = delegate.flush()

  final override fun timeout(): IoTimeout = delegate.timeout()

  override fun close() = delegate.close()

  final override fun toString() = "${javaClass.simpleName}($delegate)"
}

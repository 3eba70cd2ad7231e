package app.core

import java.nio.channels.FileChannel

/** Opens a file channel on the file it wraps; the caller closes the channel. */
interface ChannelProvider {
    fun openChannel(): FileChannel
}

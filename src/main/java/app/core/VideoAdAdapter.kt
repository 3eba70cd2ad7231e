package app.core

/** A video ad; [interactionListener] hears when its video starts playing. */
abstract class VideoAdAdapter {
    /** Hears a video ad's playback. */
    fun interface VideoListener {
        fun onPlaybackStarted(ad: VideoAdAdapter)
    }

    var interactionListener: VideoListener = VideoListener { }
}

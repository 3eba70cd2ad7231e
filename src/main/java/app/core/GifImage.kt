package app.core

/** An animated GIF as it is drawn: [state] holds the frame source that decodes it. */
class GifImage(@JvmField val state: State) {
    class State(@JvmField val frameSource: Any?)
}

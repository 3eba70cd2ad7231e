package app.core

/** An animated image as it is drawn: [state] holds the frame loader that decodes its frames. */
class ImpressionView(@JvmField val state: State) {
    class State(@JvmField val frameLoader: Any?)
}

package app.core

/** A short-video ad; [videoLoadListener] hears how its video loads. */
abstract class ShortVideoBase(controller: AdController?) : AdController2(controller) {
    var videoLoadListener: AdController2.LoadListener = object : AdController2.LoadListener {}
}

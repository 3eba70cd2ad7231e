package app.core

/** A parsed animation, or the error that stopped parsing. */
typealias CompositionResult = com.airbnb.lottie.LottieResult<com.airbnb.lottie.LottieComposition>

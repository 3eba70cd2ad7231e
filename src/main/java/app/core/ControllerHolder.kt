package app.core

/** The platform loader a native ad was loaded by, kept for its callbacks. */
class ControllerHolder {
    @JvmField
    var controller: AdController? = null
}

package app.core

/**
 * A callback that a list binder or an ad controller hands out, told of one value; [kind] says
 * whose it is. Kind 22 is the price-hike controller's handler of a failed data read, which goes
 * to the ad log with its owner's name.
 */
class NewsItemHandler(val owner: Any?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        AdLog.log("${owner?.javaClass?.simpleName}#$kind => $value", null)
    }
}

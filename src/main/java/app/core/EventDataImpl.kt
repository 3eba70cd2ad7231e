package app.core

import com.lanbelor.ads.data.FlowAdData

/**
 * The changeable config a request or a platform loader is built from: the [AdConfig] fields plus
 * where it came from (the app's original ids, its remote config and load methods), its place in
 * the chain ([adIndex]), the request's config and the test settings a forced test load uses.
 */
class EventDataImpl : AdConfig {

    constructor() : super()

    constructor(source: AdConfig, withListeners: Boolean) : super(source, withListeners)

    /** The settings of a test load: a success after [successDelay] ms, or turned into a failure. */
    class TestConfig {
        @JvmField
        var enabled: Boolean = false

        @JvmField
        var successDelay: Long = 0L

        @JvmField
        var successToFailure: Boolean = false
    }

    @JvmField
    var originAppId: String? = null

    @JvmField
    var originPlacementId: String? = null

    /** The app placement that owns this loader. */
    @JvmField
    var ownerId: String? = null

    @JvmField
    var adIndex: Int = 0

    /** The load method the request runs with, and the one its config first gave. */
    @JvmField
    var requestMethod: Int = 0

    @JvmField
    var originRequestMethod: Int = 0

    @JvmField
    var originLoadMethod: Int = 0

    @JvmField
    var requestConfig: Any? = null

    /** The request's own config, which this loader's config is made within. */
    @JvmField
    var adConfig: AdConfig? = null

    @JvmField
    var flowData: FlowAdData? = null

    @JvmField
    val testConfig: TestConfig = TestConfig()

    /** The remote config id, as the request names it. */
    var configId: String?
        get() = confId
        set(value) {
            confId = value
        }
}

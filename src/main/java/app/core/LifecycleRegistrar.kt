package app.core

/** Whether the ad library's activity callbacks are registered; once per process. */
class LifecycleRegistrar private constructor() {
    @Volatile
    var registered: Boolean = false

    companion object {
        @JvmStatic
        val instance: LifecycleRegistrar = LifecycleRegistrar()
    }
}

/** Whether the test-configuration broadcast receiver is registered; once per process. */
class TestBroadcastRegistrar private constructor() {
    @Volatile
    var registered: Boolean = false

    companion object {
        @JvmStatic
        val instance: TestBroadcastRegistrar = TestBroadcastRegistrar()
    }
}

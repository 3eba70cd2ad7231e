package app.core

/** The parameters the app_first_open event carries, from NetworkInfoCollector. */
object FirstOpenParams {
    @JvmField
    val paramKeys: List<String> = listOf("is_vpn", "p_n", "p_w", "p_h")
}

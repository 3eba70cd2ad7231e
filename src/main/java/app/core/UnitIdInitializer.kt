package app.core

/**
 * Gives an ad loader's unit id when it is first needed; kind 5 is the summary page's ad, whose id
 * the remote config gives under "summary_ad_unit_id" (empty when it gives none).
 */
class UnitIdInitializer(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        5 -> AppRemoteConfig.getValue("summary_ad_unit_id").asString()
        else -> throw IllegalArgumentException("No unit id for kind $kind")
    }
}

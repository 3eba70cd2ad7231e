package app.core

/**
 * Continues a trending card's click once the ad tried before it is done; [kind] 0 is the card of
 * [owner], which then runs its card click whether or not an ad showed.
 */
class TrendingCardCallback(private val owner: TrendingNewsDialog, private val kind: Int) : AdShowCallback() {
    override fun onAdFinished(shown: Boolean) {
        when (kind) {
            0 -> owner.onCardClicked()
            else -> throw IllegalStateException("Unknown card callback kind: $kind")
        }
    }
}

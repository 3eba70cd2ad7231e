package app.core

/** The AppLovin zone of a placement: its id is the platform placement id of [owner]. */
class AdZone(private val owner: AdOwnerInfo) {
    fun getId(): String? = owner.placementId
}

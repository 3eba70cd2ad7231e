package app.core

/** What one shown ad earned: its ad type, when (epoch ms) and the value in the ad's currency. */
class AdValueRecord(private val type: Int, val time: Long, val value: Double) {
    fun adType(): Int = type

    override fun toString(): String = "AdValueRecord{adType=$type, time=$time, value=$value}"
}

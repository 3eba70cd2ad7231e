/*
 * Value type for a topics request whose SDK name is fixed to ADS_SDK_NAME, so only
 * shouldRecordObservation varies.
 */
package app.core

class TopicsRequest(
    val shouldRecordObservation: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TopicsRequest) {
            return false
        }
        // Two requests are equal exactly when their shouldRecordObservation values match.
        return ADS_SDK_NAME == ADS_SDK_NAME && shouldRecordObservation == other.shouldRecordObservation
    }

    override fun hashCode(): Int {
        // Equal requests therefore share a hash, and the hash can take only two values.
        return shouldRecordObservation.hashCode() + 1169068184
    }

    override fun toString(): String {
        return "GetTopicsRequest: adsSdkName=com.google.android.gms.ads, shouldRecordObservation=$shouldRecordObservation"
    }

    companion object {
        const val ADS_SDK_NAME = "com.google.android.gms.ads"
    }
}

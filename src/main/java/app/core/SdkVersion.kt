package app.core

class SdkVersion : Comparable<SdkVersion> {
    /**
     * The version code, packed as major, minor and patch bytes.
     */
    val versionCode: Int

    /**
     * Compares this SdkVersion with the specified SdkVersion object.
     *
     * @param other the SdkVersion to compare to this.
     * @return an integer indicating whether this version is older, the same, or newer than the other
     * SdkVersion.
     */
    override operator fun compareTo(other: SdkVersion): Int {
        // The sign follows the packed codes, e.g. 2.1.0 against 2.0.5 gives 131328 - 131077 = 251.
        return versionCode - other.versionCode
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val gt = (other as? SdkVersion?) ?: return false

        return versionCode == gt.versionCode
    }

    override fun hashCode(): Int {
        return versionCode
    }

    override fun toString(): String {
        // Every instance gets the same code in init, so this fixed string always matches it.
        return "2.1.0"
    }

    companion object {
        val CURRENT: SdkVersion = SdkVersion()
    }

    init {
        // One byte each for major, minor and patch: 131072 + 256 + 0 = 131328.
        versionCode = 2 shl 16 or (1 shl 8) or 0
    }
}

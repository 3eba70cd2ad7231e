/*
 * Immutable news item holding the fields of a recommended article. Equality, hashing and the debug
 * string each cover all fifteen properties. Several constructor parameters are stored under other
 * names: newsUrl as url, available as brandingText, visible as videoUrl, type as typeName and
 * session as recommendationId. toString labels the values by the parameter names, not the property
 * names.
 */
package app.core

class TaboolaNewsEntity(
    title: String,
    newsUrl: String,
    imageUrl: String,
    created: Long?,
    sourceId: String?,
    sourceName: String,
    sourceIconUrl: String?,
    ctaText: String,
    available: String?,
    visible: String?,
    isDc: Boolean,
    type: String,
    placement: String,
    session: String?,
    createAt: Long
) {
    
    val title: String
    
    val url: String
    
    val imageUrl: String
    
    /**
     * Nullable, unlike createAt, which every instance must supply.
     */
    val created: Long?
    
    val sourceId: String?
    
    val sourceName: String
    
    val sourceIconUrl: String?
    
    val ctaText: String
    
    val typeName: String
    
    val placement: String
    
    val brandingText: String?
    
    val videoUrl: String?
    
    val isDc: Boolean
    
    val recommendationId: String?

    val createAt: Long

    /**
     * The parameter-to-property renames happen only here, so a caller passing positional arguments
     * must follow the parameter order, not the property names.
     */
    init {
        this.title = title
        this.url = newsUrl
        this.imageUrl = imageUrl
        this.created = created
        this.sourceId = sourceId
        this.sourceName = sourceName
        this.sourceIconUrl = sourceIconUrl
        this.ctaText = ctaText
        this.brandingText = available
        this.videoUrl = visible
        this.isDc = isDc
        this.typeName = type
        this.placement = placement
        this.recommendationId = session
        this.createAt = createAt
    }

    /**
     * Values appear in constructor parameter order under the parameter names, so the output can be
     * read against a constructor call. The final helper appends createAt and the closing
     * parenthesis.
     */
    override fun toString(): String {
        val sb = StringBuilder("TaboolaNewsTrendingEntity(title=")
        sb.append(title)
        sb.append(", newsUrl=")
        sb.append(url)
        sb.append(", imageUrl=")
        sb.append(imageUrl)
        sb.append(", created=")
        sb.append(created)
        sb.append(", sourceId=")
        sb.append(sourceId)
        sb.append(", sourceName=")
        sb.append(sourceName)
        sb.append(", sourceIconUrl=")
        sb.append(sourceIconUrl)
        sb.append(", ctaText=")
        sb.append(ctaText)
        sb.append(", available=")
        sb.append(brandingText)
        sb.append(", visible=")
        sb.append(videoUrl)
        sb.append(", isDc=")
        sb.append(isDc)
        sb.append(", type=")
        sb.append(typeName)
        sb.append(", placement=")
        sb.append(placement)
        sb.append(", session=")
        sb.append(recommendationId)
        sb.append(", createAt=")
        return ViewUtils.appendLongAndChar(sb, createAt, ')')
    }

    /**
     * Checks each property in turn and stops at the first mismatch. Nullable properties compare
     * equal when both sides are null, and a mismatch in any one of the fifteen makes the entities
     * unequal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is TaboolaNewsEntity) {
            return false
        } else if (title != other.title) {
            false
        } else if (url != other.url) {
            false
        } else if (imageUrl != other.imageUrl) {
            false
        } else if (created != other.created) {
            false
        } else if (sourceId != other.sourceId) {
            false
        } else if (sourceName != other.sourceName) {
            false
        } else if (sourceIconUrl != other.sourceIconUrl) {
            false
        } else if (ctaText != other.ctaText) {
            false
        } else if (brandingText != other.brandingText) {
            false
        } else if (videoUrl != other.videoUrl) {
            false
        } else if (isDc != other.isDc) {
            false
        } else if (typeName != other.typeName) {
            false
        } else if (placement != other.placement) {
            false
        } else if (recommendationId != other.recommendationId) {
            false
        } else if (createAt != other.createAt) {
            false
        } else {
            return true
        }

        // Reached by every mismatch branch above, since those branches only evaluate false without
        // returning.
        return false
    }

    /**
     * Covers the same fifteen properties as equals, so equal entities hash alike. Each null
     * optional property contributes 0 at its step, so an entity with all six nullable properties
     * null hashes only its non-null fields. The other properties are folded in through combiner
     * calls with a factor of 31.
     */
    public override fun hashCode(): Int {
        var result = HashCombiner.mixString(HashCombiner.mixString(title.hashCode() * 31, 31, url), 31, imageUrl)
        result = (result + (created?.hashCode() ?: 0)) * 31
        result = HashCombiner.mixString((result + (sourceId?.hashCode() ?: 0)) * 31, 31, sourceName)
        result = HashCombiner.mixString((result + (sourceIconUrl?.hashCode() ?: 0)) * 31, 31, ctaText)
        result = (result + (brandingText?.hashCode() ?: 0)) * 31
        result = HashCombiner.mixString(
            HashCombiner.mixString(ErrorLogger.mixBoolean((result + (videoUrl?.hashCode() ?: 0)) * 31, 31, isDc), 31, typeName),
            31, placement)
        result = (result + (recommendationId?.hashCode() ?: 0)) * 31
        // createAt is added after the final multiply, so it enters the result unscaled.
        return createAt.hashCode() + result
    }
}

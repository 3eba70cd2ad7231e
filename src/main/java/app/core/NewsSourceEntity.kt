/*
 * Flat value record for a news source: contact details, description, language, and its tag and
 * tag-category ids and names.
 */
package app.core

data class NewsSourceEntity(
    val id: Long,
    val title: String,
    val iconUrl: String,
    val website: String,
    val phoneNumber: String,
    val email: String,
    val about: String,
    val address: String,
    val tagId: Long,
    val tagName: String,
    val tagCategoryId: Long,
    val tagCategoryName: String,
    val language: String
)

package app.core

import info.garlalix.news.datasource.network.model.NetworkSource

/** The stored row of a news source from the server; a tag that is not a number is kept as 0. */
fun NetworkSource.toEntity(): NewsSourceEntity = NewsSourceEntity(
    id, title, iconUrl, website, phoneNumber, email, about, address, tag.toLongOrNull() ?: 0L, tagName,
    tagCategoryId, tagCategoryName, language,
)

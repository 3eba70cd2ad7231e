package info.garlalix.news.datasource.network.model

import app.core.BR
import app.core.sR

/**
 * Both fields are nullable and have no defaults, so callers must handle null.
 */
@BR(generateAdapter = true)
data class NetworkContentData(
   @sR(name = "content")
   val content: List<NetworkNews>?,
   @sR(name = "max_id")
   val maxId: String?)

package app.core

import info.garlalix.news.datasource.network.model.NetworkUserInfo

/** The signed-in user as the account repository holds it. */
object NetworkMethods {
    @JvmStatic
    fun currentUserInfo(): NetworkUserInfo? = Analytics.accountManager().currentUserInfo()
}

/*
 * Gson TypeToken capturing the generic type ArrayList<RemoteNewsBean> for news-list
 * deserialization.
 */
package com.elteren.news.radar.push.fcm

import com.google.gson.reflect.TypeToken
import info.garlalix.news.model.RemoteNewsBean

class NewsListTypeToken: TypeToken<ArrayList<RemoteNewsBean>>() {
}

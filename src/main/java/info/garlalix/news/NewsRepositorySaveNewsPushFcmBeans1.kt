package info.garlalix.news

import com.google.gson.reflect.TypeToken
import info.garlalix.news.model.RemoteNewsBean
import java.util.ArrayList

/**
 * 推送新闻列表的 Gson 解析类型
 */
internal class NewsRepositorySaveNewsPushFcmBeans1 : TypeToken<ArrayList<RemoteNewsBean>>()

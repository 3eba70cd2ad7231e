package app.core

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** The type the ad bid factors are parsed into: a map of unit name to factor. */
open class RefreshFactorsType {
    val type: Type = TypeToken.getParameterized(Map::class.java, String::class.java, Any::class.java).type
}

package app.core

import info.garlalix.location.model.GeoLocation

/** A row of a location list whose action gets the row's location, [data]. */
open class PageStateHolder(val data: GeoLocation?) : ListItem {
    override val value: Any?
        get() = data
}

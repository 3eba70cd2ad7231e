/*
 * Binding that keeps the root view plus ten views in one array, in constructor parameter order.
 * Each typed property casts its slot on every read, so a view of another class fails with
 * ClassCastException at access, not at construction, and a null slot fails with
 * NullPointerException. The public constructor always sets classId to 0.
 */
package core

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.core.DialogBinding

/**
 * View binding for layout/_layout_weather_details.xml (the SimpleInfoView rows are typed by their base class until that class is in the build), views kept in constructor order.
 */
class WeatherDetailBinding private constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    /**
     * Parameter order fixes the slots: realtime lands in slot 5 and is read by sivRealFeel, uv in
     * slot 6 by sivUvIndex, and title in slot 9 by infoText.
     */
    constructor(root: View, cloudCover: Any?, dewPoint: Any?, humidity: Any?, precipitation: Any?, pressure: Any?, realtime: Any?, uv: Any?, visibility: Any?, wind: Any?, title: Any?) : this(root, arrayOf(cloudCover, dewPoint, humidity, precipitation, pressure, realtime, uv, visibility, wind, title), 0)

    override fun getRoot(): View = boundRoot

    val sivCloudCover: LinearLayoutCompat
        get() = views[0] as LinearLayoutCompat

    val sivDewPoint: LinearLayoutCompat
        get() = views[1] as LinearLayoutCompat

    val sivHumidity: LinearLayoutCompat
        get() = views[2] as LinearLayoutCompat

    val sivPrecipitation: LinearLayoutCompat
        get() = views[3] as LinearLayoutCompat

    val sivPressure: LinearLayoutCompat
        get() = views[4] as LinearLayoutCompat

    val sivRealFeel: LinearLayoutCompat
        get() = views[5] as LinearLayoutCompat

    val sivUvIndex: LinearLayoutCompat
        get() = views[6] as LinearLayoutCompat

    val sivVisibility: LinearLayoutCompat
        get() = views[7] as LinearLayoutCompat

    val sivWind: LinearLayoutCompat
        get() = views[8] as LinearLayoutCompat

    /**
     * The only slot read as a text view rather than a row container.
     */
    val infoText: AppCompatTextView
        get() = views[9] as AppCompatTextView
}

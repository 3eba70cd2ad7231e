// Stand-in for the maker's geo/IP lookup server: cities by name, by coordinates and by IP address.
package com.elteren.standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.Normalizer
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The city table of the data file and the lookups on it:
 * - geo/ip: the city of an address (ip parameter, else the caller's address);
 * - geo/reverse: the nearest city to lat and lng (or lon);
 * - geo/search: the cities whose name, region or country holds the word (word, keyword or key_word);
 * - geo/city_by_word: the same for cities in the United States, in the US list shape.
 */
class GeoLookup(cities: JsonArray) {

    /** longName runs from the country down to the city, as the app reads level1..3 from it. */
    class City(
        val name: String, val state: String, val country: String, val countryCode: String,
        val lat: Double, val lon: Double, val postalCode: String, val ipPrefix: String,
    ) {
        val longName: String
            get() = if (state.isEmpty() || state == name) "$country, $name" else "$country, $state, $name"

        val placeId: String
            get() = "standin-" + countryCode.lowercase() + "-" + fold(name).replace(' ', '-')
    }

    private val cities: List<City> = cities.map { e ->
        val o = e.asJsonObject
        City(
            o.get("name").asString, o.get("state").asString, o.get("country").asString, o.get("country_code").asString,
            o.get("lat").asDouble, o.get("lon").asDouble, o.get("postal_code").asString, o.get("ip_prefix").asString,
        )
    }

    fun handle(path: String, r: Request): JsonElement? = when (path) {
        "ip" -> ipJson(r.str("ip") ?: r.ip)
        "reverse" -> reverse(r)
        "search" -> search(r)
        "city_by_word" -> cityByWord(r)
        else -> null
    }

    /**
     * The city an address belongs to: the one whose prefix it starts with, else one picked from
     * the address's digits, so that an unknown (or loopback) address always gives the same city.
     */
    fun byIp(ip: String): City {
        cities.firstOrNull { ip.startsWith(it.ipPrefix) }?.let { return it }
        val digits = ip.filter { it.isDigit() }.fold(7L) { acc, c -> acc * 31 + (c - '0') }
        return cities[(abs(digits) % cities.size).toInt()]
    }

    private fun ipJson(ip: String): JsonElement {
        val city = byIp(ip)
        return StandInStore.obj(
            // The app reads "country" as an ISO code (it picks the language by it); the name is apart.
            "ip" to ip, "country" to city.countryCode, "country_code" to city.countryCode, "country_name" to city.country,
            "city" to city.name,
            "latitude" to city.lat, "longitude" to city.lon,
        )
    }

    private fun reverse(r: Request): JsonElement {
        val lat = r.double("lat") ?: r.double("latitude")
        val lon = r.double("lng") ?: r.double("lon") ?: r.double("longitude")
        if (lat == null || lon == null) return geoResponse(emptyList(), "INVALID_REQUEST")
        val nearest = cities.minByOrNull { distanceKm(lat, lon, it.lat, it.lon) }
        // Nothing within 300 km counts as no result, as open sea would.
        val found = nearest?.takeIf { distanceKm(lat, lon, it.lat, it.lon) <= 300.0 }
        return geoResponse(listOfNotNull(found), if (found == null) "ZERO_RESULTS" else "OK")
    }

    private fun search(r: Request): JsonElement {
        val word = r.str("word") ?: r.str("keyword") ?: r.str("key_word") ?: r.str("address")
            ?: return geoResponse(emptyList(), "INVALID_REQUEST")
        val list = matching(word)
        return geoResponse(list, if (list.isEmpty()) "ZERO_RESULTS" else "OK")
    }

    private fun cityByWord(r: Request): JsonElement {
        val word = r.str("word") ?: r.str("keyword") ?: r.str("key_word") ?: return StandInStore.result(400, "word is required")
        val list = matching(word).filter { it.countryCode == "US" }.map {
            StandInStore.obj(
                "city_name" to it.name, "lat" to it.lat, "lng" to it.lon,
                "cities" to it.longName, "postal_code" to it.postalCode,
            )
        }
        return StandInStore.obj("code" to 0, "data" to list, "message" to "success")
    }

    /** Cities whose name starts with the word first, then those whose region or country holds it. */
    private fun matching(word: String): List<City> {
        val w = fold(word.trim())
        if (w.isEmpty()) return emptyList()
        return cities.filter { fold(it.longName).contains(w) || fold(it.postalCode) == w }
            .sortedWith(compareByDescending<City> { fold(it.name).startsWith(w) }.thenBy { it.name })
    }

    private fun geoResponse(list: List<City>, status: String): JsonObject = StandInStore.obj(
        "AB" to null,
        "data" to list.map {
            StandInStore.obj(
                "city_name" to it.name, "lat" to it.lat, "lng" to it.lon, "long_name" to it.longName,
                "placeid" to it.placeId, "show_name" to it.name, "types" to "locality",
            )
        },
        "source" to "standin",
        "status" to status,
    )

    companion object {
        fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(lon2 - lon1)
            val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
            return 2 * 6371.0 * asin(sqrt(a))
        }

        /** Lower case without accents, so "mexico" finds "México". */
        fun fold(text: String): String =
            Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").lowercase()
    }
}

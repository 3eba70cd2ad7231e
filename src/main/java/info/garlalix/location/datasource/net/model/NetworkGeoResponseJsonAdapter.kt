package info.garlalix.location.datasource.net.model

import app.core.BuilderAppender
import app.core.GS
import app.core.Nx
import app.core.Pc0
import app.core.X30
import app.core.XD0
import app.core.p80
import app.core.rS
import app.core.uR

class NetworkGeoResponseJsonAdapter(
    moshi: X30,
) : uR<NetworkGeoResponse>() {
    /**
     * Indexes 0 to 3 map, in this order, to the when branches in b().
     */
    private val options: p80 = p80.w("AB", "data", "source", "status")

    /**
     * ab and source share this adapter, and both accept JSON null.
     */
    private val nullableStringAdapter: uR<String?> =
        moshi.b(String::class.java, Nx.n, "ab")

    private val listOfNetworkGeoLocationAdapter:
            uR<List<NetworkGeoLocation>> =
        moshi.b(
            Pc0.I(NetworkGeoLocation::class.java),
            Nx.n, "data")

    private val stringAdapter: uR<String> =
        moshi.b(String::class.java, Nx.n, "status")

    override fun toString(): String {
        return BuilderAppender.describe(40, "GeneratedJsonAdapter(NetworkGeoResponse)")
    }

    override fun e(writer: GS, value_: NetworkGeoResponse?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.n()
        writer.q("AB")
        nullableStringAdapter.e(writer, value_.ab)
        writer.q("data")
        listOfNetworkGeoLocationAdapter.e(writer, value_.data)
        writer.q("source")
        nullableStringAdapter.e(writer, value_.source)
        writer.q("status")
        stringAdapter.e(writer, value_.status)
        writer.o()
    }

    override fun b(reader: rS): NetworkGeoResponse? {
        var abValue: String? = null
        var dataValue: List<NetworkGeoLocation>? = null
        var sourceValue: String? = null
        var statusValue: String? = null
        reader.n()
        while (reader.r()) {
            when (reader.y(options)) {
                // No null check here: an explicit null and an absent key both leave ab as null.
                0 -> abValue = nullableStringAdapter.b(reader)
                // An empty array is accepted; only null throws here.
                1 -> dataValue = listOfNetworkGeoLocationAdapter.b(reader)
                    ?: throw XD0.l(
                        "data_", "data", reader
                    )
                2 -> sourceValue = nullableStringAdapter.b(reader)
                3 -> statusValue = stringAdapter.b(reader)
                    ?: throw XD0.l(
                        "status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.R()
                    reader.S()
                }
            }
        }
        reader.p()
        // Absent data or status throws here; explicit nulls were already rejected inside the loop.
        return NetworkGeoResponse(
            ab = abValue,
            data = dataValue ?: throw XD0.f("data_", "data", reader),
            source = sourceValue,
            status = statusValue ?: throw XD0.f("status", "status", reader)
        )
    }
}

/*
 * Packs many one-argument functions into a single class. Each shared instance in the companion
 * carries an id, and invoke switches on that id. Most ids, including every id with no branch of
 * its own, hand a ViewGroup to ViewInflaters.fromParent. Id 7 adds the JSON element kinds to a
 * descriptor builder, id 8 renders one JSON object entry as text, and id 15 renders one preference
 * entry as an indented line. Callers pick a behavior only by which companion field they take, so
 * the pairing of fields to ids must stay in step with the branches.
 */
package app.core

import android.view.ViewGroup
import kotlin.jvm.internal.Lambda

/**
 * The arity goes to Lambda, and every instance here uses 1; the id is fixed at construction and
 * selects the branch that invoke runs.
 */
class BindingInflaterLambda(arity: Int, private val id: Int) : Lambda<Any?>(arity), (Any?) -> Any? {

    /**
     * The argument's type depends on the id: a ViewGroup for the inflaters, a
     * SerialDescriptorBuilder for 7 and a Map.Entry for 8 and 15. An argument of any other type
     * fails its cast with a ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        when (id) {
            // Ids 0–6, 9–14, 16–28 and every id without a branch, such as 30–32, reach this same
            // call with the same two strings, so all these instances behave alike.
            0 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            1 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            2 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            3 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            4 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            5 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            6 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            7 -> {
                val builder = o as SerialDescriptorBuilder
                // Five elements are added in this fixed order, and each descriptor from
                // DescriptorProviderLambda is wrapped in a DeferredDescriptor before it is added.
                // The branch returns Unit because it only fills the builder.
                SerialDescriptorBuilder.addElement(builder, "JsonPrimitive", DeferredDescriptor(DescriptorProviderLambda.jsonPrimitiveDescriptor))
                SerialDescriptorBuilder.addElement(builder, "JsonNull", DeferredDescriptor(DescriptorProviderLambda.jsonNullDescriptor))
                SerialDescriptorBuilder.addElement(builder, "JsonLiteral", DeferredDescriptor(DescriptorProviderLambda.jsonLiteralDescriptor))
                SerialDescriptorBuilder.addElement(builder, "JsonObject", DeferredDescriptor(DescriptorProviderLambda.jsonObjectDescriptor))
                SerialDescriptorBuilder.addElement(builder, "JsonArray", DeferredDescriptor(DescriptorProviderLambda.jsonArrayDescriptor))
                return Unit
            }
            8 -> {
                // The key must be a String and the value a JsonValue, or these casts throw.
                val entry = o as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonValue
                val builder = StringBuilder()
                // The key goes through appendQuoted, followed by a colon and the value's own text,
                // so each entry becomes one string of the quoted key, ':' and the value.
                JsonStrings.appendQuoted(builder, key)
                return builder.append(':').append(value).toString()
            }
            9 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            10 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            11 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            12 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            13 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            14 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            15 -> {
                val entry = o as Map.Entry<*, *>
                val value = entry.value
                // A ByteArray's toString shows no contents, so the bytes are joined instead. Limit
                // -1 means no cut, so the "..." is never added; bytes 1, 2, 3 become [1, 2, 3].
                val text = if (value is ByteArray) {
                    value.joinToString(", ", "[", "]", -1, "...")
                } else {
                    // A null value yields the text null here.
                    entry.value.toString()
                }
                // The parts are handed to TextJoiner.appendAll after a two-space lead, and the key
                // must be a PreferenceKey or the cast throws.
                return TextJoiner.appendAll(StringBuilder("  "), (entry.key as PreferenceKey).name, " = ", text)
            }
            16 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            17 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            18 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            19 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            20 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            21 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            22 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            23 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            24 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            25 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            26 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            27 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            28 -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
            else -> return ViewInflaters.fromParent(o as ViewGroup, "parent", "from(parent.context)")
        }
    }

    /**
     * Each field is one shared instance, created once with the class; the named aliases below
     * reuse existing instances rather than make new ones.
     */
    companion object {
        @JvmField val inflater0 = BindingInflaterLambda(1, 0)
        @JvmField val inflater1 = BindingInflaterLambda(1, 1)
        @JvmField val inflater2 = BindingInflaterLambda(1, 2)
        @JvmField val inflater3 = BindingInflaterLambda(1, 3)
        @JvmField val inflater4 = BindingInflaterLambda(1, 4)
        @JvmField val inflater5 = BindingInflaterLambda(1, 5)
        @JvmField val inflater6 = BindingInflaterLambda(1, 6)
        /**
         * Id 7 is the branch that fills a descriptor builder.
         */
        @JvmField val jsonElementDescriptorBuilder = BindingInflaterLambda(1, 7)
        /**
         * Id 8 is the branch that formats one JSON object entry.
         */
        @JvmField val jsonObjectEntryToString = BindingInflaterLambda(1, 8)
        @JvmField val inflater9 = BindingInflaterLambda(1, 9)
        @JvmField val inflater10 = BindingInflaterLambda(1, 10)
        @JvmField val inflater11 = BindingInflaterLambda(1, 11)
        @JvmField val inflater12 = BindingInflaterLambda(1, 12)
        @JvmField val inflater13 = BindingInflaterLambda(1, 13)
        @JvmField val inflater14 = BindingInflaterLambda(1, 14)
        /**
         * Id 15 is the branch that formats one preference entry.
         */
        @JvmField val preferencesEntryToString = BindingInflaterLambda(1, 15)
        @JvmField val inflater16 = BindingInflaterLambda(1, 16)
        @JvmField val inflater17 = BindingInflaterLambda(1, 17)
        @JvmField val inflater18 = BindingInflaterLambda(1, 18)
        @JvmField val inflater19 = BindingInflaterLambda(1, 19)
        @JvmField val inflater20 = BindingInflaterLambda(1, 20)
        @JvmField val inflater21 = BindingInflaterLambda(1, 21)
        @JvmField val inflater22 = BindingInflaterLambda(1, 22)
        @JvmField val inflater23 = BindingInflaterLambda(1, 23)
        @JvmField val inflater24 = BindingInflaterLambda(1, 24)
        @JvmField val inflater25 = BindingInflaterLambda(1, 25)
        @JvmField val inflater26 = BindingInflaterLambda(1, 26)
        @JvmField val inflater27 = BindingInflaterLambda(1, 27)
        @JvmField val inflater28 = BindingInflaterLambda(1, 28)
        @JvmField val inflater29 = BindingInflaterLambda(1, 29)

        /** The inflaters of the "me" lists' rows: the common (empty, no network) row, a read row and a bookmark row. */
        @JvmField val COMMON_ITEM = BindingInflaterLambda(1, 30)
        /**
         * Ids 30–32 have no branch of their own, so these three fall to the else case.
         */
        @JvmField val READ_ITEM = BindingInflaterLambda(1, 31)
        @JvmField val BOOKMARK_ITEM = BindingInflaterLambda(1, 32)
        // The inflaters of the feed's news rows, under the names the view-type registry uses.
        @JvmField val VIDEO = inflater26
        /**
         * VIDEO, ARTICLE and LOCAL_ALERT are the same instances as inflater26–28, not copies.
         */
        @JvmField val ARTICLE = inflater27
        @JvmField val LOCAL_ALERT = inflater28

        // The inflaters of the summary page's rows, named by the view type they are registered
        // under; every inflater does the same.
        @JvmField val TYPE_4 = inflater4
        /**
         * TYPE_15 is inflater14 (id 14), not the id 15 instance that formats preference entries.
         */
        @JvmField val TYPE_15 = inflater14
    }
}

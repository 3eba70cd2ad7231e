/*
 * Handles a Graph API reply: when there is no error and the JSON body has success set to true,
 * each pending item is cleared, and otherwise the items are kept. Both kinds give the same result.
 */
package app.core

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONException

class GraphResponseCallback(private val items: List<PendingItem>, private val kind: Int) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        when (kind) {
            0 -> {
                try {
                    if (response.error != null) {
                        return
                    }
                    val data = response.jsonObject
                    // getBoolean throws JSONException when success is missing or is not a boolean;
                    // the exception is caught and the items stay as they are.
                    if (data != null && data.getBoolean("success")) {
                        for (item in items) {
                            item.clear()
                        }
                    }
                } catch (e: JSONException) {

                }
            }
            else -> {
                try {
                    if (response.error != null) {
                        return
                    }
                    val success = response.jsonObject?.getBoolean("success") ?: return
                    if (success) {
                        for (it in items) {
                            it.clear()
                        }
                    }
                } catch (e: JSONException) {

                }
            }
        }
    }
}

package app.core

import android.content.Context
import com.google.android.gms.tasks.OnSuccessListener

/** Keeps the Firebase app-instance id the ad library reports, in memory and in its preferences. */
class FirebaseIdListener(private val context: Context) : OnSuccessListener<String?> {
    override fun onSuccess(id: String?) {
        if (id.isNullOrEmpty()) return
        AdIdProvider.adId = id
        PrefsUtils.getEditor(context).putString("lib_firebase_id", id).apply()
    }
}

package app.core

import android.view.View
import com.lanbelor.ads.AmberAdSdk

/** The privacy settings row of the About page: [kind] 0 opens the ad consent (UMP) privacy options form. */
class PrivacySettingsClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        AmberAdSdk.getInstance().showUmpPrivacyOptionsForm()
    }
}

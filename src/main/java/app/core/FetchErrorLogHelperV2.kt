package app.core

import android.view.View
import android.widget.TextView

/** The parts of a native ad's view: its root and the views the ad's assets are shown in. */
class FetchErrorLogHelperV2(
    @JvmField val mainView: View,
    @JvmField var titleView: TextView?,
    @JvmField var bodyView: TextView?,
    @JvmField var advertiserView: TextView?,
    @JvmField var iconView: View?,
    @JvmField var adChoicesView: View?,
    @JvmField var callToActionView: View?,
)

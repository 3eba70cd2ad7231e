/*
 * Shows a bottom dialog that sends the user to the system notification settings for this app.
 * onCreate inflates the layout and checks that five child views exist before building the binding;
 * any missing view aborts with an exception naming it. After that, the root gets a rounded white
 * background and the close and enable views get their click handlers. The enable handler depends
 * on launcher, which the caller must assign before the user taps it.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR

class AccessNotificationDialog(context: Activity) : BottomDialogBase(context) {
    /**
     * Launches the settings intent. When it is null, tapping enable only dismisses the dialog.
     */
    @JvmField
    var launcher: ResultLauncher? = null
    lateinit var binding: BottomNavHolder
    @JvmField
    val context: Context = context
    @JvmField
    var statusText: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.dialog_access_notification, null, false)
        // id always holds the view being looked up, so the exception at the end names whichever
        // lookup failed first.
        var id = R.id.ivClose
        val ivClose = ViewBindingSupport.findChildViewById(id, view) as AppCompatImageView?
        if (ivClose != null) {
            id = R.id.tvEnable
            val tvEnable = ViewBindingSupport.findChildViewById(id, view) as AppCompatTextView?
            if (tvEnable != null) {
                id = R.id.tvExtremeWeather
                // tvExtremeWeather, tvLatestNews and tvTitle are only checked for presence and are
                // not passed to the binding.
                if ((ViewBindingSupport.findChildViewById(id, view) as AppCompatTextView?) != null) {
                    id = R.id.tvLatestNews
                    if ((ViewBindingSupport.findChildViewById(id, view) as AppCompatTextView?) != null) {
                        id = R.id.tvTitle
                        if ((ViewBindingSupport.findChildViewById(id, view) as AppCompatTextView?) != null) {
                            val root = view as ConstraintLayout
                            // The binding keeps only the root, the close view and the enable view.
                            binding = BottomNavHolder(root, ivClose, tvEnable, 5)
                            setContentView(root)
                            (binding.root as ConstraintLayout).background = AppUtils3.createRoundRectDrawable(
                                context,
                                UtilsR.color.white,
                                ResourceUtils.getDimension(UtilsR.dimen.dp_12),
                                ResourceUtils.getDimension(UtilsR.dimen.dp_12),
                                0f,
                                0f
                            )
                            (binding.ivClose as AppCompatImageView).setOnClickListener {
                                // Closing only dismisses; launcher is never used on this path.
                                dismiss()
                            }
                            (binding.tvEnable as AppCompatTextView).setOnClickListener {
                                // Opens the app's own notification settings by passing its package
                                // name. The dialog then dismisses whether or not a launcher was
                                // set.
                                launcher?.launch(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName))
                                dismiss()
                            }
                            setOnShowListener {

                            }
                            // Installed after the content view is set, so it covers key events for
                            // the whole dialog.
                            setOnKeyListener(DialogKeyListener(0))
                            return
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    companion object {
        const val STATE_NONE = 0
    }
}

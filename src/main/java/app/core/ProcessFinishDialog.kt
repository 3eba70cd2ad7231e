/*
 * Shows a dialog with a message and a Lottie animation, and touches outside it do not close it.
 * onCreate inflates dialog_process_finish, checks both required child views, wraps them in
 * BottomNavHolder and sets the message text. It then gives this dialog to a LottieProgressAnimator
 * and a CallbackAnimatorListener on the animation view.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.elteren.news.radar.R
import info.garlalix.utils.R.dimen

class ProcessFinishDialog(context: Context) : BottomDialogBase(context) {
    lateinit var binding: BottomNavHolder
    var autoDismiss: Boolean = false
    var message: String? = null
    var progress: Float = 0f
    var progressListener: RetryAction? = null
    var title: String? = null

    override fun applyBottomLayout() {
        val window: Window? = getWindow()
        window?.setGravity(17)
        val window2: Window? = getWindow()
        val attributes: WindowManager.LayoutParams? = window2?.getAttributes()
        // The width and height are only changed on the LayoutParams object, so the setAttributes
        // call below is what applies them to the window.
        attributes?.width = -2
        attributes?.height = -2
        val window3: Window? = getWindow()
        window3?.setAttributes(attributes)
        val window4: Window? = getWindow()
        val decorView: View? = window4?.getDecorView()
        // Horizontal padding comes from the dp_16 dimension on both sides, with none on top or
        // bottom.
        decorView?.setPadding(CoroutineLauncher.getDimension(dimen.dp_16).toInt(), 0, CoroutineLauncher.getDimension(dimen.dp_16).toInt(), 0)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate: View = getLayoutInflater().inflate(R.layout.dialog_process_finish, null as ViewGroup?, false)
        // A missing view throws at creation and names the resource, so a mismatch with the layout
        // shows up at once.
        val textView: TextView? = ViewLookup.findChild(R.id.desc_tv, inflate) as TextView?
        if (textView == null) {
            throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.desc_tv))
        }
        val animationView: LottieAnimationView? = ViewLookup.findChild(R.id.lottie_view, inflate) as LottieAnimationView?
        if (animationView == null) {
            throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.lottie_view))
        }
        val root: LinearLayout = inflate as LinearLayout
        this.binding = BottomNavHolder(root, textView, animationView, 6)
        setContentView(root)
        (this.binding.firstView as TextView).setText(message)
        val lottieView: LottieAnimationView = this.binding.secondView as LottieAnimationView
        val ff: LottieProgressAnimator = LottieProgressAnimator(this)
        // This listener runs once the animation composition has loaded.
        lottieView.addLottieOnCompositionLoadedListener(ff)
        val listener: CallbackAnimatorListener = CallbackAnimatorListener(this, 2)
        lottieView.addAnimatorListener(listener)
    }
}

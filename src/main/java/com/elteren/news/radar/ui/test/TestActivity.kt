/*
 * Hosts a screen of buttons, each bound to a listener object. onCreate inflates the layout and
 * looks up every required view. If any view is missing, it throws with the name of the first one
 * in lookup order. sendTestNotification checks the notification permission before it launches a
 * send in the activity's lifecycle scope. The two suspend functions each find one registered push
 * type by channel and run it with a given scene.
 */
package com.elteren.news.radar.ui.test

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.EditText
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.core.ActionClickListener
import app.core.ActivityTestBinding
import app.core.Analytics
import app.core.AppUtils3
import app.core.ClickActionListener
import app.core.TestActivityFactory
import app.core.TestButtonListener
import app.core.ViewFinder
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import kotlinx.coroutines.launch

class TestActivity : BaseActivity() {

    @JvmField
    val firstLazy = lazy(TestActivityFactory(this, ZERO_VALUE))
    val secondLazy = lazy(TestActivityFactory(this, 1))

    fun sendTestNotification(type: String) {
        // Because && binds tighter than ||, this reads as (Android 13+ and POST_NOTIFICATIONS not
        // granted) or notifications disabled; below Android 13 only the second test applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
                || !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            Toast.makeText(this, "通知没开", Toast.LENGTH_SHORT).show()
            return
        }

        // The send runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            TestPushSender.send(type)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_test, null, false)
        // Id of the view being looked up; reported when it is missing from the layout.
        var id = R.id.applovinTest
        // Each lookup first sets id and then leaves this block via return@bind if the view is
        // absent. After the block, id therefore holds the failing lookup's id; e.g. a missing
        // btnPeriod leaves id = R.id.btnPeriod.
        run bind@{
            val applovinTest = ViewFinder.findById(id, view) as AppCompatButton? ?: return@bind
            id = R.id.btnClearPeriodLastTime
            val btnClearPeriodLastTime = ViewFinder.findById(id, view) as AppCompatButton? ?: return@bind
            id = R.id.btnHotOpenAdInterval
            val btnHotOpenAdInterval = ViewFinder.findById(id, view) as AppCompatButton? ?: return@bind
            id = R.id.btnPeriod
            val btnPeriod = ViewFinder.findById(id, view) as AppCompatButton? ?: return@bind
            id = R.id.btnPeriodFcm
            val btnPeriodFcm = ViewFinder.findById(id, view) as AppCompatButton? ?: return@bind
            id = R.id.btnPushEvening
            val btnPushEvening = ViewFinder.findById(id, view) as AppCompatButton? ?: return@bind
            id = R.id.btnPushExit
            val btnPushExit = ViewFinder.findById(id, view) as AppCompatButton? ?: return@bind
            id = R.id.btnPushExtreme
            val btnPushExtreme = ViewFinder.findById(id, view) as AppCompatButton? ?: return@bind
            id = R.id.btnPushMorning
            val btnPushMorning = ViewFinder.findById(id, view) as AppCompatButton? ?: return@bind
            id = R.id.btnPushResident
            val btnPushResident = ViewFinder.findById(id, view) as AppCompatButton? ?: return@bind
            id = R.id.btnPushShortTv
            val btnPushShortTv = ViewFinder.findById(id, view) as AppCompatButton? ?: return@bind
            id = R.id.btnPushWeather
            val btnPushWeather = ViewFinder.findById(id, view) as AppCompatButton? ?: return@bind
            id = R.id.btnRefreshNewsWidget
            val btnRefreshNewsWidget = ViewFinder.findById(id, view) as AppCompatButton? ?: return@bind
            id = R.id.btnUnlockAddPushNews
            val btnUnlockAddPushNews = ViewFinder.findById(id, view) as AppCompatButton? ?: return@bind
            id = R.id.btnUnlockPushNews
            val btnUnlockPushNews = ViewFinder.findById(id, view) as AppCompatButton? ?: return@bind
            // The root is cast, not looked up, so id does not change here. A root that is not a
            // ScrollView throws ClassCastException, not the missing-view error.
            val root = view as ScrollView
            id = R.id.etHotOpenAdInterval
            val etHotOpenAdInterval = ViewFinder.findById(id, view) as EditText? ?: return@bind
            val binding = ActivityTestBinding(root, applovinTest, btnClearPeriodLastTime, btnHotOpenAdInterval,
                    btnPeriod, btnPeriodFcm, btnPushEvening, btnPushExit, btnPushExtreme, btnPushMorning,
                    btnPushResident, btnPushShortTv, btnPushWeather, btnRefreshNewsWidget, btnUnlockAddPushNews,
                    btnUnlockPushNews, etHotOpenAdInterval)
            // The content view is set only after every lookup has succeeded, so a layout with a
            // missing view is never shown.
            setContentView(root)
            AppUtils3.setupEdgeToEdge(this, R.id.container, 14)

            // Across these buttons, TestButtonListener receives each number from 0 through 11
            // exactly once, always together with this activity.
            btnPushResident.setOnClickListener(TestButtonListener(this, 0))
            btnPushExit.setOnClickListener(TestButtonListener(this, 8))
            btnPushExtreme.setOnClickListener(TestButtonListener(this, 9))
            btnPushWeather.setOnClickListener(TestButtonListener(this, 10))
            btnPushMorning.setOnClickListener(TestButtonListener(this, 11))
            btnPushEvening.setOnClickListener(TestButtonListener(this, 1))
            btnUnlockPushNews.setOnClickListener(TestButtonListener(this, 2))
            btnUnlockAddPushNews.setOnClickListener(TestButtonListener(this, 3))
            btnPeriod.setOnClickListener(TestButtonListener(this, 4))
            btnPeriodFcm.setOnClickListener(TestButtonListener(this, 5))
            btnClearPeriodLastTime.setOnClickListener(ClickActionListener(9))

            // Pre-fills the field with the current config value, passed through toInt() so it
            // shows as a whole number.
            val actualValue = Analytics.config().hotOpenAdInterval.toInt().toString()
            etHotOpenAdInterval.setText(actualValue)
            // This is the only listener given the binding, which holds etHotOpenAdInterval.
            btnHotOpenAdInterval.setOnClickListener(ActionClickListener(24, binding, this))
            btnRefreshNewsWidget.setOnClickListener(ClickActionListener(10))
            btnPushShortTv.setOnClickListener(TestButtonListener(this, 6))
            applovinTest.setOnClickListener(TestButtonListener(this, 7))
            // Returns from onCreate itself, so the throw below is reached only through
            // return@bind.
            return
        }
        // getResourceName turns the numeric id into its resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        AppUtils3.setFromRecent(this, false)
    }

    companion object {
        const val ZERO_VALUE = 0
    }

    /** The "unlock add" button: runs the unlock news push again, as a refresh would. */
    suspend fun refreshTestCoroutine() {
        // Reads the current push-type list once and takes the first entry on the unlock channel;
        // if there is none, the function does nothing.
        val task = app.core.PushManager.pushTypes.value.firstOrNull { it.channel == "unlock_news_push" } ?: return
        task.pushNotify(app.core.PushWorkEntity("unlock_news_push", "unlock_news_push", app.core.PushScene.REFRESH, 0L))
    }

    /** The "period FCM" button: runs the period news push as if FCM had asked for it. */
    suspend fun fcmTestPush() {
        val task = app.core.PushManager.pushTypes.value.firstOrNull { it.channel == "period_news_push" } ?: return
        // Same entity shape as refreshTestCoroutine, but with the period channel and scene FCM
        // instead of REFRESH.
        task.pushNotify(app.core.PushWorkEntity("period_news_push", "period_news_push", app.core.PushScene.FCM, 0L))
    }
}

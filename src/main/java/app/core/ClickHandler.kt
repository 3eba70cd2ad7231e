/*
 * A single View.OnClickListener that handles many different screens: type selects the action, and
 * target is cast to the class that branch expects. If the target has the wrong class, a
 * ClassCastException is thrown on click. The branches go back or finish activities, forward clicks
 * to other views or handlers, record analytics events, toggle visibility and password masking, and
 * build a popup menu. Any type outside 0..27 is handled like 28 and dismisses a CommentDialog.
 */
package app.core

import androidx.appcompat.view.SupportMenuInflater as MenuXmlInflater
import androidx.appcompat.view.menu.MenuPopupHelper as PopupHelper
import androidx.appcompat.widget.PopupMenu as PopupMenuWrapper
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.GuideOpenActivity
import com.elteren.news.radar.ui.follow.ChannelDetailActivity
import com.elteren.news.radar.ui.follow.ChannelsActivity
import com.elteren.news.radar.ui.home.comment.CommentActivity
import com.elteren.news.radar.ui.interests.InterestsManagerActivity
import com.elteren.news.radar.ui.me.NotificationSettingsActivity
import com.elteren.news.radar.ui.region.FirstLoginActivity
import com.elteren.news.radar.ui.region.NewPrivacyActivity
import com.elteren.news.radar.ui.region.RegionAndLanguageActivity
import com.elteren.news.radar.ui.search.hotnews.TodayHotNewsActivity
import info.garlalix.weather.ui.ui.current.CurrentWeatherView
import info.garlalix.weather.ui.ui.daily.detail.DailyDetailActivity
import info.garlalix.weather.ui.ui.hourly.detail.HourlyDetailActivity
import info.garlalix.weather.ui.widget.radar.RadarView

class ClickHandler(val target: Any, val type: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // Resets the radar after a load failure: the reload prompt is hidden, the image,
            // progress and web views are shown, and the radar is reloaded with the web view's own
            // stored latitude and longitude and the argument 1.
            0 -> {
                (target as RadarView).also { radarView ->
                    radarView.reloadLayout?.visibility = View.GONE
                    radarView.imageView?.visibility = View.VISIBLE
                    radarView.progressLayout?.visibility = View.VISIBLE
                    radarView.webView?.visibility = View.VISIBLE
                    radarView.webView?.let { it.loadRadar(it.latitude, it.longitude, 1) }
                }
            }
            1 -> {
                target as ChannelDetailActivity
                ChannelDetailActivity.DEFAULT_FLAG
                target.onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                target as ChannelsActivity
                ChannelsActivity.DEFAULT_FLAG
                target.onBackPressedDispatcher.onBackPressed()
            }
            3 -> {
                target as com.google.android.material.textfield.b
                target.i?.also { editText ->
                    editText.text?.clear()
                    target.q()
                }
            }
            4 -> {
                target as CommentActivity
                target.onClick(view)
            }
            5 -> {
                target as CurrentWeatherView
                CurrentWeatherView.showUnitPopup(target, view)
            }
            6 -> {
                target as DailyDetailActivity
                DailyDetailActivity.DEFAULT_VALUE
                target.finish()
            }
            7 -> {
                (target as TemperatureChart).also {
                    // Inside DailyDetailActivity this click does nothing. Anywhere else it is
                    // forwarded to detailView, if that view is set.
                    if (it.hostContext !is DailyDetailActivity) {
                        it.detailView?.callOnClick()
                    }
                }
            }
            8 -> {
                (target as com.google.android.material.textfield.d).u()
            }
            9 -> {
                target as FirstLoginActivity
                FirstLoginActivity.DEFAULT_FLAG
                // A login retry is recorded before analytics is prepared and the login result is
                // checked again.
                Analytics.tracker().trackEvent("login_page_retry")
                Analytics.prepare()
                target.checkLoginResult()
            }
            10 -> {
                target as GuideOpenActivity
                GuideOpenActivity.DEFAULT_FLAG
                target.finish()
            }
            11 -> {
                target as HomeFragment
                target.onClick(view)
            }
            12 -> {
                target as HotNewsFragment
                // The see-more event is recorded, then TodayHotNewsActivity is opened through the
                // fragment's context; requireContext throws if the fragment is detached.
                Analytics.tracker().trackEvent("hot_see_more")
                TodayHotNewsActivity.DEFAULT_VALUE
                target.requireContext().also {
                    it.startActivity(Intent(it, TodayHotNewsActivity::class.java))
                }
            }
            13 -> {
                target as HourlyDetailActivity
                HourlyDetailActivity.DEFAULT_CODE
                target.finish()
            }
            14 -> {
                (target as HourlyForecastAdapter).hourlyView.callOnClick()
            }
            15 -> {
                target as InterestsManagerActivity
                InterestsManagerActivity.ZERO
                target.onBackPressedDispatcher.onBackPressed()
            }
            16 -> {
                target as LocalNewsFragment
                target.onClick(view)
            }
            17 -> {
                (target as com.google.android.material.datepicker.g).g()
            }
            18 -> {
                MaxNativeAdView.b(target as MaxNativeAd, view)
            }
            19 -> {
                com.inmobi.media.N6.a(target as com.inmobi.media.N6, view)
            }
            20 -> {
                target as NewPrivacyActivity
                NewPrivacyActivity.DEFAULT_FLAG
                target.tryShowAd(false)
            }
            21 -> {
                (target as AppCompatTextView).callOnClick()
            }
            22 -> {
                target as NotificationSettingsActivity
                NotificationSettingsActivity.DEFAULT_FLAGS
                target.onBackPressedDispatcher.onBackPressed()
            }
            23 -> {
                target as NotificationFragment
                NotificationFragment.TAG
                val context = target.requireContext()
                // The popup is anchored to the clicked view, which is what the anchor check
                // further down depends on.
                val popupMenu = PopupMenuWrapper(context, view)
                MenuXmlInflater(context).inflate(R.menu.notifications_options_menu, popupMenu.menu)
                // Force the item icons to show through the popup helper kept in a private field
                try {
                    // The helper is reached through reflection on the private field mPopup. If
                    // that fails, the stack trace is printed and the menu still opens, just
                    // without forced icons.
                    val declaredField = PopupMenuWrapper::class.java.getDeclaredField("mPopup")
                    declaredField.isAccessible = true
                    val helper = declaredField.get(popupMenu) as PopupHelper
                    helper.forceShowIcon = true
                    helper.popupForceShowIcon(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The menu's one item, "delete all", is handled by the fragment's news-list menu callback.
                popupMenu.itemClickListener = PopupMenuWrapper.OnMenuItemClickListener {
                    MultiValueWrapper(target, 9).onMenuItemClick(popupMenu.menu as MenuModel, it)
                }
                val popupHelper = popupMenu.popupHelper
                // A click while the popup is already open does nothing. Otherwise the popup is
                // shown with zero x and y offsets.
                if (!popupHelper.isShowing()) {
                    if (popupHelper.anchorView == null) {
                        throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                    }
                    popupHelper.showPopup(0, 0, false, false)
                }
            }
            24 -> {
                (target as CommentReasonDialog).dismiss()
            }
            25 -> {
                (target as com.google.android.material.textfield.j).also {
                    it.f?.let { editText ->
                        val cursorPosition = editText.selectionEnd
                        // Toggles masking: masked text becomes plain and plain text becomes
                        // masked.
                        if (it.f?.transformationMethod is PasswordTransformationMethod) {
                            it.f.transformationMethod = null
                        } else {
                            it.f.transformationMethod = PasswordTransformationMethod.getInstance()
                        }
                        if (cursorPosition >= 0) {
                            it.f.setSelection(cursorPosition)
                        }
                        it.q()
                    }
                }
            }
            26 -> {
                target as RegionAndLanguageActivity
                RegionAndLanguageActivity.DEFAULT_FLAG
                target.onContinueClick()
            }
            27 -> {
                (target as SummaryNewsHolder).summaryView.callOnClick()
            }
            28 -> {
                (target as CommentDialog).dismiss()
            }
            else -> {
                (target as CommentDialog).dismiss()
            }
        }
    }
}

package app.core

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elteren.news.radar.ui.location.EditLocationActivity
import info.garlalix.location.model.GeoLocation

/** Told when a row of the location page is picked: its location and the row's item. */
interface LocationItemActionListener {
    fun onSelected(location: GeoLocation?, itemType: EditLocationItemUiState)
}

/** The location page's buttons, chosen by [kind]: 0 the back button, 1 the GPS row's enable button. */
class EditLocationClickListener(val activity: EditLocationActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> {
                // Asks for the location permission; its result refreshes the list.
                @Suppress("UNCHECKED_CAST")
                (activity.locationSettingsLauncher as ActivityResultLauncher<Array<String>>?)
                    ?.launch(AppUtils.locationPermissions)
            }
        }
    }
}

/**
 * Watches a search field. The clear/submit form (kinds 0, 1, 2) shows the clear button and enables
 * submit while there is text; the location page form searches as the text changes.
 */
class SearchTextWatcher private constructor(
    private val clearButton: View?,
    private val submitButton: View?,
    private val activity: EditLocationActivity?,
    val kind: Int
) : TextWatcher {

    constructor(clearButton: View, submitButton: View, kind: Int) : this(clearButton, submitButton, null, kind)

    constructor(activity: EditLocationActivity, kind: Int) : this(null, null, activity, kind)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        val page = activity
        if (page != null) {
            page.viewModel.search(text.trim())
            return
        }
        clearButton?.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        submitButton?.isEnabled = text.isNotBlank()
    }
}

/** The search icon of a search field: a tap puts the focus in the field. */
class SearchClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        view?.requestFocus()
    }
}

/** Activity results of the screens, chosen by [kind]; 23 is the location page's settings result. */
class ActivityResultHandler(val activity: Any, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // Whatever the user chose, the list is read again.
            else -> (activity as EditLocationActivity).refreshLocations()
        }
    }
}

/** Makes the factory of a screen's view model, chosen by [kind]; 4 is the location page's. */
class ViewModelFactoryProducer(val kind: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            LocationViewModel(Analytics.application(), Analytics.locationRepository()) as Any as T
    }
}

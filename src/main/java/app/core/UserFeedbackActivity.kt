/*
 * Builds the feedback screen in code: a multi-line text field with an OK button under it. onCreate
 * decodes the news from the intent, and each click on the button may send the trimmed text for
 * that news before closing the screen.
 */
package app.core

import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import info.garlalix.news.model.News
import kotlinx.coroutines.launch

/**
 * Lets the user report a problem with a news (passed as JSON under
 * [Constants.EXTRA_KEY_FEEDBACK_NEWS]): the text typed is sent as the news's feedback.
 */
class UserFeedbackActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or JSON that fails to decode leaves news null; the screen still opens,
        // but a click then only closes it.
        val news = intent.getStringExtra(Constants.EXTRA_KEY_FEEDBACK_NEWS)?.let {
            try {
                JSON.decodeFromString(it, News::class.java)
            } catch (e: Exception) {
                null
            }
        }
        // 16 dp in pixels, e.g. 32 px at density 2.0.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val input = EditText(this).apply { minLines = 4; gravity = Gravity.TOP or Gravity.START }
        val send = Button(this).apply { setText(android.R.string.ok) }
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(input, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(send, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        setContentView(root)
        send.setOnClickListener {
            val text = input.text.toString().trim()
            // Text that is empty or only whitespace sends nothing.
            if (text.isNotEmpty() && news != null) {
                // launch returns at once, so finish() below does not wait for the report to be
                // sent.
                Analytics.scope.launch {
                    Analytics.newsRepository().reportFeedback(news.id, news.sourceId, text)
                }
            }
            // Runs on every click, whether or not feedback was sent.
            finish()
        }
    }
}

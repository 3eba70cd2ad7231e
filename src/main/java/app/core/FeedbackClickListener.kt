/*
 * One listener class serves two buttons, chosen by action. With 0, it sends the typed text as an
 * event and shows a success toast. With any other value, it clears the input field.
 */
package app.core

import android.view.View
import android.widget.Toast
import com.elteren.news.radar.R

class FeedbackClickListener(private val binding: LocationEmptyBinding, private val action:Int):
    View.OnClickListener {
    override fun onClick(v: View) {
        when(action){
            0->{
                Analytics.tracker().sendEvent("loc_result_send","content" to binding.input.text.toString())
                Toast.makeText(v.context, R.string.submit_success, Toast.LENGTH_SHORT).show()
            }
            else->{
                binding.input.setText("")
            }
        }
    }

}

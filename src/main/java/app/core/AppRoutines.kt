package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.room.RoomDatabase
import com.elteren.news.radar.ui.follow.ChannelsActivity
import java.util.concurrent.Callable

/** Navigation shortcuts of the news lists. */
object AppRoutines {
    /** Opens the channel discovery page, reached from [from]. */
    @JvmStatic
    fun openChannels(context: Context, from: String) {
        val intent = Intent(context, ChannelsActivity::class.java).putExtra("from", from)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Runs the database [task] of [database] in a transaction, off the calling thread. */
    @JvmStatic
    suspend fun <R> performSuspending(database: RoomDatabase, task: Callable<R>): R =
        RoomCoroutines.execute(database, task)
}

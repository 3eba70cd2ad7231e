/*
 * Packs many unrelated orderings into one Comparator. methodId picks a branch of compare, and each
 * branch casts both arguments to the type it expects before comparing one or more of their fields.
 * Callers must pair an id with elements of the matching type, because a wrong or null element
 * makes the cast throw. Most branches sort ascending. Ids 0, 1, 2, 4, 5, 8 and 16 put larger
 * values first, and so does 22 when both ecpm values are positive. The companion holds three
 * shared instances and the provider ranking used by id 15.
 */
package app.core

import android.os.Message
import android.os.SystemClock
import android.service.notification.StatusBarNotification
import android.view.View
import androidx.core.view.ViewCompat
import com.lanbelor.ads.ad.adapter.core.SortAlgorithmCore
import com.lanbelor.ads.data.AdData
import info.garlalix.news.model.News
import java.io.File

class SortComparator<T>(val methodId: Int) : Comparator<T?> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(o1: T?, o2: T?): Int = when (methodId) {
        // Newest first; an item without a time goes before the others
        0 -> {
            val old = o1 as SortableItem<*>
            val cur = o2 as SortableItem<*>
            val oldTime = old.time
            if (oldTime == null) {
                -1
            } else {
                val curTime = cur.time
                // Example: o1 time 5 and o2 time 9 give 9.compareTo(5), a positive result, so the
                // later item sorts first.
                if (curTime == null) 1 else curTime.compareTo(oldTime)
            }
        }

        // Uses the same rule as id 0: later times first, and a first argument without a time sorts
        // before the second.
        1 -> {
            val old = o1 as SortableItem<*>
            val cur = o2 as SortableItem<*>
            val oldTime = old.time
            if (oldTime == null) {
                -1
            } else {
                val curTime = cur.time
                if (curTime == null) 1 else curTime.compareTo(oldTime)
            }
        }

        // Applies the id 0 rule to TimedItem times.
        2 -> {
            val old = o1 as TimedItem
            val cur = o2 as TimedItem
            val oldTime = old.time
            if (oldTime == null) {
                -1
            } else {
                val curTime = cur.time
                if (curTime == null) 1 else curTime.compareTo(oldTime)
            }
        }
        // Ascending by element 0 only, so both arrays need at least one element; [2] against [7]
        // gives -5.
        3 -> {
            val oldArray = o1 as IntArray
            val arr = o2 as IntArray
            (oldArray[0] - arr[0])
        }
        // Highest revenue first; a controller without revenue counts as -1
        4 -> {
            // o2 goes into compareValues first, which reverses the order: revenues of 3.0 for o1
            // and 1.0 for o2 give compareValues(1.0, 3.0) = -1, so o1 sorts first.
            val revenue = (o2 as AdController3).revenue()
            val score = if (revenue <= 0.0) -1.0 else revenue
            val revenue1 = (o1 as AdController3).revenue()
            compareValues(score, if (revenue1 <= 0.0) -1.0 else revenue1)
        }

        // Higher ecpm first, because o2 is compared before o1.
        5 -> compareValues((o2 as AdData).ecpm, (o1 as AdData).ecpm)
        // Ascending by key; compareValues puts a null key before any non-null one.
        6 -> compareValues((o1 as KeyedEntry).key, (o2 as KeyedEntry).key)
        // Ascending by score, the same rule as id 10.
        7 -> compareValues((o1 as ScoredEntry).score, (o2 as ScoredEntry).score)
        // Highest Z first
        8 -> {
            val z = ViewCompat.getZ(o1 as View)
            val z1 = ViewCompat.getZ(o2 as View)
            if (z > z1) -1 else if (z < z1) 1 else 0
        }

        // Ascending position, computed by subtraction.
        9 -> (o1 as PositionedItem).position - (o2 as PositionedItem).position
        10 -> compareValues((o1 as ScoredEntry).score, (o2 as ScoredEntry).score)
        11 -> {
            val oldTask = o1 as PrefetchOrder
            val curTask = o2 as PrefetchOrder
            val view = oldTask.view
            // Entries that hold a view come before entries without one; when both or neither have
            // a view, immediate entries come first.
            if ((view == null) != (curTask.view == null)) {
                if (view == null) 1 else -1
            } else {
                val immediate = oldTask.immediate
                if (immediate == curTask.immediate) {
                    // When immediacy is equal, higher viewVelocity comes first and smaller
                    // distanceToItem breaks ties. Velocities of 3 for o1 and 5 for o2 give 2, so
                    // o2 sorts first.
                    val velocityDiff = curTask.viewVelocity - oldTask.viewVelocity
                    if (velocityDiff != 0) velocityDiff else oldTask.distanceToItem - curTask.distanceToItem
                } else if (!immediate) {
                    1
                } else {
                    -1
                }
            }
        }

        12 -> (o1 as SequencedItem).sequence - (o2 as SequencedItem).sequence
        // Ids 13 and 14 both use natural order, so each element must implement Comparable.
        13 -> (o1 as Comparable<Any?>).compareTo(o2 as Comparable<Any?>)
        14 -> (o1 as Comparable<Any?>).compareTo(o2 as Comparable<Any?>)

        15 -> {
            // Null and unknown providers both get rank 4, so gps, fused and network come before
            // them, in that order.
            val a = providerRank(o1 as String?)
            val b = providerRank(o2 as String?)
            compareValues(a, b) // lower rank comes first
        }

        // File names in reverse alphabetical order.
        16 -> compareValues((o2 as File).name, (o1 as File).name)
        // Oldest modification time first.
        17 -> compareValues((o1 as File).lastModified(), (o2 as File).lastModified())
        18 -> (o1 as OrderedItem).order - (o2 as OrderedItem).order
        // Earliest posted notification first.
        19 -> compareValues((o1 as StatusBarNotification).postTime, (o2 as StatusBarNotification).postTime)
        20 -> {
            val a = o1 as PushWorkEntity
            // The remaining delay is createAt plus delayTime minus the current elapsed realtime.
            // The entry due soonest sorts first, including an overdue one whose value is negative.
            val remaining = (a.createAt + a.delayTime) - SystemClock.elapsedRealtime()
            val b = o2 as PushWorkEntity
            val remaining2 = (b.createAt + b.delayTime) - SystemClock.elapsedRealtime()
            remaining.compareTo(remaining2)
        }

        // Earliest message time first.
        21 -> compareValues((o1 as Message).getWhen(), (o2 as Message).getWhen())
        22 -> {
            val oldValue = o1 as SortAlgorithmCore.SortTemplate
            val curValue = o2 as SortAlgorithmCore.SortTemplate
            // If either ecpm is zero or negative, only step decides, in ascending order.
            if (oldValue.ecpm <= 0.0 || curValue.ecpm <= 0.0) {
                oldValue.step - curValue.step
            } else {
                // With both ecpm values positive, higher ecpm comes first and step breaks ties. An
                // ecpm of 2.0 for o1 against 3.0 for o2 returns 1, so o2 comes first.
                when {
                    curValue.ecpm > oldValue.ecpm -> 1
                    curValue.ecpm < oldValue.ecpm -> -1
                    else -> oldValue.step - curValue.step
                }
            }
        }

        23 -> {
            val oldNewsItem = o1 as NewsPushEntity
            val newsItem = o2 as NewsPushEntity
            compareValues(oldNewsItem.cacheTime, newsItem.cacheTime)
        }

        24 -> {
            val curView = o1 as View
            val nextView = o2 as View
            // Views are ordered top to bottom by their top edge.
            curView.top - nextView.top
        }

        25 -> {
            val oldItem = o1 as PriorityItem
            val curItem = o2 as PriorityItem
            // Lower priority value first.
            oldItem.priority - curItem.priority
        }

        else -> compareValues((o1 as ValueItem).value, (o2 as ValueItem).value)
    }

    companion object {
        @JvmField
        val SORT_BY_DATE_DESC: SortComparator<Any> = SortComparator(0)
        @JvmField
        val SORT_BY_DATE_ASC: SortComparator<Any> = SortComparator(1)
        @JvmField
        val SORT_BY_PRIORITY: SortComparator<Any> = SortComparator(2)
        /**
         * Ranks the location provider names compared by id 15; a lower rank sorts earlier.
         */
        private fun providerRank(provider: String?): Int = when (provider) {
            "gps" -> 1
            "fused" -> 2
            "network" -> 3
            else -> 4
        }
    }
}

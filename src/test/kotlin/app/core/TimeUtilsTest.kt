/*
 * Checks TimeUtils against the live clock under Robolectric, covering relative news times and the
 * remaining part of a push period.
 */
package app.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

/** The time rules that the news lists and the push strategies rest on (the plain Application: App is not in the build yet). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimeUtilsTest {
    @Test
    fun newsTimeIsRelativeWithinTheYearAndADateBeforeIt() {
        val now = System.currentTimeMillis()
        // 5 * 60 * 1000 = 300,000 ms, which is five minutes; the Int product widens to Long in the
        // subtraction.
        val fiveMinutesAgo = now - 5 * 60 * 1000
        val sameYear = Calendar.getInstance().apply { timeInMillis = fiveMinutesAgo }
            .get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
        // This check is skipped when five minutes back falls in the previous year, that is, in the
        // first five minutes of a year.
        if (sameYear) assertEquals("5 minutes ago", TimeUtils.formatRelativeTime(fiveMinutesAgo))
        val lastYear = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }
        assertTrue(TimeUtils.formatRelativeTime(lastYear.timeInMillis).contains(lastYear.get(Calendar.YEAR).toString()))
    }

    @Test
    fun remainingTimeOfAPushPeriodNeverGoesBelowZero() {
        val now = System.currentTimeMillis()
        assertEquals(0L, TimeUtils.remainingMillis(now - 10_000, 5_000))
        // The range allows up to a second to pass between this read of now and the call.
        assertTrue(TimeUtils.remainingMillis(now, 60_000) in 59_000..60_000)
    }
}

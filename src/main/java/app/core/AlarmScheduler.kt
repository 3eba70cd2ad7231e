/*
 * Sets and cancels exact alarms that send an ACTION_DELAY_MET intent for one work generation to
 * SystemAlarmService. Each work generation gets a system id stored in the database's SystemIdInfo
 * table. That id is used as the PendingIntent request code, so both methods must build the same
 * intent for a later cancel to match the alarm that was set.
 */
package app.core

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemalarm.SystemAlarmService
import androidx.core.app.AlarmManagerCompat as AlarmCompat
import androidx.work.Logger as ExceptionEventLimit
import androidx.work.impl.model.SystemIdInfo as SystemIdEntry
import androidx.work.impl.model.WorkGenerationalId as WorkGenerationKey

object AlarmScheduler {
    const val ALARM_ID = 0

    init {
        ExceptionEventLimit.tagWithPrefix("Alarms")
    }

    /**
     * Rebuilds the same service intent that scheduleAlarm uses, with the work id written into it.
     * With FLAG_NO_CREATE the lookup returns null when no matching PendingIntent exists, and
     * nothing is cancelled then.
     */
    fun cancelAlarm(context: Context, workGenerationId: WorkGenerationKey, systemId: Int) {
        val alarmManager = context.getSystemService("alarm") as AlarmManager?
        val component = AlarmIntents.TAG
        val createDelayMetIntent = Intent(context, SystemAlarmService::class.java)
        createDelayMetIntent.setAction("ACTION_DELAY_MET")
        AlarmIntents.writeWorkId(createDelayMetIntent, workGenerationId)
        // FLAG_NO_CREATE | FLAG_IMMUTABLE
        val pIntent = PendingIntent.getService(context, systemId, createDelayMetIntent, 603979776)
        if (pIntent != null && alarmManager != null) {
            ExceptionEventLimit.get()
            workGenerationId.toString()
            alarmManager.cancel(pIntent)
        }
    }

    /**
     * alarmTime is passed to setExact with type 0, which is AlarmManager.RTC_WAKEUP, so it is a
     * wall-clock time in milliseconds.
     */
    fun scheduleAlarm(context: Context, workDatabase: WorkDatabase, workGenerationId: WorkGenerationKey, alarmTime: Long) {
        val systemIdInfoDao = workDatabase.systemIdInfoDao()
        val existingIdInfo = systemIdInfoDao.getSystemIdInfo(workGenerationId)
        // A stored id is reused: the earlier alarm under that request code is cancelled, then the
        // alarm is set again for the new time.
        if (existingIdInfo != null) {
            val alarmId = existingIdInfo.systemId
            cancelAlarm(context, workGenerationId, alarmId)
            val alarmManager = context.getSystemService("alarm") as AlarmManager?
            val component = AlarmIntents.TAG
            val delayIntent = Intent(context, SystemAlarmService::class.java)
            delayIntent.setAction("ACTION_DELAY_MET")
            AlarmIntents.writeWorkId(delayIntent, workGenerationId)
            // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
            val pIntent = PendingIntent.getService(context, alarmId, delayIntent, 201326592)
            if (alarmManager != null) {
                AlarmCompat.setExact(alarmManager, 0, alarmTime, pIntent)
                return
            }
            return
        }
        val db = WorkDatabaseHolder(workDatabase, 0)
        // With no stored id, a fresh one is taken from a database transaction and saved before the
        // alarm is set, so a later call for the same generation finds it.
        val nextId = (workDatabase.runInTransaction(BackgroundTaskCallable(db, 2)) as Number).toInt()
        systemIdInfoDao.insertSystemIdInfo(SystemIdEntry(workGenerationId.workSpecId, workGenerationId.generation, nextId))
        val alarmManager2 = context.getSystemService("alarm") as AlarmManager?
        val component2 = AlarmIntents.TAG
        val delayIntent2 = Intent(context, SystemAlarmService::class.java)
        delayIntent2.setAction("ACTION_DELAY_MET")
        AlarmIntents.writeWorkId(delayIntent2, workGenerationId)
        val pIntent2 = PendingIntent.getService(context, nextId, delayIntent2, 201326592)
        // Without an AlarmManager no alarm is set, but the new id row stays in the database.
        if (alarmManager2 != null) {
            AlarmCompat.setExact(alarmManager2, 0, alarmTime, pIntent2)
        }
    }
}

/*
 * Plays one of four roles, chosen by the object held in recaptcha: a disk cache key updater over
 * an 8-byte buffer, a class-pair matcher over a list, a precipitation unit click handler for a
 * UnitSettingActivity, or a Task continuation running a RecaptchaAction. Each method casts
 * recaptcha to the type it needs, so calling a method on an instance built for another role throws
 * ClassCastException.
 */
package app.core

import android.util.Log
import app.core.DigestUpdater as OptionSelectListener
import com.google.android.recaptcha.RecaptchaException as RecaptchaException2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import info.garlalix.weather.ui.ui.unit.UnitSettingActivity
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest

class RecaptchaContinuation : DigestKeyUpdater, OptionSelectListener,
    Continuation<RecaptchaTasksClient, Task<String>> {
    val recaptcha: Any

    constructor(recaptcha: Any) {
        this.recaptcha = recaptcha
    }

    /**
     * Kind 2 gets an 8-byte buffer for updateDiskCacheKey; any other kind gets an empty pair list
     * for matchingClasses.
     */
    constructor(kind: Int) {
        recaptcha = when (kind) {
            2 -> ByteBuffer.allocate(8)
            else -> ArrayList<ClassPair>()
        }
    }

    override fun updateDiskCacheKey(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {
        val longValue = value as Long
        digest.update(keyBytes)
        val buffer = recaptcha as ByteBuffer
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            digest.update(buffer.putLong(longValue).array())
        }
    }

    @Synchronized
    fun matchingClasses(sourceClass: Class<*>, targetClass: Class<*>): ArrayList<Class<*>> {
        val classes = ArrayList<Class<*>>()
        // A direct subtype match returns at once. Otherwise targetClass is added once for every
        // registered pair that bridges the two classes, so duplicates are possible and no match
        // yields an empty list.
        if (targetClass.isAssignableFrom(sourceClass)) {
            classes.add(targetClass)
            return classes
        }
        @Suppress("UNCHECKED_CAST")
        for (pair in recaptcha as ArrayList<ClassPair>) {
            if (pair.fromClass.isAssignableFrom(sourceClass) && targetClass.isAssignableFrom(pair.toClass)) {
                classes.add(targetClass)
            }
        }
        return classes
    }

    override fun onUnitClick(index: Int) {
        val unitManager = (recaptcha as UnitSettingActivity).viewModel
        val unit = unitManager.precUnits[index]
        if (!unitManager.precUnits.contains(unit)) {
            throw IllegalArgumentException("error wind speed unit at WeatherUnitManagerImpl.setupPrec")
        }
        // The chosen unit is stored in the map and in prefs, and then published under PREC_UNIT.
        // An index outside precUnits throws before any of this.
        unitManager.unitMap.put("prec_unit", unit)
        val settings = WeatherServices.getPrefs()
        settings.precUnit = unit
        unitManager.changes.publish(mapOf("PREC_UNIT" to unit))
    }

    override fun then(task: Task<RecaptchaTasksClient>): Task<String> {
        return if (task.isSuccessful()) {
            task.getResult().executeTask(recaptcha as RecaptchaAction)
        } else {
            // A failed task with no exception throws here.
            val exception = Preconditions.checkNotNull(task.getException())
            if (exception !is RecaptchaException2) {
                return Tasks.forException(exception)
            }
            if (Log.isLoggable("RecaptchaHandler", 4)) {
                exception.message
            }
            // A RecaptchaException is turned into a successful task; any other failure is passed
            // on as a failed task.
            Tasks.forResult("")
        }
    }
}

/*
 * Settings collect in this object through fluent setters that return it, plain setters and
 * properties, and no NotificationCompat.Builder is touched until build. Each build call makes a
 * fresh builder, copies every set value, and adds the stored actions and extenders in the order
 * they were added. The private flags word is shared state: setFlag and setAutoCancel change it.
 * build reads ongoing, auto-cancel and the full-screen high-priority hint from its bits, then ORs
 * the whole word into the built notification's flags.
 */
package app.core

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.LocusIdCompat

/**
 * Collects a push notification's settings as properties and builds it on a
 * NotificationCompat.Builder for [channelId]. Fields set directly on [notification] (icon,
 * deleteIntent) are kept in the built notification.
 */
class NotificationBuilder(val context: Context, var channelId: String) {
    /**
     * This object only holds values: build reads just its icon and deleteIntent, so any other
     * field set on it never reaches the built notification.
     */
    val notification = Notification()
    var color: Int = 0
    var contentTitle: CharSequence? = null
    /**
     * The setter is renamed on the JVM because setContentIntent below would otherwise have the
     * same JVM signature as this property's setter.
     */
    @set:JvmName("assignContentIntent")
    var contentIntent: PendingIntent? = null
    var fullScreenIntent: PendingIntent? = null
    var contentView: RemoteViews? = null
    var bigContentView: RemoteViews? = null
    var headsUpContentView: RemoteViews? = null
    /**
     * Passed to the builder unchanged; the default 0 is NotificationCompat's default priority,
     * just as visibility 0 is private visibility.
     */
    var priority: Int = 0
    var visibility: Int = 0
    var silent: Boolean = false
    var groupKey: String? = null
    var shortcutId: String? = null
    var locusId: LocusIdCompat? = null
    // The tag the caller posts the notification under; not part of the notification itself.
    var tag: String? = null
    // What the push shows, for the caller's bookkeeping.
    @set:JvmName("assignPushData")
    var pushData: Any? = null

    // Custom views as NotificationCompat names them; the same views as above.
    var customContentView: RemoteViews?
        get() = contentView
        set(value) {
            contentView = value
        }
    var customBigContentView: RemoteViews?
        get() = bigContentView
        set(value) {
            bigContentView = value
        }
    var customHeadsUpContentView: RemoteViews?
        get() = headsUpContentView
        set(value) {
            headsUpContentView = value
        }

    private var style: NotificationCompat.Style? = null
    private var onlyAlertOnce = false
    private var flags = 0
    private val actions = ArrayList<NotificationCompat.Action>()
    private val extenders = ArrayList<NotificationCompat.Extender>()

    fun setStyle(style: NotificationCompat.Style?): NotificationBuilder {
        this.style = style
        return this
    }

    fun setContentTitle(title: CharSequence?): NotificationBuilder {
        // Only this path cuts the title; assigning contentTitle directly stores it at full length.
        contentTitle = limitLength(title)
        return this
    }

    fun setAutoCancel(autoCancel: Boolean): NotificationBuilder = setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel)

    fun setOnlyAlertOnce(onlyAlertOnce: Boolean): NotificationBuilder {
        this.onlyAlertOnce = onlyAlertOnce
        return this
    }

    /** Sets or clears Notification flag bits, e.g. 2 for ongoing, 16 for auto-cancel. */
    fun setFlag(mask: Int, value: Boolean): NotificationBuilder {
        // Example: starting from 0, setFlag(16, true) gives 16, then setFlag(2, true) gives 18,
        // and setFlag(16, false) leaves 2.
        flags = if (value) flags or mask else flags and mask.inv()
        return this
    }

    fun addAction(icon: Int, title: CharSequence?, intent: PendingIntent?): NotificationBuilder {
        actions.add(NotificationCompat.Action(icon, title, intent))
        return this
    }

    fun extend(extender: NotificationCompat.Extender): NotificationBuilder {
        extenders.add(extender)
        return this
    }

    fun setViewNoExpand(views: RemoteViews) {
        contentView = views
    }

    fun setViewExpand(views: RemoteViews) {
        bigContentView = views
    }

    fun setPushData(data: Any?) {
        pushData = data
    }

    fun setContentIntent(intent: PendingIntent?) {
        contentIntent = intent
    }

    fun setDeletePendingIntent(intent: PendingIntent?) {
        notification.deleteIntent = intent
    }

    fun build(): Notification {
        val builder = NotificationCompat.Builder(context, channelId)
        // An icon of 0 means none was set, so the builder's small icon is left as it is.
        if (notification.icon != 0) {
            builder.setSmallIcon(notification.icon)
        }
        builder.setColor(color)
        builder.setContentTitle(contentTitle)
        builder.setContentIntent(contentIntent)
        builder.setDeleteIntent(notification.deleteIntent)
        fullScreenIntent?.let {
            // The high-priority bit of flags decides whether the full-screen intent is marked high
            // priority.
            builder.setFullScreenIntent(it, flags and Notification.FLAG_HIGH_PRIORITY != 0)
        }
        contentView?.let { builder.setCustomContentView(it) }
        bigContentView?.let { builder.setCustomBigContentView(it) }
        headsUpContentView?.let { builder.setCustomHeadsUpContentView(it) }
        builder.setPriority(priority)
        builder.setVisibility(visibility)
        builder.setSilent(silent)
        builder.setOnlyAlertOnce(onlyAlertOnce)
        builder.setOngoing(flags and Notification.FLAG_ONGOING_EVENT != 0)
        builder.setAutoCancel(flags and Notification.FLAG_AUTO_CANCEL != 0)
        groupKey?.let { builder.setGroup(it) }
        shortcutId?.let { builder.setShortcutId(it) }
        locusId?.let { builder.setLocusId(it) }
        style?.let { builder.setStyle(it) }
        for (action in actions) {
            builder.addAction(action)
        }
        for (extender in extenders) {
            builder.extend(extender)
        }
        val built = builder.build()
        // ORing keeps the bits the builder set and also adds any bits of flags that have no
        // builder setter, such as the high-priority bit.
        built.flags = built.flags or flags
        return built
    }

    companion object {
        private const val MAX_CHARSEQUENCE_LENGTH = 5 * 1024

        /** Cuts notification text to the 5,120 characters the system keeps. */
        @JvmStatic
        fun limitLength(text: CharSequence?): CharSequence? {
            if (text == null) return null
            // Example: a 6,000-character title comes back as its first 5,120 characters, while one
            // of exactly 5,120 is returned as is.
            return if (text.length > MAX_CHARSEQUENCE_LENGTH) text.subSequence(0, MAX_CHARSEQUENCE_LENGTH) else text
        }
    }
}

package app.core

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.LocusIdCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat

// The parts of a conversation push: its sender, its launcher shortcut and its messaging style.

typealias ConversationLocus = LocusIdCompat

/** The sender of a conversation push. */
class ChatPerson {
    var name: CharSequence? = null
    var icon: IconCompat? = null
    var uri: String? = null
    var key: String? = null
    var isBot: Boolean = false
    var isImportant: Boolean = false

    fun toPerson(): Person = Person.Builder()
        .setName(name)
        .setIcon(icon)
        .setUri(uri)
        .setKey(key)
        .setBot(isBot)
        .setImportant(isImportant)
        .build()
}

/** The long-lived launcher shortcut a conversation push belongs to. */
class ShortcutData {
    var context: Context? = null
    var id: String? = null
    var locusId: LocusIdCompat? = null
    var persons: Array<ChatPerson>? = null
    var isLongLived: Boolean = false
    var icon: IconCompat? = null
    var shortLabel: CharSequence? = null
    var intents: Array<Intent>? = null

    /** The shortcut as the system takes it; context, id, label and intents must be set. */
    fun toShortcutInfo(): ShortcutInfoCompat {
        val builder = ShortcutInfoCompat.Builder(context!!, id!!)
            .setShortLabel(shortLabel!!)
            .setIntents(intents!!)
            .setLongLived(isLongLived)
            .setLocusId(locusId)
        icon?.let { builder.setIcon(it) }
        persons?.let { people -> builder.setPersons(Array(people.size) { people[it].toPerson() }) }
        return builder.build()
    }
}

/** The messaging style of a conversation push sent by [person]. */
fun ConversationStyle(person: ChatPerson): NotificationCompat.MessagingStyle =
    NotificationCompat.MessagingStyle(person.toPerson())

/** One message of a conversation push, sent by [person] at [timestamp] (epoch ms). */
fun ConversationMessage(text: CharSequence?, timestamp: Long, person: ChatPerson): NotificationCompat.MessagingStyle.Message =
    NotificationCompat.MessagingStyle.Message(text, timestamp, person.toPerson())

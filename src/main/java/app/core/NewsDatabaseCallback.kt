package app.core

import androidx.room.RoomDatabase

/**
 * The callback NewsDatabase is built with (kind 14). The open delegate hands it the create, open
 * and destructive-migration events; it adds no work of its own to them (old cached pages are
 * trimmed by InitWork through NewsRepository.deleteNewsBefore).
 */
class NewsDatabaseCallback(val kind: Int) : RoomDatabase.Callback()

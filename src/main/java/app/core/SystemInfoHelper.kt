/*
 * Serves three roles through untyped slots that callers fill before use. It acts as a DAO over a
 * WorkManager database that inserts and looks up SystemIdInfo rows, as a cursor mapper that builds
 * LimitInfo, and as an updater of a ViewPager2's page accessibility actions. Each method casts the
 * slots it needs, so a slot holding another type fails with ClassCastException.
 */
package app.core

import android.database.Cursor
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase_Impl

class SystemInfoHelper {
    /**
     * The DAO methods cast this to WorkDatabase_Impl, and setupAccessibilityActions casts it to
     * DelegatingHolder as the next-page command.
     */
    var database: Any? = null
    /**
     * Holds the TaskWrapper insert adapter for insertSystemInfo, and the PreviousPageCommand in
     * the accessibility role.
     */
    var dao: Any? = null
    var extra: Any? = null
    var pager: Any? = null

    /** As the limit-platform DAO of AdsDatabase_Impl: its insert adapter is [dao], the one the insert calls use. */
    var insertAdapter: Any?
        get() = dao
        set(value) {
            dao = value
        }

    /** As the limit-platform DAO: its update adapter is [extra]. */
    var updateAdapter: Any?
        get() = extra
        set(value) {
            extra = value
        }

    /** As the limit-platform DAO: the statement that deletes every platform limit. */
    var statement: Any? = null

    companion object {
        @JvmStatic
        fun fromCursor(helper: SystemInfoHelper, cursor: Cursor): LimitInfo {
            // getColumnIndex gives -1 for an absent column, so each missing column leaves that
            // LimitInfo field at its default instead of failing.
            val nameIndex = cursor.getColumnIndex("platform_id")
            val createdAtIndex = cursor.getColumnIndex("limit_start_timestamp")
            val displaySecondsIndex = cursor.getColumnIndex("limit_duration")

            val item = LimitInfo()

            if(nameIndex != -1) {
                item.platformId = cursor.getString(nameIndex)
            }

            if(createdAtIndex != -1) {
                item.limitStartTimestamp = cursor.getLong(createdAtIndex)
            }

            if(displaySecondsIndex != -1) {
                item.limitDuration = cursor.getLong(displaySecondsIndex)
            }


            return item
        }

    }


    fun insertSystemInfo(systemIdInfo: SystemIdRecord) {
        val database: BaseDatabase = this.database as WorkDatabase_Impl
        // The thread is checked before the transaction opens. endTransaction in finally commits
        // only if setTransactionSuccessful ran, so an insert that throws is rolled back.
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            (dao as TaskWrapper).insert(systemIdInfo)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun findSystemInfo(id: GenerationalWorkId): SystemIdRecord? {
        val string = id.workSpecId
        val i = id.generation

        val database: BaseDatabase = this.database as WorkDatabase_Impl
        val acquire = RoomStatement.acquire(2, "SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?")
        // A null workSpecId is bound as SQL NULL. Because work_spec_id=NULL is never true in SQL,
        // that lookup returns null. For an id of ("a", 2), the bindings are "a" and then 2.
        if (string == null) {
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, string)
        }
        acquire.bindLong(2, i.toLong())
        database.assertNotMainThread()
        var query: Cursor? = QueryRunner.query(database, acquire)
        try {
            // A missing column throws here, and the catch still closes the cursor and releases the
            // statement before rethrowing.
            val columnIndex = CursorHelper.getColumnIndexOrThrow(query!!, "work_spec_id")
            val columnIndex2 = CursorHelper.getColumnIndexOrThrow(query, "generation")
            val columnIndex3 = CursorHelper.getColumnIndexOrThrow(query, "system_id")
            var systemIdInfo: SystemIdRecord? = null
            var string2: String? = null
            // Only the first row is read, and an empty result yields null.
            if (query.moveToFirst()) {
                if (!query.isNull(columnIndex)) {
                    string2 = query.getString(columnIndex)
                }
                val genId = query.getInt(columnIndex2)
                val systemId = query.getInt(columnIndex3)
                systemIdInfo = SystemIdRecord(string2, genId, systemId)
            }
            query.close()
            acquire.release()
            return systemIdInfo
        } catch (e: Throwable) {
            query!!.close()
            acquire.release()
            throw e
        }
    }

    fun setupAccessibilityActions() {
        val info = this.dao as PreviousPageCommand
        val info2 = this.database as DelegatingHolder
        val pager = this.pager as ViewPager2


        // All four page actions are removed first, so none left over from an earlier orientation,
        // direction, position or item count survives.
        ViewAccessibility.removeActionWithId(android.R.id.accessibilityActionPageLeft, pager)
        ViewAccessibility.notifyAccessibilityStateChanged(0, pager)
        ViewAccessibility.removeActionWithId(android.R.id.accessibilityActionPageRight, pager)
        ViewAccessibility.notifyAccessibilityStateChanged(0, pager)
        ViewAccessibility.removeActionWithId(android.R.id.accessibilityActionPageUp, pager)
        ViewAccessibility.notifyAccessibilityStateChanged(0, pager)
        ViewAccessibility.removeActionWithId(android.R.id.accessibilityActionPageDown, pager)
        ViewAccessibility.notifyAccessibilityStateChanged(0, pager)


        val adapter = pager.adapter
        // With no adapter, no items, or user input disabled, the pager is left with no page
        // actions at all.
        if (adapter == null) {
            return
        }

        val count = adapter.itemCount
        if (count == 0 || !pager.isUserInputEnabled) {
            return
        }

        // Orientation 0 is horizontal. In a right-to-left layout, the next page is offered as
        // page-left and the previous page as page-right.
        if (pager.orientation == 0) {
            // layout direction 1 is right-to-left
            val rtl =pager.layoutDirection == 1
            val nextActionId = if (rtl) android.R.id.accessibilityActionPageLeft else android.R.id.accessibilityActionPageRight
            val previousActionId = if (rtl) android.R.id.accessibilityActionPageRight else android.R.id.accessibilityActionPageLeft
            // Next requires a later page and previous requires an earlier one. With 3 items, item
            // 0 gets only next, item 1 gets both, and item 2 gets only previous.
            if (pager.currentItem < count - 1) {
                ViewAccessibility.replaceAccessibilityAction(pager, AccessibilityActionInfo(nextActionId), info2)
            }
            if (pager.currentItem > 0) {
                ViewAccessibility.replaceAccessibilityAction(pager, AccessibilityActionInfo(previousActionId), info)
            }
        } else {
            if (pager.currentItem < count - 1) {
                ViewAccessibility.replaceAccessibilityAction(pager, AccessibilityActionInfo(android.R.id.accessibilityActionPageDown), info2)
            }
            if (pager.currentItem > 0) {
                ViewAccessibility.replaceAccessibilityAction(pager, AccessibilityActionInfo(android.R.id.accessibilityActionPageUp), info)
            }
        }
    }
}

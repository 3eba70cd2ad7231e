/*
 * Supplies the SQL text and the parameter binding for one of five write statements, chosen by the
 * type given at construction. Kinds 0 and 3, and any value outside 0 to 3, update a row matched by
 * its key, while kinds 1 and 2 delete rows. createQuery gives the statement text and bind fills
 * its question marks from one entity. The two must agree on the kind and on the placeholder order.
 */
package app.core

/**
 * The database is forced non-null, so passing null throws NullPointerException before the base is
 * built; the base always receives 0, whatever type is given.
 */
class EntityUpdateAdapter(database: LocalDatabase?,
                          type: Int
) : EntityInserter(database!!, 0) {
    /**
     * Read by both createQuery and bind to pick the table; any value other than 0 to 3, negatives
     * included, falls to the WorkSpec branch of each.
     */
    private val kind = type


    /**
     * Under OR ABORT, a constraint violation stops this one statement and undoes its changes
     * without rolling back an enclosing transaction.
     */
    override fun createQuery(): String {
        return when (kind) {
            // Nine placeholders: the eight columns, then id again for the WHERE clause.
            0 ->
                "UPDATE OR ABORT `AdImpressionInfo` SET `id` = ?,`chain_id` = ?,`ad_format` = ?,`placement_id` = ?,`platform_id` = ?,`unit_id` = ?,`value` = ?,`timestamp` = ? WHERE `id` = ?"

            // A single placeholder for the platform to remove; every matching row goes.
            1 ->
                "DELETE FROM `limit_platforms` WHERE `platform_id` = ?"

            2 ->
                "DELETE FROM `NewsBookmarkEntity` WHERE `newsId` = ?"

            // Twenty placeholders: eighteen columns, then newsId and pushType as the two-part
            // WHERE key.
            3 ->
                "UPDATE OR ABORT `NewsPushEntity` SET `newsId` = ?,`title` = ?,`summary` = ?,`link` = ?,`bigImage` = ?,`smallImage` = ?,`commentCount` = ?,`likeCount` = ?,`publishedTime` = ?,`sourceId` = ?,`sourceName` = ?,`sourceIconUrl` = ?,`views` = ?,`videoId` = ?,`pushType` = ?,`cacheTime` = ?,`pushedTime` = ?,`isPush` = ? WHERE `newsId` = ? AND `pushType` = ?"
            else ->
                "UPDATE OR ABORT `WorkSpec` SET `id` = ?,`state` = ?,`worker_class_name` = ?,`input_merger_class_name` = ?,`input` = ?,`output` = ?,`initial_delay` = ?,`interval_duration` = ?,`flex_duration` = ?,`run_attempt_count` = ?,`backoff_policy` = ?,`backoff_delay_duration` = ?,`last_enqueue_time` = ?,`minimum_retention_duration` = ?,`schedule_requested_at` = ?,`run_in_foreground` = ?,`out_of_quota_policy` = ?,`period_count` = ?,`generation` = ?,`required_network_type` = ?,`requires_charging` = ?,`requires_device_idle` = ?,`requires_battery_not_low` = ?,`requires_storage_not_low` = ?,`trigger_content_update_delay` = ?,`trigger_max_content_delay` = ?,`content_uri_triggers` = ? WHERE `id` = ?"
        }
    }

    /**
     * Placeholder indexes are 1-based and follow the column order of the same kind's query text;
     * the entity is cast to that kind's type, so a mismatched object throws ClassCastException.
     */
    public override fun bind(statement: DatabaseStatement, entity: Any?) {
        when (kind) {
            0 -> {
                val adImpressionInfo = entity as AdImpressionInfo
                statement.bindLong(1, adImpressionInfo.id.toLong())
                // A nullable text column is bound with bindNull when absent and bindString
                // otherwise; the same pattern repeats for every nullable column below.
                if (adImpressionInfo.chainId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, adImpressionInfo.chainId)
                }
                statement.bindLong(3, adImpressionInfo.adFormat.toLong())
                if (adImpressionInfo.placementId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, adImpressionInfo.placementId)
                }
                statement.bindLong(5, adImpressionInfo.platformId().toLong())
                if (adImpressionInfo.unitId == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, adImpressionInfo.unitId)
                }
                statement.bindDouble(7, adImpressionInfo.value)
                statement.bindLong(8, adImpressionInfo.timestamp)
                // The id is bound again for WHERE id = ?, so the row is found by the same id it is
                // set to and its key does not change.
                statement.bindLong(9, adImpressionInfo.id.toLong())
            }

            1 -> {
                entity as LimitInfo
                // A null platform binds NULL, and since platform_id = NULL is never true in SQL,
                // nothing is deleted in that case.
                if (entity.platformId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.platformId!!)
                }
            }

            2 -> {
                statement.bindLong(1, (entity as NewsBookmarkEntity).newsId.toLong())
            }

            3 -> {
                entity as NewsPushEntity
                // Both are read once because each is bound twice, as a column value and again as
                // the WHERE key at indexes 19 and 20.
                val newsId = entity.newsId
                val pushType = entity.pushType
                statement.bindLong(1, newsId)
                if (entity.title == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.title)
                }
                if (entity.summary == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.summary)
                }
                if (entity.link == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.link)
                }
                if (entity.bigImage == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.bigImage)
                }
                if (entity.smallImage == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, entity.smallImage)
                }
                statement.bindLong(7, entity.commentCount.toLong())
                statement.bindLong(8, entity.likeCount.toLong())
                statement.bindLong(9, entity.publishedTime)
                statement.bindLong(10, entity.sourceId)
                if (entity.sourceName == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, entity.sourceName)
                }
                if (entity.sourceIconUrl == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, entity.sourceIconUrl)
                }
                statement.bindLong(13, entity.views.toLong())
                if (entity.videoId == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, entity.videoId)
                }
                // A null pushType also makes the WHERE pushType = NULL test false, so such an
                // entity matches no row and nothing is updated.
                if (pushType == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, pushType)
                }
                statement.bindLong(16, entity.cacheTime)
                statement.bindLong(17, entity.pushedTime)
                // Booleans are stored as 1 for true and 0 for false, here and in the WorkSpec
                // branch.
                statement.bindLong(18, (if (entity.isPush) 1L else 0L))
                statement.bindLong(19, entity.newsId)
                if (pushType == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindString(20, pushType)
                }
            }
            else -> {
                // WorkSpec update: 27 column values, then the id once more at index 28 for the
                // WHERE clause.
                entity as WorkSpecEntity
                if (entity.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.id)
                }
                statement.bindLong(2, WorkConverters.stateToInt(entity.state).toLong())
                if (entity.workerClassName == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.workerClassName)
                }
                if (entity.inputMergerClassName == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.inputMergerClassName)
                }
                // Input and output data are turned into blobs through DataConverters; a null
                // result is written as NULL.
                val input = DataConverters.toByteArray(entity.input)
                if (input == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindBlob(5, input)
                }
                val output = DataConverters.toByteArray(entity.output)
                if (output == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindBlob(6, output)
                }
                statement.bindLong(7, entity.initialDelay)
                statement.bindLong(8, entity.intervalDuration)
                statement.bindLong(9, entity.flexDuration)
                statement.bindLong(10, entity.runAttemptCount.toLong())
                // Only ordinals 0 and 1 are mapped, to 0 and 1; any other ordinal makes bind throw
                // NoWhenBranchMatchedException. The out-of-quota policy below follows the same
                // rule.
                statement.bindLong(11, when (entity.backoffPolicy.ordinal) {
                    0 -> 0L
                    1 -> 1L
                    else -> throw NoWhenBranchMatchedException()
                })
                statement.bindLong(12, entity.backoffDelayDuration)
                statement.bindLong(13, entity.lastEnqueueTime)
                statement.bindLong(14, entity.minimumRetentionDuration)
                statement.bindLong(15, entity.scheduleRequestedAt)
                statement.bindLong(16, (if (entity.runInForeground) 1L else 0L))
                statement.bindLong(17, when (entity.outOfQuotaPolicy.ordinal) {
                    0 -> 0L
                    1 -> 1L
                    else -> throw NoWhenBranchMatchedException()
                })
                statement.bindLong(18, entity.periodCount)
                statement.bindLong(19, entity.generation.toLong())
                // The constraints fill columns 20 to 27; when there are none, all eight are bound
                // NULL so no placeholder is left from an earlier row.
                val workConstraints = entity.constraints
                if (workConstraints != null) {
                    statement.bindLong(20, WorkConverters.networkTypeToInt(workConstraints.requiredNetworkType).toLong())
                    statement.bindLong(21, (if (workConstraints.requiresCharging) 1L else 0L))
                    statement.bindLong(22, (if (workConstraints.requiresDeviceIdle) 1L else 0L))
                    statement.bindLong(23, (if (workConstraints.requiresBatteryNotLow) 1L else 0L))
                    statement.bindLong(24, (if (workConstraints.requiresStorageNotLow) 1L else 0L))
                    statement.bindLong(25, workConstraints.triggerContentUpdateDelay)
                    statement.bindLong(26, workConstraints.triggerMaxContentDelay)
                    val contentUriTriggers = WorkConverters.contentUriTriggersToBytes(workConstraints.contentUriTriggers)
                    if (contentUriTriggers == null) {
                        statement.bindNull(27)
                    } else {
                        statement.bindBlob(27, contentUriTriggers)
                    }
                } else {
                    statement.bindNull(20)
                    statement.bindNull(21)
                    statement.bindNull(22)
                    statement.bindNull(23)
                    statement.bindNull(24)
                    statement.bindNull(25)
                    statement.bindNull(26)
                    statement.bindNull(27)
                }
                // A null id binds NULL here, which matches no row, so the update changes nothing.
                if (entity.id == null) {
                    statement.bindNull(28)
                } else {
                    statement.bindString(28, entity.id)
                }
            }
        }
    }

    /**
     * One statement for a batch: callers bind each row into it and hand it back with release.
     */
    fun createStatement(): DatabaseStatement = acquire()
}

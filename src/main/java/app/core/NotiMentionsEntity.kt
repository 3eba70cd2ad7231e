/*
 * Value record of a mention: id, author id and creation time, all strings.
 */
package app.core

data class NotiMentionsEntity(val id: String, val authId: String, val createTime: String)

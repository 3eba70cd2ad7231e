/*
 * Holds a channel type's ids, title and background type, default 1.
 */
package app.core

data class SmallChannelType(val bigTypeId: Long,
                            val id: Long,
                            val title: String,
                            var bgType: Int = 1)

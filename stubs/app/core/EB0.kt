// Stands in for EB0, the R8 name of androidx.emoji2's EmojiSpan.
package app.core

typealias EB0 = androidx.emoji2.text.EmojiSpan

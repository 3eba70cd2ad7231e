// Stands in for ox, the R8 name of androidx.emoji2's EmojiCompat.GlyphChecker.
package app.core

/** Tells whether the font can draw an emoji sequence itself. */
interface ox

// Stands in for zJ0, the R8 name of androidx.emoji2's SpanFactory (turns metadata into spans).
package app.core

interface zJ0

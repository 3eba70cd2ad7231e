/*
 * Holds a notification category's id and title with value equality. Two instances are equal
 * exactly when both strings match, and hashCode computes 31 * id.hashCode() + title.hashCode() so
 * that it stays consistent with equals.
 */
package app.core

class NotificationsCategoryUiState(
    val id: String,
    val title: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationsCategoryUiState) return false

        if (id != other.id) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "NotificationsCategoryUiState(id=$id, title=$title)"
    }

    /** The category's id, as the tab pager keys its pages. */
    val categoryId: String
        get() = id
}

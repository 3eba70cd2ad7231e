package app.core

/** What the user chose on an access (permission) page. */
enum class AccessAction {
    /** Tapped "enable": the permission request was started. */
    ENABLE,

    /** The permission request came back and was handled (not denied for good). */
    PERMISSION_CALLBACK,
}

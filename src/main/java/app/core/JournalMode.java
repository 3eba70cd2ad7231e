package app.core;

/** Controls the method of journalling to use for a SQLite database. */
public enum JournalMode {
    /**
     * Declaration order fixes each mode's ordinal.
     */
    AUTOMATIC,

    TRUNCATE,

    WRITE_AHEAD_LOGGING,
}

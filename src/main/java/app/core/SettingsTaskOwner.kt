package app.core

/** The task that sends cached crash reports once settings arrive; [controller] sends them. */
class SettingsTaskOwner(val controller: CrashReportController)

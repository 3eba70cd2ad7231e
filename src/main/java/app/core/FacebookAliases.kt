package app.core

import com.facebook.internal.instrument.InstrumentData

// The names under which the Facebook SDK copies of this package use the SDK's own classes.

/** A saved crash or error report of the SDK's instrumentation, read back from its file. */
typealias InstrumentReport = InstrumentData

/** A report waiting to be sent; clearing it deletes its file once the upload succeeded. */
typealias PendingItem = InstrumentData

package app.core

import androidx.work.impl.WorkDatabase

// Every kind stores the database the same way.
class WorkDatabaseHolder(val workDatabase: WorkDatabase, kind: Int)

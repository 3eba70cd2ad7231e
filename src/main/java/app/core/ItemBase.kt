package app.core

/** An entry of a mixed list (news, ads), which the list's adapters tell apart by class. */
abstract class ItemBase

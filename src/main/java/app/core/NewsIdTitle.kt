package app.core

/** A news category row: its id and title. */
typealias NewsIdTitle = NewsCategoryEntity

/** A row as a query reads it; both columns are NOT NULL, so a stored row always has both. */
fun NewsIdTitle(id: String?, title: String?): NewsCategoryEntity = NewsCategoryEntity(id!!, title!!)

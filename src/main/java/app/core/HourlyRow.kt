package app.core

/** A row of the hourly forecast list (graph, rain chart or hour). */
abstract class HourlyRow

package app.core

/** The helper that lays out a flow of children in lines; [LayoutMeasureState] names the one it measures for. */
class LayoutHelper

package app.core

/**
 * The base of a job's state nodes: a node that stands for a whole list of nodes gives that list
 * through [self].
 */
abstract class AbstractJob {
    abstract fun self(): AbstractJob?
}

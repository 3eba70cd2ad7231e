package app.core

import kotlinx.coroutines.Job

/** The node of a parent job's list that stands for one child job. */
class ChildNode(@JvmField val childJob: Job) : JobListNode()

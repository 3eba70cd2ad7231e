package app.core

/** Marks a push task whose work is special by default (PushTask.isSpecialPush). */
interface SpecialPushTask

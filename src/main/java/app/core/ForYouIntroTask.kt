package app.core

/**
 * The For You page's introduction slot in the show queue. Nothing of it is lined up in this
 * build, so it never asks to show and the queue passes over it.
 */
class ForYouIntroTask(showBean: ItemSource) : BaseShowAction(showBean)

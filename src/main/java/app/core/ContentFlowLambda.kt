/*
 * Builds a FeedTask of kind 3 from the owner and the second argument.
 */
package app.core

class ContentFlowLambda(private val owner: FeedViewModel) :
    Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(receiver: Any?, value: Any?, extra: Any?): Any? {
        return FeedTask(3, owner, value)
    }
}

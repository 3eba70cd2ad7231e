/*
 * A single Function0 whose invoke chooses an action by kind. Kinds 0 to 7 post a runnable built
 * from owner and arg to an executor, and invoke returns the Unit from execute. Kind 8 builds an
 * EnumTypeDescriptor named by arg. Every other kind returns a ViewModel provider factory. owner
 * and arg must have the types that kind casts to, or invoke throws ClassCastException.
 */
package app.core

import app.core.CredentialHolder
import app.core.FailureResult2
import app.core.DispatchRunnable
import app.core.EventDispatchRunnable
import app.core.DialogHost
import app.core.DispatchRunnable2
import app.core.DispatchRunnable3
import app.core.ResultCallback
import app.core.HomeFragment
import app.core.HotNewsFragment
import app.core.MeFragment
import app.core.NewsResultFragment
import app.core.FeedViewB
import app.core.TrendingFragment
import app.core.LazyHolder
import java.util.concurrent.Executor
import androidx.lifecycle.HasDefaultViewModelProviderFactory as DefaultFactoryOwner

class DispatchLambda(private val kind: Int, private val owner: Any, private val arg: Any) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        // Kinds 0 to 2 need an ExecutorHost and kinds 3 to 6 a DialogHost; each supplies its own
        // backgroundExecutor.
        0 -> { val host = owner as ExecutorHost; host.backgroundExecutor().execute(DispatchRunnable(25, host, arg as CredentialHolder)) }
        1 -> { val host = owner as ExecutorHost; host.backgroundExecutor().execute((EventDispatchRunnable(host, arg as FailureResult2, 1))) }
        2 -> { val host = owner as ExecutorHost; host.backgroundExecutor().execute(DispatchRunnable(27, host, arg as DispatchEvent)) }
        3 -> { val host = owner as DialogHost; host.backgroundExecutor().execute(DispatchRunnable(29, host, arg as CredentialHolder)) }
        4 -> { val host = owner as DialogHost; host.backgroundExecutor().execute(DispatchRunnable2(host, arg as FailureResult2, 1)) }
        5 -> { val host = owner as DialogHost; host.backgroundExecutor().execute(DispatchRunnable3(1, host, arg as DispatchEvent)) }
        6 -> { val host = owner as DialogHost; host.backgroundExecutor().execute(DispatchRunnable3(2, host, arg as DispatchNotice)) }
        // Kind 7 uses owner itself as the Executor and runs the class a built from the callback
        // and 18.
        7 -> { val executor = owner as Executor; executor.execute(com.appsflyer.a(arg as ResultCallback, 18)) }
        8 -> {
            val serializer = owner as EnumTypeSerializer
            val name = arg as String
            val values = serializer.values
            val descriptor: GeneratedDescriptor = EnumTypeDescriptor(name, values.size)
            // Adds one element per enum constant, in the order of values, each with false; the
            // size given to the constructor matches that count.
            for (e in values) descriptor.addElement(e.name, false)
            descriptor
        }
        else -> {
            // The lazily held value's own factory is used when it has one. Only otherwise does the
            // owner supply the factory: kinds 9 to 13 pick the fragment or view type, and any
            // higher kind is treated as TrendingFragment.
            val value = (arg as LazyHolder).value
            (value as? DefaultFactoryOwner)?.defaultViewModelProviderFactory ?: when (kind) {
                9 -> (owner as HomeFragment).defaultViewModelProviderFactory
                10 -> (owner as HotNewsFragment).defaultViewModelProviderFactory
                11 -> (owner as MeFragment).defaultViewModelProviderFactory
                12 -> (owner as NewsResultFragment).defaultViewModelProviderFactory
                13 -> (owner as FeedViewB).defaultViewModelProviderFactory
                else -> (owner as TrendingFragment).defaultViewModelProviderFactory
            }
        }
    }
}

/*
 * Packs many one-argument callbacks into one Function1 class and picks one by kind; each branch
 * casts target and arg to the types it needs. The branches encode JSON trees, forward task events
 * to executors, finish resource tasks and future adapters, cancel futures, build serial
 * descriptors and signal completion. Kinds 8 and 12 return a descriptive string, and every other
 * kind returns Unit. A mismatched type throws ClassCastException, and any kind above 13 uses the
 * last branch.
 */
package app.core

import java.util.concurrent.CancellationException
import java.io.Closeable as ResourceHandle
import java.util.concurrent.Future as CancellableFuture
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder as DescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor as TypeDescriptor
import kotlinx.serialization.json.JsonElement as TreeNode
import kotlin.jvm.internal.Ref

class MultiLambda(private val target: Any?, private val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val content = arg as TreeNode
                val context = target as TreeEncoder
                context.putElement(CollectionsKt.D(context.tags) as String, content)
                return Unit
            }
            1 -> {
                val queue = arg as TaskEvent
                val listener = target as EventForwarder
                // The event is forwarded as a ForwardTask on the listener's own executor.
                listener.executor().execute(ForwardTask(listener, queue, 0))
                return Unit
            }
            2 -> {
                val element = arg as TaskEvent
                val req = target as EventRelay
                req.executor().execute(RelayTask(req, element, 0))
                return Unit
            }
            3 -> {
                val err = arg as Throwable?
                val job1 = target as ResourceTask
                // A non-null error completes the result with a FailureResult, and a null error
                // leaves it untouched; the resource is closed in either case.
                if (err != null) {
                    job1.result.complete(FailureResult(err))
                }

                // close the lazily created resource only if it was ever created
                val mutableState1 = job1.resource
                val value1 = mutableState1.rawValue
                val uninitialized = UninitializedMarker.VALUE
                // The identity check on rawValue avoids touching value when the resource was never
                // created.
                if (value1 !== uninitialized) {
                    val res = mutableState1.value as ResourceHandle
                    res.close()
                    return Unit
                } else {
                    return Unit
                }
            }
            4 -> {
                val context1 = target as WriterSession
                // Only the session's ioFailed flag is set; the argument is ignored.
                context1.ioFailed = true
                return Unit
            }
            5 -> {
                val cause = arg as Throwable?
                val delegate1 = target as FutureAdapter<*>
                // A null cause means normal completion, which requires the delegate to be done
                // already; otherwise this throws IllegalArgumentException.
                if (cause == null) {
                    if (!delegate1.delegate.isDone()) {
                        throw IllegalArgumentException("Failed requirement.".toString())
                    } else {
                        return Unit
                    }
                } else if (cause is CancellationException) {
                    // Cancellation is passed on with cancel(true), which allows interrupting.
                    delegate1.delegate.cancel(true)
                    return Unit
                } else {
                    val dd = delegate1.delegate
                    val indent = cause.cause
                    // The cause is unwrapped one level when it has its own cause, so the delegate
                    // gets the underlying exception.
                    dd.setException(indent ?: cause)
                    return Unit
                }
            }
            6 -> {
                (target as CancellableFuture<*>).cancel(false)
                return Unit
            }
            7 -> {
                val c = arg as DescriptorBuilder
                val d = (target as DescriptorSource).annotations
                // The source's annotations are copied onto the builder.
                c.annotations = d as AnnotationList

                return Unit
            }
            8 -> {
                val itt = (arg as Number).toInt()
                val dd = target as ElementNamesDescriptor
                // Formats element itt as name and serial name; index 1 named id with serial name
                // kotlin.Int gives "id: kotlin.Int".
                return dd.elementNames.get(itt) + ": " + dd.elementDescriptor(itt).serialName
            }
            9 -> {
                val descriptor0 = arg as DescriptorBuilder
                BuiltinSerializers.stringSerializer(String.Companion)

                // The descriptor gets a string type element, then a value element whose serial
                // name embeds the base class's simple name, such as Polymorphic<Shape>.
                descriptor0.element("type", StringValueSerializer.descriptor)
                val dd = target as BaseClassSerializer

                descriptor0.element(
                    "value",
                    Descriptors.build(
                        "kotlinx.serialization.Polymorphic<" + dd.baseClass.simpleName + ">",
                        DescriptorKind.DEFAULT,
                        arrayOf<TypeDescriptor>(),
                        DescriptorBuilders.EMPTY
                    )
                )

                descriptor0.annotations = dd.annotations
                return Unit
            }
            10 -> {
                val dd = target as WaitingContinuation
                val js = ResultWrapper.Companion
                val resJ = Unit
                // Resumes the waiting continuation with Unit and returns that same Unit.
                dd.resumeWith(resJ)
                return resJ
            }
            11 -> {
                val lc = target as CompletionListener
                lc.onComplete()
                return Unit
            }
            12 -> {
                val itt = (arg as Number).toInt()
                val dd = target as IndexedDescriptor
                // Same format as kind 8, but read from the parallel names and descriptors lists.
                return dd.names.get(itt) + ": " + dd.descriptors.get(itt).serialName

            }
            13 -> {
                val msg = arg as TreeNode
                val ref = target as Ref.ObjectRef<Any>
                // The node is stored in the shared ref so the caller can read it after the
                // callback runs.
                ref.element = msg

                return Unit
            }
            else -> {
                val descriptor1 = arg as DescriptorBuilder
                val serializer = target as TripleValueSerializer<*, *, *>
                // Declares the first, second and third elements in that order, each from its
                // component serializer's descriptor.
                descriptor1.element("first", serializer.first.descriptor)
                descriptor1.element("second", serializer.second.descriptor)
                descriptor1.element("third", serializer.third.descriptor)
                return Unit
            }
        }
    }


}

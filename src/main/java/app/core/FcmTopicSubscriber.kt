/*
 * Holds four untyped values and, depending on which listener method is invoked, casts them to that
 * method's expected types and hands them, with the callback arguments, to a static handler. The
 * same fields are read as strings and lists by onComplete but as SDK objects by every other
 * method, so an instance serves one callback role only, and a call made for the wrong role fails
 * its casts. onComplete saves the subscription result in app preferences on success and otherwise
 * logs the topics that were not subscribed.
 */
package app.core

import android.app.Activity
import android.os.CancellationSignal

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl

import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity
import com.applovin.sdk.AppLovinAdLoadListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

import java.util.ArrayList
import java.util.concurrent.Executor

import org.json.JSONObject

/** Shared callback holder: topic subscription result plus several SDK callbacks. */
class FcmTopicSubscriber(
    val token: Any?,
    val topic: Any?,
    val topics: Any?,
    val tasks: Any?,
) : OnFailureListener,
    OnCompleteListener<Void>,
    com.applovin.impl.sdk.c.c_2,
    com.applovin.impl.d.b,
    com.applovin.impl.sdk.d.a, com.applovin.impl.k2.a {
    /**
     * The fields are cast to a credential provider, cancellation signal, executor and callback,
     * then passed with the failure. The casts are nullable, so null fields pass through unchanged.
     */
    override fun onFailure(e: Exception) {
        CredentialProviderPlayServicesImpl.`$r8$lambda$DXdUqnt3NaHNieUz1yrHmEmv_IE`(
            token as CredentialProviderPlayServicesImpl?,
            topic as CancellationSignal?,
            topics as Executor?,
            tasks as CredentialCallback?,
            e
        )
    }

    override fun a(d: com.applovin.impl.d2?, u: com.applovin.impl.j2?) {
        com.applovin.impl.j.c(
            token as com.applovin.impl.j?,
            topic as com.applovin.impl.sdk.j?,
            topics as com.applovin.impl.l?,
            tasks as com.applovin.impl.m?,
            d,
            u
        )
    }

    override fun a(r: com.applovin.impl.sdk.ad.b?) {
        AppLovinAdServiceImpl.e(
            token as AppLovinAdServiceImpl?,
            topic as AppLovinAdLoadListener?,
            topics as JSONObject?,
            tasks as com.applovin.impl.s?,
            r
        )
    }

    override fun a(r: com.applovin.impl.sdk.ad.b?, s: String?) {
        com.applovin.impl.sdk.d.d(
            token as com.applovin.impl.sdk.d?,
            topic as com.applovin.impl.sdk.d.a?,
            topics as com.applovin.impl.sdk.c.a?,
            tasks as com.applovin.impl.s?,
            r,
            s
        )
    }

    /**
     * The casts here are non-null, so a null field throws before the task result is read. On
     * success token and topic are stored as the topic time zone and language, and topicSuccess is
     * set last.
     */
    override fun onComplete(task: Task<Void>) {
        val token = token as String
        val topic = topic as String
        // The generic casts are unchecked: only the list type is verified here, and a wrong
        // element type fails later, when an element is used.
        val topics = topics as ArrayList<String>
        val tasks = tasks as ArrayList<Task<Void>>
        if (task.isSuccessful) {
            Analytics.appPrefs().topicTimeZone = token
            Analytics.appPrefs().topicLanguage = topic
            Analytics.appPrefs().topicSuccess = true
            AppLog.tag("FcmUtils")
            AppLog.debug("subscribeToTopics: All successful")
        } else {
            // Relies on tasks being index-aligned with topics. A shorter tasks list throws
            // IndexOutOfBoundsException. Only topics whose task did not succeed are listed.
            val failed = topics.mapIndexedNotNull { index, t -> if (!tasks[index].isSuccessful) t else null }
            AppLog.tag("FcmUtils")
            AppLog.debug("subscribeToTopics: all Failed to subscribe to ${failed.joinToString()}")
        }
    }

    /**
     * The activity must be a MaxDebuggerAdUnitDetailActivity or null; any other Activity subtype
     * makes the cast throw.
     */
    override fun a(activity: Activity?) {
        com.applovin.impl.j.b(
            token as com.applovin.impl.j2?,
            topic as com.applovin.impl.l?,
            topics as com.applovin.impl.m?,
            tasks as com.applovin.impl.sdk.j?,
            activity as MaxDebuggerAdUnitDetailActivity?
        )
    }
}

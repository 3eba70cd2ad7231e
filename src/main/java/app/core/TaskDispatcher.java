/*
 * Runnable that performs one of thirty actions picked by kind, acting on target. The actions
 * include flushing pending crash user metadata, scrolling a list to the top, showing the soft
 * keyboard, finishing an overdue messaging intent, reposting a scheduled task, committing
 * preferences, or calling a static helper or method of an ad SDK class. Kinds above 28 or below 0
 * run the default branch. A target whose type does not fit its kind makes run() throw
 * ClassCastException.
 */
package app.core;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskDispatcher implements Runnable {

    public final int kind;
    public final Object target;

    public TaskDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CrashUserMetadata pairHolder = (CrashUserMetadata) this.target;
                String reference = null;
                boolean marked = false;
                // The marked value is read and unmarked in one locked step, so it is flushed once;
                // a value marked after the lock is released stays marked for the next run.
                synchronized (pairHolder.cache) {
                    if (((AtomicMarkableReference) pairHolder.cache).isMarked()) {
                        reference = (String) ((AtomicMarkableReference) pairHolder.cache).getReference();
                        ((AtomicMarkableReference) pairHolder.cache).set(reference, false);
                        marked = true;
                    }
                }
                // The store write happens outside the lock, and only when something was marked.
                if (marked) {
                    ((UserDataStore) pairHolder.repository).saveString((String) pairHolder.key, reference);
                    break;
                }
                break;
            case 1:
                ConnectionHolder connectionHolder = (ConnectionHolder) this.target;
                ((AtomicReference) connectionHolder.resultRef).set(null);
                Map map = null;
                synchronized (connectionHolder) {
                    if (((AtomicMarkableReference) connectionHolder.markedEntries).isMarked()) {
                        MapHolder mapHolder = (MapHolder) ((AtomicMarkableReference) connectionHolder.markedEntries).getReference();
                        synchronized (mapHolder) {
                            // Copies the entries under the map's own lock into an unmodifiable
                            // map, so the save works on a fixed snapshot.
                            map = Collections.unmodifiableMap(new HashMap(mapHolder.entries));
                        }
                        AtomicMarkableReference entriesRef = (AtomicMarkableReference) connectionHolder.markedEntries;
                        // Unmarks inside the same lock that guarded the copy, keeping the
                        // reference itself.
                        entriesRef.set((MapHolder) entriesRef.getReference(), false);
                    }
                }
                // Nothing is saved when the entries were not marked.
                if (map != null) {
                    CrashUserMetadata owner = (CrashUserMetadata) connectionHolder.pairHolder;
                    ((UserDataStore) owner.repository).saveMap((String) owner.key, map, connectionHolder.extra);
                    break;
                }
                break;
            case 2:
                ((RecyclerView) this.target).scrollToPosition(0);
                break;
            case 3:
                View view = (View) this.target;
                ((InputMethodManager) ContextCompat.getSystemService(view.getContext(), InputMethodManager.class)).showSoftInput(view, 1);
                break;
            case 4:
                IntentTask intentTask = (IntentTask) this.target;
                // Logs the timeout under the FirebaseMessaging tag, then completes the task with
                // null; trySetResult leaves an already completed task unchanged.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + intentTask.intent.getAction() + " finishing.");
                intentTask.completion.trySetResult(null);
                break;
            case 5:
                ScheduledTask scheduledTask = (ScheduledTask) this.target;
                ((SchedulerImpl) scheduledTask.scheduler).post(new ScheduledTaskRunnable(scheduledTask, 3));
                break;
            case 6:
                // Cases 6 to 28, except 22, hand target to a static helper or call a method on it
                // in an ad SDK class and add no logic of their own.
                com.inmobi.media.a4.a((com.inmobi.media.a4) this.target);
                break;
            case 7:
                com.applovin.impl.sdk.b.a((com.applovin.impl.sdk.b) this.target);
                break;
            case 8:
                com.inmobi.media.b.b((com.inmobi.media.b) this.target);
                break;
            case 9:
                com.applovin.impl.sdk.network.b.d((com.applovin.impl.sdk.network.b) this.target);
                break;
            case 10:
                com.inmobi.media.d1.b((com.inmobi.media.k) this.target);
                break;
            case 11:
                ((com.applovin.impl.e3) this.target).notifyDataSetChanged();
                break;
            case 12:
                com.inmobi.media.ed.a((com.inmobi.media.fd) this.target);
                break;
            case 13:
                com.applovin.impl.sdk.f.a((com.applovin.impl.sdk.f) this.target);
                break;
            case 14:
                com.anythink.core.common.r.a.g.r((com.anythink.core.common.r.a.g) this.target);
                break;
            case 15:
                com.applovin.impl.mediation.g.k((com.applovin.impl.mediation.g) this.target);
                break;
            case 16:
                com.inmobi.media.h1.a((com.inmobi.media.h1) this.target);
                break;
            case 17:
                com.anythink.core.common.r.a.j.r((com.anythink.core.common.r.a.j) this.target);
                break;
            case 18:
                com.applovin.impl.sdk.k.b((com.applovin.impl.sdk.k) this.target);
                break;
            case 19:
                ((com.applovin.impl.k2) this.target).notifyDataSetChanged();
                break;
            case 20:
                com.inmobi.media.l0.a((com.inmobi.media.m0) this.target);
                break;
            case 21:
                com.inmobi.media.o1.a((com.inmobi.media.o1) this.target);
                break;
            case 22:
                ((SharedPreferences.Editor) this.target).commit();
                break;
            case 23:
                com.applovin.impl.p1.e((com.applovin.impl.p1) this.target);
                break;
            case 24:
                com.inmobi.media.q1.a((com.inmobi.media.q1) this.target);
                break;
            case 25:
                com.applovin.impl.q5.e((com.applovin.impl.q5) this.target);
                break;
            case 26:
                com.inmobi.media.s2.a((ArrayList) this.target);
                break;
            case 27:
                com.applovin.impl.s4.a((com.applovin.impl.s4) this.target);
                break;
            case 28:
                ((com.applovin.impl.a) this.target).b();
                break;
            // Every kind not matched above, including negative values.
            default:
                com.applovin.impl.t5.h((com.applovin.impl.t5) this.target);
                break;
        }
    }
}

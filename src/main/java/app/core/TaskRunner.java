/*
 * One Runnable type serves many unrelated jobs. run() switches on kind and casts the three slots
 * to the types that kind expects, so the constructor used and the kind must agree or run throws
 * ClassCastException. The jobs include sorting tracked views into visible and hidden lists and
 * toggling constraint-proxy receivers before finishing the broadcast. Others step an app bar
 * fling, forward future or callable results, send a report and then sleep for a backoff, or start
 * an animation. Kind 0 owns two lists made in its constructor and reuses them on every run.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runnable whose behaviour is selected by {@code kind}; the three slots hold the arguments of that kind.
 */
public final class TaskRunner implements Runnable {
    /**
     * Picks the branch of run(); any value without its own case, including 11, runs the animation
     * branch.
     */
    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    /**
     * Slot order differs from parameter order: key goes to first, cache to second and value to
     * third.
     */
    public TaskRunner(Object value, Object key, Object cache, boolean isWeak, int kind) {
        this.kind = kind;
        this.third = value;
        this.first = key;
        this.second = cache;
    }

    /**
     * Kind 0: first and second are the visible and hidden lists that run() fills, hands to the
     * updater and then clears.
     */
    public TaskRunner(TaskState taskState) {
        this.kind = 0;
        this.third = taskState;
        this.second = new ArrayList();
        this.first = new ArrayList();
    }

    /**
     * All slots start null; they are public and must be assigned before run() if the chosen kind
     * reads them.
     */
    public TaskRunner(int kind) {
        this.kind = kind;
    }

    public TaskRunner(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    public TaskRunner(View view, AnimationInfo animationInfo, DelegateWrapper delegateWrapper, ValueAnimator animator) {
        // Always kind 11, which the default branch handles; animationInfo is not stored.
        this.kind = 11;
        this.first = view;
        this.second = delegateWrapper;
        this.third = animator;
    }

    @Override
    public final void run() {
        Object callResult = null;
        switch (kind) {
            case 0:
                ArrayList visibleViews = (ArrayList) first;
                ArrayList hiddenViews = (ArrayList) second;
                TaskState taskState = (TaskState) third;
                MultiValueWrapper checker = taskState.checker;
                taskState.pending = false;
                entries:
                for (Map.Entry entry : taskState.trackedViews.entrySet()) {
                    View view = (View) entry.getKey();
                    int visiblePercent = ((ViewState) entry.getValue()).visiblePercent;
                    int hiddenPercent = ((ViewState) entry.getValue()).hiddenPercent;
                    View measuredView = ((ViewState) entry.getValue()).measuredView;
                    if (view != null) {
                        ViewParent parent = null;
                        // An ancestor that is not visible or fully transparent hides the view
                        while (true) {
                            if (parent == null) {
                                parent = view.getParent();
                            } else {
                                parent = parent.getParent();
                            }
                            // Climbing stops at the first parent that is not a View, such as null
                            // for a detached view; only then are the thresholds checked.
                            if (parent instanceof View) {
                                View ancestor = (View) parent;
                                if (ancestor.getVisibility() == 0 && ancestor.getAlpha() != 0.0F) {
                                    continue;
                                }
                                // A hidden or fully transparent ancestor lands here, and the view
                                // is added to hiddenViews below.
                                break;
                            }
                            if (checker.isViewVisibleEnough(measuredView, view, visiblePercent)) {
                                visibleViews.add(view);
                                continue entries;
                            }
                            // A view that passes the hiddenPercent check but fails the
                            // visiblePercent one goes into neither list on this run.
                            if (!checker.isViewVisibleEnough(measuredView, view, hiddenPercent)) {
                                hiddenViews.add(view);
                            }
                            continue entries;
                        }
                    }
                    // Reached for a null key or after the ancestor walk breaks.
                    hiddenViews.add(view);
                }
                ViewUpdater viewUpdater = taskState.updater;
                if (viewUpdater != null) {
                    viewUpdater.updateViews(visibleViews, hiddenViews);
                }
                // The same lists are reused on the next run, so an updater that keeps references
                // to them will see them emptied.
                visibleViews.clear();
                hiddenViews.clear();
                return;
            case 1:
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) third;
                Context context = (Context) second;
                Intent intent = (Intent) first;
                try {
                    // Missing extras read as false, which disables that proxy receiver.
                    boolean batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    WorkLog.get();
                    int receiverValue = ConstraintProxyUpdateReceiver.a;
                    SystemAlarmScheduler.setComponentEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, batteryNotLow);
                    SystemAlarmScheduler.setComponentEnabled(context, ConstraintProxy$BatteryChargingProxy.class, batteryCharging);
                    SystemAlarmScheduler.setComponentEnabled(context, ConstraintProxy$StorageNotLowProxy.class, storageNotLow);
                    SystemAlarmScheduler.setComponentEnabled(context, ConstraintProxy$NetworkStateProxy.class, networkState);
                    return;
                } finally {
                    // Runs even if a component update throws, so the broadcast's pending result is
                    // always finished.
                    pendingResult.finish();
                }
            case 2:
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) first;
                AppBarBehaviorBase headerBehavior = (AppBarBehaviorBase) third;
                View child = (View) second;
                // A null child or a null scroller makes this step a no-op.
                if (child != null && headerBehavior.scroller != null) {
                    // While the scroller still has motion, its current Y is applied and this
                    // runner reposts for the next animation frame. Once it ends, the settling
                    // calls below run once and no repost happens.
                    if (headerBehavior.scroller.computeScrollOffset()) {
                        headerBehavior.setHeaderOffset(coordinatorLayout, child, headerBehavior.scroller.getCurrY());
                        child.postOnAnimation(this);
                        return;
                    }
                    ((AppBarLayout.BaseBehavior) headerBehavior).G(coordinatorLayout, (AppBarLayout) child);
                    if (((AppBarLayout) child).D) {
                        ((AppBarLayout) child).e(((AppBarLayout) child).f(AppBarLayout.BaseBehavior.D(coordinatorLayout)));
                        return;
                    }
                    return;
                }
                return;
            case 3:
                boolean executed = true;
                try {
                    // Blocks until the future completes; if the wait is interrupted or the future
                    // failed, executed stays true.
                    executed = (Boolean) ((SettableFuture) third).get();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                ((EventChannel) first).complete((WorkGenerationalId) second, executed);
                return;
            case 4:
                InitTask initTask = (InitTask) third;
                QueuedReport taskEntry = (QueuedReport) first;
                initTask.send(taskEntry, (TaskCompletionSource) second);
                ((AtomicInteger) initTask.counterHolder.value).set(0);
                // For example, ratePerMinute 10 gives a 6000 ms interval, and backoffBase 2 with
                // exponent 3 gives 8 × 6000 = 48,000 ms. The wait never exceeds 3,600,000 ms. A
                // rate of 0 makes the interval infinite, so the one-hour cap applies whenever the
                // power is positive.
                double intervalMillis = 60000.0d / initTask.ratePerMinute;
                double min = Math.min(3600000.0d, Math.pow(initTask.backoffBase, initTask.backoffExponent()) * intervalMillis);
                String.format(Locale.US, "%.2f", Double.valueOf(min / 1000.0d));
                String identifier = taskEntry.identifier;
                Log.isLoggable("FirebaseCrashlytics", 3);
                try {
                    // Sleeps on whichever thread runs this; an interrupt only ends the wait early.
                    Thread.sleep((long) min);
                    return;
                } catch (InterruptedException ignored) {
                    return;
                }
            case 5:
                try {
                    // Runs on the current thread, and an exception leaves callResult null, so a
                    // failure and a genuine null look the same. The result is then delivered
                    // through a post to the handler in third.
                    callResult = ((ResultCallable) first).call();
                } catch (Exception ignored) {
                }
                ((Handler) third).post(new DispatchTask(27, (ResultConsumer) second, callResult));
                return;
            // Kinds 6 to 9 each wrap this runner in a tagged callback object and hand it to the
            // executor in first; nothing else happens here.
            case 6:
                final AdValueItem adValueItem = (AdValueItem) first;
                adValueItem.execute(new TaggedCallback(this, 27));
                return;
            case 7:
                TaskQueue taskQueue = (TaskQueue) first;
                taskQueue.execute(new MultiValueWrapper(this, 24));
                return;
            case 8:
                final AdValueItem valueItem = (AdValueItem) first;
                valueItem.execute(new DelegatingHolder(this, 21));
                return;
            case 9:
                TaskQueue queue = (TaskQueue) first;
                queue.execute(new CallbackAdapter(this, 24));
                return;
            // Passes the id and DAO holders to the dispatcher of the holder in first.
            case 10:
                IdHolder idHolder = (IdHolder) second;
                DaoHolder daoHolder = (DaoHolder) third;
                ((WorkManagerHolder) first).dispatcher.dispatch(idHolder, daoHolder);
                return;
            default:
                // The start notification goes out through AnimationStarter before the animator
                // starts.
                final View animatedView = (View) first;
                final DelegateWrapper delegateWrapper = (DelegateWrapper) second;
                final ValueAnimator valueAnimator = (ValueAnimator) third;
                AnimationStarter.dispatchStart(animatedView, delegateWrapper);
                valueAnimator.start();
                return;
        }
    }
}

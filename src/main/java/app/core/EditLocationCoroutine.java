/*
 * Coroutine body that calls refreshLocations() on its activity. create builds a fresh copy bound
 * to the same activity and ignores the value passed in. invoke casts its first argument to
 * CoroutineScope, so anything else throws ClassCastException, then starts that copy with Unit.
 */
package app.core;

import com.elteren.news.radar.ui.location.EditLocationActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class EditLocationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final EditLocationActivity activity;

   public EditLocationCoroutine(EditLocationActivity activity, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new EditLocationCoroutine(this.activity, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((EditLocationCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result is rethrown before the activity is touched; the body never suspends, so on
      // completion it returns Unit.
      ResultUtils.throwOnFailure(result);
      this.activity.refreshLocations();
      return Unit.INSTANCE;
   }
}

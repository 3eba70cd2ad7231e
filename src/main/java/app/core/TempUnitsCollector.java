/*
 * Coroutine body run with a settings map. When the map holds a TEMP_UNITS entry and the view model
 * has a selected tag, it posts that entry's value to getPending() through SharedEventBusKt.post.
 * create stores the incoming value as settings on a fresh copy, and invoke starts that copy with
 * Unit.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TempUnitsCollector extends SuspendLambda implements Function2 {

   public Object settings;
   public final NewsFeedViewModel viewModel;

   public TempUnitsCollector(NewsFeedViewModel viewModel, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      TempUnitsCollector collector = new TempUnitsCollector(this.viewModel, continuation);
      collector.settings = value;
      return collector;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((TempUnitsCollector)this.create((Map)value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultUtils.throwOnFailure(result);
      Map settings = (Map)this.settings;
      // For example, {TEMP_UNITS=C} with a tag selected posts C. With no tag selected, or a map
      // lacking the key, nothing is posted and Unit is returned.
      if(!settings.isEmpty() && settings.containsKey("TEMP_UNITS")) {
         if(this.viewModel.getSelectedTag().getValue() == null) {
            return Unit.INSTANCE;
         }

         SharedEventBusKt.post(this.viewModel.getPending(), settings.get("TEMP_UNITS"));
      }

      return Unit.INSTANCE;
   }
}

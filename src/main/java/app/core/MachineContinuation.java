/*
 * Continuation that stores the resumed result, sets the top bit of label while keeping its lower
 * bits, and re-enters the worker's runWork with itself.
 */
package app.core;

public final class MachineContinuation extends InterceptedContinuation {

   public int label;
   public Object result;
   public final NewsPushWorker worker;


   public MachineContinuation(NewsPushWorker worker, InterceptedContinuation completion) {
      super(completion);
      this.worker = worker;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.worker.runWork(this);
   }
}

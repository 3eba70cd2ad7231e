/*
 * Continuation for NewsRepository.fetchRange. On resume it stores the result, sets the top bit of
 * label and calls fetchRange again with zero arguments and itself. The spilled fields are not
 * touched here.
 */
package app.core;

public final class SuspendContinuation extends InterceptedContinuation {

   public NewsRepository spilledRepository;
   public long spilledTime;
   public int label;
   public Object result;
   public final NewsRepository repository;

   public SuspendContinuation(NewsRepository repository, InterceptedContinuation completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.repository.fetchRange(0L, 0L, this);
   }
}

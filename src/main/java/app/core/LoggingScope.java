/*
 * Coroutine whose job exceptions go to EcpmUtil.handleCoroutineException with its own context;
 * returning true marks each one as handled.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;

public class LoggingScope extends CoroutineBase {

   public LoggingScope(CoroutineContext parentContext, boolean active) {
        super(parentContext, active);
   }

    @Override
    public final boolean handleJobException(Throwable cause) {
        EcpmUtil.handleCoroutineException(this.getContext(), cause);
        return true;
    }

}

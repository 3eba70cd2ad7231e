/*
 * Resolves a class by invoking the stored Method with a null receiver once
 * LifecycleScopes.validate has checked the class. The method must be static and take two
 * arguments, which receive the class and Object.class. Reflection errors propagate to the caller.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInvokingAdapter extends LifecycleScopes {
    public final Method method;

    public MethodInvokingAdapter(Method method) {
        this.method = method;
    }

    @Override
    public final Object resolve(Class cls) throws IllegalAccessException, InvocationTargetException {
        LifecycleScopes.validate(cls);

        Object result = null;
        Object[] args = new Object[2];
        args[0] = cls;
        args[1] = Object.class;
        result = this.method.invoke(null, args);
        return result;
    }
}

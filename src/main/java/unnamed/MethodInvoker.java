/*
 * Binds a reflected Method to a single receiver, so callers of call pass only the arguments.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInvoker extends fu0 implements jm0 {
    public final Object receiver;

    public MethodInvoker(Method method, Object obj) {
        super(method, false, 4);
        method.getClass();
        this.receiver = obj;
    }

    @Override
    public final Object call(Object[] args) throws IllegalAccessException, InvocationTargetException {
        // A null args array throws NullPointerException here, before d or f runs.
        args.getClass();
        d(args);
        return f(args, this.receiver);
    }
}

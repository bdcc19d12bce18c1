/*
 * Calls a reflected method, using the first argument as the receiver and the remaining arguments
 * as the method's parameters, after the base class checks the argument array.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public final class ReflectiveMethodCall extends MethodCallBase {
   public ReflectiveMethodCall(Method method, List parameterTypes) {
      super(method, parameterTypes);
   }

   @Override
   public final Object call(Object[] args) throws IllegalAccessException, InvocationTargetException {
      args.getClass();
      this.checkArguments(args);
      Object receiver = args[0];
      Object[] rest;
      // When only the receiver is given, for example args of length 1, an empty parameter array is
      // passed.
      if (args.length <= 1) {
         rest = new Object[0];
      } else {
         rest = ArrayUtils.copyOfRange(args, 1, args.length);
      }

      Object[] copy = Arrays.copyOf(rest, rest.length);
      return this.method.invoke(receiver, copy);
   }
}

/*
 * Caches the first value a delegate provider produces, so later get calls return it without
 * calling the delegate again. A volatile field is read outside a lock and rechecked inside it. A
 * private sentinel marks the not-yet-computed state, so null can still be cached as a real value.
 * provider avoids wrapping a source that is already a DoubleCheckProvider.
 */
package unnamed;

public final class DoubleCheckProvider implements ValueProvider, LazyValue {
   public static final Object UNINITIALIZED = new Object();
   public volatile Object instance = DoubleCheckProvider.UNINITIALIZED;
   public volatile ValueProvider delegateProvider;

   public DoubleCheckProvider(ValueProvider delegateProvider) {
      this.delegateProvider = delegateProvider;
   }

   public static ValueProvider provider(SourceProvider source) {
      if ((Object)source instanceof DoubleCheckProvider) {
         return source;
      } else {
         return new DoubleCheckProvider(source);
      }
   }

   @Override
   public final Object get() {
      Object current = this.instance;
      Object uninitialized = DoubleCheckProvider.UNINITIALIZED;
      // Fast path: once a value is cached, get returns it without taking the lock.
      if (current == uninitialized) {
         Object result;
         // double-checked locking; the delegate is released once the value is cached
         synchronized(this) {
            result = this.instance;
            if (result == uninitialized) {
               result = this.delegateProvider.get();
               Object existing = this.instance;
               // If the delegate call re-entered get and cached a different value, the call fails;
               // an identical value is accepted.
               if (existing != uninitialized && existing != result) {
                  throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + existing + " & " + result + ". This is likely due to a circular dependency.");
               }

               this.instance = result;
               this.delegateProvider = null;
            }
         }

         return result;
      } else {
         return current;
      }
   }
}

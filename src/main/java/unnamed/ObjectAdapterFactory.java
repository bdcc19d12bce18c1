/*
 * Factory methods for reference objects: most return their argument unchanged, because its type
 * already implements the result type, and two wrap a Class in a new reference object.
 * functionTypeName produces a function's display name from the first generic interface of its
 * runtime class.
 */
package unnamed;

import java.lang.reflect.Type;

public class ObjectAdapterFactory {
   public CallableFunction adaptFunction(FunctionReferenceBase function) {
      return function;
   }

   public ClassHandle createClassReference(Class type) {
      return new ClassReference(type);
   }

   public DeclarationContainer createClassAdapter(Class type) {
      return new PackageRef(type);
   }

   public MutableProperty0 mutableProperty0(MutablePropertyRef0 property) {
      return property;
   }

   public MutableProperty1 mutableProperty1(MutablePropertyRef1 property) {
      return property;
   }

   public Property0 property0(PropertyRef0 property) {
      return property;
   }

   public Property1 property1(PropertyRef1 property) {
      return property;
   }

   public Property2 property2(PropertyReferenceImpl property) {
      return property;
   }

   public String functionTypeName(FunctionWithArity function) {
      Class type = function.getClass();
      // Index 0 requires the runtime class to declare at least one interface; otherwise this
      // throws ArrayIndexOutOfBoundsException.
      Type genericInterface = type.getGenericInterfaces()[0];
      String name = genericInterface.toString();
      if (name.startsWith("kotlin.jvm.functions.")) {
         // 21 is the length of "kotlin.jvm.functions.", so "kotlin.jvm.functions.Function2<A, B,
         // C>" becomes "Function2<A, B, C>"; any other name is kept whole.
         name = name.substring(21);
      }

      return name;
   }

   public String functionName(LambdaBase lambda) {
      // A LambdaBase is passed through as a FunctionWithArity, so lambdas are named the same way.
      return this.functionTypeName(lambda);
   }
}

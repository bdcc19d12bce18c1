/*
 * Wraps the loader's loadFunction as a shared two-argument function object: invoke casts the first
 * argument to the loader and the second to the function proto, and returns whatever the loader
 * produces.
 */
package unnamed;

public final class LoadFunctionReference extends FunctionReferenceBase implements BinaryFunction {
   public static final LoadFunctionReference INSTANCE = new LoadFunctionReference(2, FunctionLoader.class, "loadFunction", "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;", 0);

   @Override
   public final Object invoke(Object loader, Object proto) {
      FunctionLoader functionLoader = (FunctionLoader)loader;
      FunctionProto functionProto = (FunctionProto)proto;
      return functionLoader.loadFunction(functionProto);
   }

   public LoadFunctionReference(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}

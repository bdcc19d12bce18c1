/*
 * Holds Kotlin delegated-property metadata for two semantics properties, testTagsAsResourceId at
 * index 0 and accessibilityClassName at index 1. The array is built once when the class
 * initializes. Both entries come from the same reflection factory: the first through
 * factory.property, the second through FragmentUtils.createAndRegister.
 */
package unnamed;

public abstract class SemanticsPropertyKeys {
   public static final DelegatedProperty[] $$delegatedProperties;

   static {
      PropertyRefImpl testTagsReference = new PropertyRefImpl(SemanticsPropertyKeys.class, "testTagsAsResourceId", "getTestTagsAsResourceId(Landroidx/compose/ui/semantics/SemanticsPropertyReceiver;)Z", 1);
      ReflectFactory factory = ReflectionHolder.factory;
      $$delegatedProperties = new DelegatedProperty[]{factory.property(testTagsReference), FragmentUtils.createAndRegister(SemanticsPropertyKeys.class, "accessibilityClassName", "getAccessibilityClassName(Landroidx/compose/ui/semantics/SemanticsPropertyReceiver;)Ljava/lang/String;", 1, factory)};
      SemanticsPropertyDelegate defaults = SemanticsDefaults.DEFAULTS;
   }
}

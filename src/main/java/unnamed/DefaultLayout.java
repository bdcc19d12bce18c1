/*
 * Builds one shared default layout snapshot when the class loads, and gives composers a helper
 * that restores list layout state through its saver, seeded by a remembered default factory.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public abstract class DefaultLayout {
   public static final LayoutSnapshot DEFAULT_PARAMS;

   static {
      DefaultParams params = new DefaultParams();
      Scope scope = Scopes.create(EmptyContext.INSTANCE);
      DensityInfo density = DensityInfoFactory.defaults();
      long constraints = SizeConstraints.create(0, 0, 15);
      DEFAULT_PARAMS = new LayoutSnapshot(null, 0, false, 0.0F, params, 0.0F, false, scope, density, constraints, EmptyItemList.INSTANCE, 0, 0, 0, LayoutOrientation.Vertical, 0, 0);
   }

   /**
    * A new factory is created and stored only when the composer reports a change or the remembered
    * slot is still empty; otherwise the stored factory is reused as the initializer for
    * rememberSaved.
    */
   public static final ListLayoutState layoutWithDefaults(ComposeHost composer) {
      Object[] inputs = new Object[0];
      StateSaver saver = ListLayoutState.SAVER;
      boolean changed = composer.changed(0) | composer.changed(0);
      Object remembered = composer.rememberedValue();
      if (changed || remembered == RememberedValues.EMPTY) {
         remembered = new DefaultValueFactory(0, 15);
         composer.updateRememberedValue(remembered);
      }

      return (ListLayoutState)SaveableState.rememberSaved(inputs, saver, (Function0)remembered, composer, 0, 4);
   }
}

/*
 * Holds an array of argument values and converts it element by element into typed value holders,
 * so a nested array becomes another ArrayValue that converts the same way.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public final class ArrayValue extends ComponentHolder {
   public final Object[] values;

   public ArrayValue(ArgumentName owner, Object[] values) {
      super(owner);
      this.values = values;
   }

   /**
    * Checks enums first, then annotations, nested arrays and classes, and wraps anything else as a
    * literal, each with a null owner; a null element fails at getClass.
    */
   public final ArrayList toArgumentList() {
      Object[] values = this.values;
      ArrayList list = new ArrayList<>(values.length);
      for (Object value : values) {
         Class type = value.getClass();
         List classes = ValueTypes.classes;
         // wrap each element according to its runtime type
         list.add(Enum.class.isAssignableFrom(type) ? new EnumValue(null, (Enum) value)
               : value instanceof Annotation ? new AnnotationValue(null, (Annotation) value)
               : value instanceof Object[] ? new ArrayValue(null, (Object[]) value)
               : value instanceof Class ? new ClassValue(null, (Class) value) : new LiteralValue(null, value));
      }
      return list;
   }
}

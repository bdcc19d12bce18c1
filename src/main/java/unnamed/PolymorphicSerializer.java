/*
 * Serializer for a polymorphic base class. Its descriptor is built on the first getDescriptor call
 * by a SwitchingThunk, through Analytics.lazy in LazyMode.PUBLICATION.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

public final class PolymorphicSerializer extends PolymorphicSerializerBase {

    public final ClassRef baseClass;
    public final LazyValue descriptor;
    public List annotations;

    @Override
    public final TypeDescriptor getDescriptor() {
        return (TypeDescriptor) this.descriptor.getValue();
    }

    @Override
    public final ClassRef getBaseClass() {
        return this.baseClass;
    }

    public final String toString() {
        return "kotlinx.serialization.PolymorphicSerializer(baseClass: " + this.baseClass + ')';
    }


    public PolymorphicSerializer(ClassRef baseClass) {
        baseClass.getClass();

        this.baseClass = baseClass;
        // Annotations start as a93.a and are replaced only by the array constructor.
        this.annotations = a93.a;

        SwitchingThunk thunk = new SwitchingThunk(this, 25);
        this.descriptor = Analytics.lazy(LazyMode.PUBLICATION, thunk);
    }


    /**
     * Runs the single-argument constructor first, then swaps in the given annotations as a
     * fixed-size list backed by the array.
     */
    public PolymorphicSerializer(ClassRef baseClass, Annotation[] annotations) {
        this(baseClass);
        baseClass.getClass();

        List list = Arrays.asList(annotations);
        list.getClass();

        this.annotations = list;
    }
}

/*
 * Describes a serializable class by name and a fixed number of elements, which addElement fills in
 * order. Element names start as placeholder strings, and the name-to-index map stays empty until
 * the final element is added, so indexOfName and getElementNames see nothing before then. Child
 * descriptors, type-parameter descriptors and the hash code are computed lazily from the
 * serializer. Two descriptors are equal when their names, type parameters and sizes match and each
 * element descriptor matches by name and kind.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeneratedSerialDescriptor implements TypeDescriptor, CachedNames {
    public final Lazy childDescriptors;
    public final int elementCount;
    public final List[] elementAnnotations;
    public final String[] elementNames;
    public final boolean[] elementOptional;
    public final Lazy hashCodeValue;
    public Map indexByName;
    public final String name;
    public final ObjectSerializer serializer;
    public final Lazy typeParameterDescriptors;
    /**
     * Index of the most recently added element; it stays -1 until the first addElement call.
     */
    public int position;

    public GeneratedSerialDescriptor(String str, ObjectSerializer objectSerializer, int i) {
        this.name = str;
        this.serializer = objectSerializer;
        this.elementCount = i;
        this.position = -1;
        String[] strArr = new String[i];
        for (int i2 = 0; i2 < i; i2++) {
            strArr[i2] = "[UNINITIALIZED]";
        }
        this.elementNames = strArr;
        int i3 = this.elementCount;
        this.elementAnnotations = new List[i3];
        this.elementOptional = new boolean[i3];
        this.indexByName = EmptyMap.INSTANCE;
        // PUBLICATION mode lets several threads compute a value at once but publishes only the
        // first result.
        this.childDescriptors = Analytics.lazy(LazyThreadSafetyMode.PUBLICATION, new DescriptorLazy(this, 0));
        this.typeParameterDescriptors = Analytics.lazy(LazyThreadSafetyMode.PUBLICATION, new DescriptorLazy(this, 1));
        this.hashCodeValue = Analytics.lazy(LazyThreadSafetyMode.PUBLICATION, new DescriptorLazy(this, 2));
    }

    /**
     * Each call fills the next slot, and calling it more than elementCount times throws
     * ArrayIndexOutOfBoundsException. The annotations slot is reset to null, which
     * getElementAnnotations reports as an empty list.
     */
    public final void addElement(String str, boolean z) {
        str.getClass();
        int i = this.position + 1;
        this.position = i;
        String[] strArr = this.elementNames;
        strArr[i] = str;
        this.elementOptional[i] = z;
        this.elementAnnotations[i] = null;
        // Once the last element is added, build the name-to-index lookup
        if (i == this.elementCount - 1) {
            HashMap hashMap = new HashMap();
            int length = strArr.length;
            // Duplicate names keep the later index because put overwrites; for example, the names
            // a, b, a map a to 2.
            for (int i2 = 0; i2 < length; i2++) {
                hashMap.put(strArr[i2], Integer.valueOf(i2));
            }
            this.indexByName = hashMap;
        }
    }

    @Override
    public BaseConfig getKind() {
        return SerialKinds.CLASS;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public boolean isInline() {
        return false;
    }

    // Returns -3 when no element has the given name
    @Override
    public final int indexOfName(String str) {
        str.getClass();
        Integer num = (Integer) this.indexByName.get(str);
        return num != null ? num.intValue() : -3;
    }

    @Override
    public final int getSize() {
        return this.elementCount;
    }

    @Override
    public final String getElementName(int i) {
        return this.elementNames[i];
    }

    @Override
    public final boolean isElementOptional(int i) {
        return this.elementOptional[i];
    }

    @Override
    public final List getElementAnnotations(int i) {
        List list = this.elementAnnotations[i];
        return list == null ? EmptyList.INSTANCE : list;
    }

    @Override
    public final Set getElementNames() {
        return this.indexByName.keySet();
    }

    @Override
    public final List getAnnotations() {
        return EmptyList.INSTANCE;
    }

    @Override
    public TypeDescriptor getElementDescriptor(int i) {
        // Looks up the child serializer at index i in the lazy array and returns its descriptor.
        return ((KSerializer[]) this.childDescriptors.getValue())[i].getDescriptor();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another GeneratedSerialDescriptor can be equal, and its element descriptors are
        // compared by name and kind only, not recursively.
        if (!(obj instanceof GeneratedSerialDescriptor)) {
            return false;
        }
        TypeDescriptor typeDescriptor = (TypeDescriptor) obj;
        if (!this.name.equals(typeDescriptor.getName()) || !Arrays.equals((TypeDescriptor[]) this.typeParameterDescriptors.getValue(), (TypeDescriptor[]) ((GeneratedSerialDescriptor) obj).typeParameterDescriptors.getValue()) || this.elementCount != typeDescriptor.getSize()) {
            return false;
        }
        int i = this.elementCount;
        for (int i2 = 0; i2 < i; i2++) {
            if (!ObjectsUtil.areEqual(getElementDescriptor(i2).getName(), typeDescriptor.getElementDescriptor(i2).getName()) || !ObjectsUtil.areEqual(getElementDescriptor(i2).getKind(), typeDescriptor.getElementDescriptor(i2).getKind())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is computed once by the lazy value and reused afterward.
        return ((Number) this.hashCodeValue.getValue()).intValue();
    }

    @Override
    public String toString() {
        // Joins one entry per element index from 0 to elementCount - 1 with ", " between them,
        // wrapped as the name followed by "(" and a closing ")".
        return CollectionUtils.joinToString(ComposerUtils.range(0, this.elementCount), ", ", this.name.concat("("), ")", new ReceiverLambda(this, 11), 24);
    }
}

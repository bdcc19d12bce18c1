/*
 * Describes a type's name, kind, nullability and annotations, and its indexed elements with their
 * names, annotations, descriptors and optionality.
 */
package unnamed;

import java.util.List;

public interface TypeDescriptor {

    String getName();

    boolean isNullable();

    int getElementIndex(String name);

    int getElementCount();

    String getElementName(int index);

    List getElementAnnotations(int index);

    List getAnnotations();

    TypeDescriptor getElementDescriptor(int index);

    DescriptorKind getKind();

    boolean isInline();

    boolean isElementOptional(int index);

}

/*
 * Property descriptor backed by a serialized property message plus the tables needed to read it: a
 * name resolver, a type table, a version requirement table and a container source. Most getters
 * return these fields directly. isExternal instead reads a flag bit from the message. createCopy
 * builds a new descriptor that shares the same message and tables but takes a new owner, modality,
 * visibility, kind and name.
 */
package unnamed;

public final class DeserializedPropertyDescriptor extends PropertyDescriptorBase implements DeserializedMember {
    public final PropertyProto proto;
    public final NameResolver nameResolver;
    public final TypeTable typeTable;
    public final VersionRequirementTable versionRequirementTable;
    public final ContainerSource containerSource;

    public DeserializedPropertyDescriptor(DeclarationDescriptor containingDeclaration, PropertyDescriptor original, Annotations annotations, Modality modality, Visibility visibility, boolean isVar, Name name, int kind, boolean isLateInit, boolean isConst, boolean isExternal, boolean isExpect, boolean isDelegated, PropertyProto proto, NameResolver nameResolver, TypeTable typeTable, VersionRequirementTable versionRequirementTable, ContainerSource containerSource) {
        // The source element passed to the base class is always NO_SOURCE for these descriptors.
        super(containingDeclaration, original, annotations, modality, visibility, isVar, name, kind, SourceElement.NO_SOURCE, isLateInit, isConst, isDelegated, isExternal, isExpect);
        // kind must be non-zero; a zero kind reaches throw null, which raises a
        // NullPointerException.
        if (kind == 0) {
            throw null;
        }
        this.proto = proto;
        this.nameResolver = nameResolver;
        this.typeTable = typeTable;
        this.versionRequirementTable = versionRequirementTable;
        this.containerSource = containerSource;
    }

    @Override
    public final NameResolver getNameResolver() {
        return this.nameResolver;
    }

    @Override
    public final ContainerSource getContainerSource() {
        return this.containerSource;
    }

    @Override
    public final boolean isExternal() {
        // Reads the flag bits of the message rather than the isExternal constructor argument.
        return Flags.IS_EXTERNAL_PROPERTY.get(this.proto.flags);
    }

    @Override
    public final ProtoMessage getProto() {
        return this.proto;
    }

    @Override
    public final PropertyDescriptorBase createCopy(DeclarationDescriptor newOwner, Modality newModality, Visibility newVisibility, PropertyDescriptor original, int kind, Name newName) {
        // Same non-zero kind precondition as the constructor.
        if (kind == 0) {
            throw null;
        }
        Annotations annotations = getAnnotations();
        // The copy also takes its external flag from the message, so it matches the isExternal()
        // result of this descriptor.
        boolean isExternal = isExternal();
        NameResolver nameResolver = this.nameResolver;
        TypeTable typeTable = this.typeTable;
        VersionRequirementTable versionRequirementTable = this.versionRequirementTable;
        ContainerSource containerSource = this.containerSource;
        DeserializedPropertyDescriptor deserializedPropertyDescriptor = new DeserializedPropertyDescriptor(newOwner, original, annotations, newModality, newVisibility, this.isVar, newName, kind, this.isLateInit, this.isConst, isExternal, this.isExpect, this.isDelegated, this.proto, nameResolver, typeTable, versionRequirementTable, containerSource);
        return deserializedPropertyDescriptor;
    }

    @Override
    public final TypeTable getTypeTable() {
        return this.typeTable;
    }
}

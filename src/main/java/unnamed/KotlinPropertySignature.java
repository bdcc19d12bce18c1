/*
 * Computes a getter signature string for a property once, in the constructor, and returns it from
 * asString. When the proto has an explicit getter, the signature is that getter's name plus its
 * descriptor, both read from the string table. Otherwise the field signature supplies a name and a
 * descriptor, the getter name is derived from the field name, and a suffix that depends on
 * visibility goes before "()" and the descriptor.
 */
package unnamed;

public final class KotlinPropertySignature extends SpotUtils {
    public final DeclaredProperty descriptor;
    public final PropertyProto nameResolver;
    public final SignatureProto proto;
    public final StringTable strings;
    public final TypeTableData typeTable;
    public final String signature;

    public KotlinPropertySignature(DeclaredProperty descriptor, PropertyProto nameResolver, SignatureProto proto, StringTable strings, TypeTableData typeTable) {
        // Null checks on the inputs; a null value throws here, before any field is set.
        nameResolver.getClass();
        strings.getClass();
        typeTable.getClass();
        this.descriptor = descriptor;
        this.nameResolver = nameResolver;
        this.proto = proto;
        this.strings = strings;
        this.typeTable = typeTable;
        String result;
        if (proto.hasGetter()) {
            result = strings.getString(proto.getter.name).concat(strings.getString(proto.getter.desc));
        } else {
            ExtensionRegistryData extensions = ProtoSignatures.EXTENSIONS;
            FieldSignature field = ProtoSignatures.fieldSignature(nameResolver, strings, typeTable, true);
            if (field == null) {
                // A missing field signature is reported through failWith; the throw runs only if
                // that call returns.
                Errors.failWith(descriptor, "No field signature for property: ");
                throw null;
            }
            String name = field.name;
            String desc = field.desc;
            StringBuilder builder = new StringBuilder().append(JvmNames.getterName(name));
            DeclarationOwner owner = descriptor.getContainingDeclaration();
            owner.getClass();
            String suffix;
            // Internal and private members get a mangled suffix in their getter name
            if (ObjectsUtil.areEqual(descriptor.getVisibility(), VisibilityKinds.INTERNAL) && owner instanceof DeserializedClass) {
                ClassProto classProto = ((DeserializedClass) owner).classProto;
                ExtensionField moduleName = JvmExtensions.classModuleName;
                moduleName.getClass();
                Number number = (Integer) Extras.getExtensionValue(classProto, moduleName);
                // The module name comes from an extension on the owning class proto and defaults
                // to "main" when absent; every match of the sanitizer pattern becomes an
                // underscore.
                String module = number != null ? strings.getString(number.intValue()) : "main";
                String sanitized = NamePatterns.SANITIZER.pattern.matcher(module).replaceAll("_");
                sanitized.getClass();
                suffix = "$".concat(sanitized);
            } else if (ObjectsUtil.areEqual(descriptor.getVisibility(), VisibilityKinds.PRIVATE) && owner instanceof PackageFragment) {
                SourceElement source = ((DeserializedProperty) descriptor).containerSource;
                if (source instanceof PackagePartSource) {
                    PackagePartSource part = (PackagePartSource) source;
                    if (part.facadeClassName != null) {
                        String internalName = part.className.internalName();
                        internalName.getClass();
                        // Only the text after the last '/' of the part's internal name is used:
                        // for "a/b/FileKt" the suffix is built from "FileKt".
                        suffix = "$" + QualifiedNames.identifier(TextUtils2.substringAfterLast('/', internalName, internalName)).asString();
                    } else {
                        suffix = "";
                    }
                } else {
                    suffix = "";
                }
            } else {
                suffix = "";
            }
            // Joins the getter name, the suffix, "()" and the field descriptor; with an empty
            // suffix the result is getterName(name) + "()" + desc.
            result = Builders.concatTo(builder, suffix, "()", desc);
        }
        signature = result;
    }

    @Override
    public final String asString() {
        return this.signature;
    }
}

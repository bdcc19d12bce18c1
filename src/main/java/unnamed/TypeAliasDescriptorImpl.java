/*
 * Exposes a TypeAliasDeclaration through CallableDescriptor by delegating to it: a() returns the
 * declaration, b() reads y0().h0().b() and null-checks the result, c() is always true, d() comes
 * from TypeUtils.e, and getParameters returns the A list.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class TypeAliasDescriptorImpl implements CallableDescriptor {
    public final TypeAliasDeclaration typeAlias;

    public TypeAliasDescriptorImpl(TypeAliasDeclaration typeAliasDeclaration) {
        this.typeAlias = typeAliasDeclaration;
    }

    @Override // unnamed.CallableDescriptor
    public final DeclarationDescriptor a() {
        return this.typeAlias;
    }

    @Override // unnamed.CallableDescriptor
    public final Collection b() {
        Collection collection = this.typeAlias.y0().h0().b();
        collection.getClass();
        return collection;
    }

    @Override // unnamed.CallableDescriptor
    public final boolean c() {
        return true;
    }

    @Override // unnamed.CallableDescriptor
    public final SimpleType d() {
        return TypeUtils.e(this.typeAlias);
    }

    @Override // unnamed.CallableDescriptor
    public final List getParameters() {
        // Field A is read directly; if it is null, ObjectsUtil.v0 is called with
        // "typeConstructorParameters" and throw null follows, so the method returns a non-null
        // list or throws.
        List list = this.typeAlias.A;
        if (list != null) {
            return list;
        }
        ObjectsUtil.v0("typeConstructorParameters");
        throw null;
    }

    @Override
    public final String toString() {
        // When getName().b() yields Alias, the result is [typealias Alias].
        StringBuilder sb = new StringBuilder("[typealias ");
        TypeAliasDeclaration typeAliasDeclaration = this.typeAlias;
        sb.append(typeAliasDeclaration.getName().b());
        sb.append(']');
        return sb.toString();
    }
}

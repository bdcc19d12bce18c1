/*
 * GenericArrayType holding a canonicalized component type. Equality goes through typesEqual, the
 * hash is the component's hash, and toString appends "[]" to the component's name.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class GenericArrayTypeImpl implements GenericArrayType, Serializable
{
	private static final long serialVersionUID = 0L;

	public final Type componentType;

	public GenericArrayTypeImpl(Type type)
	{
		// A null component type fails here with a NullPointerException.
		Objects.requireNonNull(type);
		componentType = ComposerUtils.canonicalize(type);
	}

	@Override
	public final boolean equals(Object object)
	{
		boolean isArrayType = object instanceof GenericArrayType;
		if (!isArrayType) {
			return false;
		} else {
			// Any GenericArrayType implementation can compare equal, not only this class.
			return ComposerUtils.typesEqual(this, (GenericArrayType)object);
		}
	}

	@Override
	public final Type getGenericComponentType()
	{
		return componentType;
	}

	@Override
	public final int hashCode()
	{
		return componentType.hashCode();
	}

	@Override
	public final String toString()
	{
		Type type = componentType;
		return ComposerUtils.typeToString(type) + "[]";
	}
}

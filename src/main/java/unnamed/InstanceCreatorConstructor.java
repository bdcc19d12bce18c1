package unnamed;

import com.google.gson.InstanceCreator;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

/**
 * Builds objects for a type from an instance creator. Kind 0 and other kinds use different static
 * helpers.
 */
public final class InstanceCreatorConstructor implements ObjectConstructor {

	public final int kind;
	public final InstanceCreator creator;

	public final Type type;



	public InstanceCreatorConstructor(
			final InstanceCreator instanceCreator,
			final Type type, final int i10
	) {

		this.
				kind =
				i10;
		this.
				creator = instanceCreator;



		this.
				type = type;



	}
	@Override public final Object construct() {
		int kind = this.kind;
		Type callDeclare2 = this.type;
		InstanceCreator callDeclare = this.creator;
		switch (kind) {
			case 0: {


				return

						ConstructorConstructor.g(callDeclare, callDeclare2);

			}
			default: {
				return

						ConstructorConstructor.i(callDeclare, callDeclare2);
			}


		}
	}
}

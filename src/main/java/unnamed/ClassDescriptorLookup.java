package unnamed;

import kotlin.jvm.functions.Function1;

public final class ClassDescriptorLookup implements Function1 {
	public final int index;
	public final BuiltInsOwner owner;

	public ClassDescriptorLookup(
			final BuiltInsOwner owner, final int index
	) {


		this.
				index = index;
		this.
				owner = owner;


	}
	@Override public final Object invoke(final Object p1) {
		int ordinal2 = this.index;
		final BuiltInsOwner owner = this.owner;


		switch (ordinal2) {
			case 0: {


				DeclarationSource it = (DeclarationSource) p1;
				it.getClass();

				return

						it.getScope().find(owner.getLookupKey());
			}
			default: {
				ClassName fqName = (ClassName) p1;
				ModuleView module = owner.getModule();
				PackageName builtInsPackage = BuiltInNames.BUILTINS_PACKAGE;
				ClassifierScope packageFragmentProvider = module.getPackage(builtInsPackage).memberScope;
				ClassEntry classEntry = null;
				// A null member scope is passed to BuiltInsOwner.reportNull, and then `throw null`
				// raises a NullPointerException.
				if (packageFragmentProvider == null) {
					BuiltInsOwner.reportNull(11);
					throw null;
				}
				LookupSource fromWhereToLookup = LookupSource.FROM_BUILTINS;
				Classifier callDeclare2 = packageFragmentProvider.findClassifier(fqName, fromWhereToLookup);
				if (callDeclare2 != null) {


					// A classifier that is found but is not a ClassEntry raises an AssertionError
					// naming both the requested name and what was found.
					if (!(callDeclare2 instanceof ClassEntry)) {
						StringBuilder sb = new StringBuilder("Must be a class descriptor ");
						sb.append(fqName);
						sb.append(", but was ");
						sb.append(callDeclare2);
						throw new AssertionError(sb.toString());


					}
					classEntry = (ClassEntry) callDeclare2;
				} else {
					// When nothing is found, failWith receives the full built-ins name; if it
					// returns, the result is null.
					CheckUtils.failWith("Built-in class ", builtInsPackage.child(fqName), " is not found");
				}
				return classEntry;
			}


		}
	}
}

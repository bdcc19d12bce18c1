/*
 * Holds the qualified name kotlin.suspend; loading the class also builds a class identifier for
 * suspend in the kotlin package.
 */
package unnamed;

public abstract class SuspendConstants {
    public static final QualifiedName SUSPEND_FQ_NAME = new QualifiedName("kotlin.suspend");

    static {
        new ClassIdentifier(BuiltinPackages.KOTLIN, IdentifierName.identifier("suspend"));
    }
}

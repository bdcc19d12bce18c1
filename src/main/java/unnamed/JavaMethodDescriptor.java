/*
 * Wraps a reflected Method and produces its descriptor string through fqa.j. A null method is
 * rejected at construction with NullPointerException.
 */
package unnamed;

import java.lang.reflect.Method;

public final class JavaMethodDescriptor extends JvmMemberSignature {
    public final Method method;

    public JavaMethodDescriptor(Method method2) {
        method2.getClass();
        this.method = method2;
    }

    @Override
    public final String asDescriptor() {
        return fqa.j(this.method);
    }
}

/*
 * Adds an int getArity query to the FunctionDelegate contract.
 */
package unnamed;

public interface FunctionWithArity extends FunctionDelegate {
    int getArity();
}

/*
 * Declares a single callback with no arguments and no result, which implementers run through
 * execute.
 */
package unnamed;

public interface Callback5 {
   void execute();
}

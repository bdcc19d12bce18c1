/*
 * Declares an object that exposes a string id and a name.
 */
package unnamed;

public interface Identified {
   String getId();

   String getName();
}

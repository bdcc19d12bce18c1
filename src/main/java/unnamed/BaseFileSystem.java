/*
 * Empty abstract base class that adds no members to the FileSystem interface.
 */
package unnamed;

public abstract class BaseFileSystem implements FileSystem {
}

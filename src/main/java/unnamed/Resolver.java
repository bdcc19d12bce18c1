package unnamed;

/**
 * Maps a dependency key to its resolution.
 */
public interface Resolver extends ResolverBase {

	public Resolution resolveKey(DependencyKey p1);
}

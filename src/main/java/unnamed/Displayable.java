package unnamed;

/**
 * Marker type that adds nothing to Invokable.
 */
public interface Displayable extends Invokable {}

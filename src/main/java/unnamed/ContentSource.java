/*
 * Marker interface that adds no members to BaseContentSource.
 */
package unnamed;

public interface ContentSource extends BaseContentSource {}

/*
 * Marker interface that adds nothing to NavigationBase.
 */
package unnamed;

public interface NavigationTarget extends NavigationBase {}

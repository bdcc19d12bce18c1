/*
 * Final TargetBase subclass that adds no members.
 */
package unnamed;

public final class ViewTarget extends TargetBase {

}

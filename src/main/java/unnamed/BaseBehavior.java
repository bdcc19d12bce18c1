/*
 * Abstract subclass of BehaviorBase that declares no members of its own.
 */
package unnamed;

public abstract class BaseBehavior extends BehaviorBase {}

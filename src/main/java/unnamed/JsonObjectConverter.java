/*
 * Declares no members; all behavior comes from ReflectionSupport.
 */
package unnamed;

public final class JsonObjectConverter extends ReflectionSupport
{
}

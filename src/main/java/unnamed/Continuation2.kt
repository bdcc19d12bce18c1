/*
 * Callback contract: a dispatcher context plus a resume call taking any result.
 */
package unnamed

interface Continuation2<T> {
    val context: IoDispatcher

    fun resumeWith(result: Any?)
}

/*
 * Two-step callback: onResult receives a value as an Object and onComplete signals the end.
 */
package unnamed;

public abstract class ResultCallback2 {
    public abstract void onComplete();

    public abstract void onResult(Object obj);
}

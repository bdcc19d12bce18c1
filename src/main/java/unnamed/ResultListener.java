/*
 * Single-method callback that receives a Storage instance.
 */
package unnamed;

public interface ResultListener {
    void onResult(Storage storage);
}

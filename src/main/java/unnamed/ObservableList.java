/*
 * A List that adds indexed getItem, change listeners, a snapshot list and a copy.
 */
package unnamed;

import java.util.List;

public interface ObservableList<T> extends List<T> {

  T getItem(int i);

  void addListener(ChangeListener onListChangedCallback);

  List<T> snapshot();

  ObservableList<T> copy();
}

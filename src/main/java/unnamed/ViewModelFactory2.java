/*
 * Factory contract that creates a ViewModel from a class, with extras or params.
 */
package unnamed;

public interface ViewModelFactory2 {
    ViewModel create(Class modelClass, CreationExtras extras);
    ViewModel create(Class modelClass);
    ViewModel create(KClassRef modelClass, ViewModelParams params);
}

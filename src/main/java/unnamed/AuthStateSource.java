/*
 * Extends StateSource with getters for answers and errors as ar9 values, and a setter that takes a
 * token string.
 */
package unnamed;

public interface AuthStateSource extends StateSource {
    ar9 getAnswers();

    ar9 getErrors();

    void setToken(String str);
}

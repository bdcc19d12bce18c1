/*
 * Abstract position holder starting at -1; subclasses supply copy().
 */
package unnamed;

public abstract class Cursor2 {

    public int position;
    
    public Cursor2()
    {
        position = -1;
    }

    public abstract Cursor2 copy();
}

/*
 * Abstract base for a pager adapter. Subclasses supply counting, item positions, instantiation,
 * destruction, update hooks and state restore. This class holds a DataSetObservable and one
 * registered observer.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;

import androidx.viewpager.widget.ViewPager;

public abstract class PagerAdapterBase {
    public DataSetObserver observer;
    public final DataSetObservable observable = new DataSetObservable();

    /**
     * The observer is replaced under this object's lock. A later call overwrites the earlier
     * observer, and passing null clears it.
     */
    public final void setDataSetObserver(DataSetObserver observer) {
        synchronized (this) {
            this.observer = observer;
        }
    }

    public abstract void setPrimaryItem(int position, Object object);

    public abstract void update();

    public abstract int getCount();

    public abstract int getItemPosition(Object view);

    public abstract androidx.fragment.app.n instantiateItem(ViewPager viewPager, int position);

    public abstract void restoreState(Parcelable parcelable, ClassLoader classLoader);

    public abstract void destroyItem(ViewPager viewPager, int position, Object object);

    public abstract void finishUpdate(ViewPager viewPager);
}

package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import com.welsaza.android.model.business.City;
import java.util.List;

/**
 * Compares the permits shown by PermitAdapter (oldList) with a newly filtered list (newList), as
 * AppTaggedTextWatcher's permit search does: a permit is the same item when its id matches, and
 * unchanged when it is equal.
 */
public final class PermitDiffCallback extends DiffUtil.Callback {
    public final List newList;
    public final List oldList;

    public PermitDiffCallback(List newList, List oldList) {
        this.newList = newList;
        this.oldList = oldList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return ((City.Permit) oldList.get(oldItemPosition)).getId() == ((City.Permit) newList.get(newItemPosition)).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}

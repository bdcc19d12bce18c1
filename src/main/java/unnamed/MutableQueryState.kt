package unnamed

import androidx.lifecycle.MutableLiveData
import com.welsaza.android.model.ws.QueryState

/** The state of a screen's query (loading, result, error), observed by the screen. */
class MutableQueryState<T> : MutableLiveData<QueryState<T>?>()

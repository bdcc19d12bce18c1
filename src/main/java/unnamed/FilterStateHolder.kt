/*
 * Holds a loading flag and the last dispatched filter request, and checks requests: an inactive
 * provider status allows at once, otherwise a paging step runs on the provider's dispatcher and
 * only NONE allows.
 */
package unnamed

class FilterStateHolder(val repository: FilterRepository) {

    val loadingState = LayoutUtils.stateOf<Boolean?>(null)

    /**
     * Alias of loadingState.
     */
    val stateFlow = loadingState

    val resultFlow = LayoutUtils.stateOf<FilterRequest?>(null)

    val resultStore = StateFlowHolder(resultFlow)

    suspend fun isAllowed(request: FilterRequest): Boolean {

        val filteredItems = repository.resolve(request)

        val i = filteredItems.provider.get()

        val filterResult = i.status.let {
            if (!it.isActive())
                RequestState.NONE
            else
                CoroutineLauncher.withContext(i.dispatcher, PagingHelper(i, null, 17))
        }

        return when (filterResult as RequestState) {
            is RequestState.Failed -> false
            is RequestState.Rejected -> false
            is RequestState.Unavailable -> false
            RequestState.NONE -> true
        }
    }

    fun dispatch(action: Action?) {
        // Runs before the null return, so a null action still updates the loading flag.
        FlowUtils.setFlag(action != null, loadingState, null)
        if (action == null)
            return
        resultFlow.publish(action.request)
        repository.resolve(action.request)
    }
}

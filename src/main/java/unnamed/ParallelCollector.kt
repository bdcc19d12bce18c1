/*
 * Collects one of three view-model flow pipelines, chosen by kind. Kind 0 passes the derived sheet
 * state, the mapped selection state and the event flow together into one derived flow and collects
 * it with a view-model action. Kind 1 filters the selections flow through a predicate-based
 * operator before collecting. Every other kind collects result events directly.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ParallelCollector(
    private val viewModel: SheetViewModel,
    private val kind: Int // Индекс ветки: 0, 1 или иная
) {
    suspend fun run(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // Объединяем три потока и собираем результат
                val sheetState = viewModel.stateHandler.state
                val ujStream = DerivedFlow(8, sheetState, viewModel)

                val selectionState = viewModel.selectionHandler.state
                val ukStream = MappedFlow(selectionState, 4)

                val events = viewModel.eventHandler.events
                val mgStream = CombineTransform(4, null)

                val streams = arrayOf<Flow<*>>(ujStream, ukStream, events)
                ErrorUtils.collectWith(DerivedFlow(5, streams, mgStream), ViewModelFlowAction(viewModel, null, 4))
            }
            1 -> {
                val selections = viewModel.selectionHandler.selections

                val predicate = PredicateLambda(2, null, 5)
                val flow = ErrorUtils.transformWith(selections, OperatorLambda(predicate, null, 1))
                ErrorUtils.collectWith(flow, ViewModelEventAction(viewModel, null, 11))
            }
            else -> {
                ErrorUtils.collectWith(viewModel.resultHandler.events, ViewModelResultAction(viewModel, null, 0))
            }
        }
    }
}

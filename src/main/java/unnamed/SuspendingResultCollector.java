package unnamed;

public final class SuspendingResultCollector extends Continuation3 {
	public Object result;

	public final AppSearchRepository owner;
	public int label;




	public SuspendingResultCollector(
			final AppSearchRepository owner, final Continuation3 osVar
	) {

		super(osVar);
		this.
				owner = owner;


	}
	@Override public final Object invokeSuspend(
			final Object object
	) {

		this.
				result = object;

		// High bit of label is set before removeItem is called again.
		this.
				label |= 0x80000000;


		Object ret = owner.removeItem(null, this);


		// The suspended marker passes through unchanged. Any other value is wrapped in a Result.
		if (ret == CoroutineState.COROUTINE_SUSPENDED) {


			return ret;
		}
		Result unused = new Result(ret);
		return unused;


	}


}

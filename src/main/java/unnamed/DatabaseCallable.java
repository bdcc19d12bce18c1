package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DatabaseCallable implements Callable {
	public final int kind;
	public final Object owner;
	public final Object task;
	public final Object argument;


	/**
	 * Parameter order differs from field order: proj becomes owner, callable becomes task, self
	 * becomes argument, and i10 becomes the kind.
	 */
	public DatabaseCallable(
			Object proj, Object callable, Object self, int i10
	) {
		this.
				kind = i10;
		this.
				owner = proj;
		this.
				task = callable;
		this.
				argument = self;

	}
	@Override public final Object call() {
		int kind = this.kind;
		Object callDeclare4 = this.argument;
		Object callDeclare = this.task;
		Object callDeclare2 = this.owner;
		switch (kind) {
			case 0: {
				ExecutorHolder this0 = (ExecutorHolder) callDeclare2;
				Callable callable = (Callable) callDeclare;
				MultiTypeHolder callDeclare5 = (MultiTypeHolder) callDeclare4;

				return this0.executor.submit(new CallableTask(29, callable, callDeclare5));
			}
			default: {
				WorkLauncher this2 = (WorkLauncher) callDeclare2;
				ArrayList arrayList = (ArrayList) callDeclare;
				String str = (String) callDeclare4;

				WorkDatabase workDatabase = this2.workDatabase;
				PlaceDao workSpecDao2 = workDatabase.x();
				workSpecDao2.getClass();
				str.getClass();

				// The caller's list is filled as a side effect before the second DAO's result is
				// returned.
				arrayList.addAll((List) BackPressUtils.runQuery(workSpecDao2.database, true, false, new QueryArgs(str, 26)));
				return workDatabase.w().c(str);
			}

		}
	}
}

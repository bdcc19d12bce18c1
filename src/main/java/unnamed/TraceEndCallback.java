/*
 * Completion callback for a worker run: given the terminating throwable, it stops the worker with
 * the code carried by a WorkerStoppedException, then, when tracing is on and a name is set, closes
 * the asynchronous trace section keyed by the hash of the tracer's id. It returns Unit in every
 * path.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

import androidx.work.impl.WorkerStoppedException;

import kotlin.jvm.functions.Function1;

public final class TraceEndCallback implements Function1 {
    public final boolean traceEnabled;
    public final String traceName;
    public final StoppableWorker worker;
    public final WorkTracer tracer;

    public TraceEndCallback(StoppableWorker stoppableWorker, boolean z, String str, WorkTracer workTracer) {
        this.worker = stoppableWorker;
        this.traceEnabled = z;
        this.traceName = str;
        this.tracer = workTracer;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        // Other throwables, and null, fall through to the tracing step without stopping the
        // worker.
        if (th instanceof WorkerStoppedException) {
            int i2 = ((WorkerStoppedException) th).a;
            this.worker.stop(i2);
        }
        if (this.traceEnabled) {
            final String str = this.traceName;
            if (str != null) {
                WorkTracer workTracer = this.tracer;
                final TraceSettings settings = workTracer.traceHolder.settings;
                final int hashCode = workTracer.traceId.hashCode();
                settings.getClass();
                // API 29 and later call endAsyncSection directly; older levels reach
                // Trace.asyncTraceEnd through reflection with the same section name and cookie.
                if (Build.VERSION.SDK_INT >= 29) {
                    TraceApi29.endAsyncSection(hashCode, AndroidUtils.traceSectionName(str));
                } else {
                    final String sectionName = AndroidUtils.traceSectionName(str);
                    try {
                        // The Method lookup is cached on first use; exceptions from the lookup or
                        // the invoke are logged, not rethrown, so completion still returns Unit.
                        if (AndroidUtils.asyncTraceEndMethod == null) {
                            AndroidUtils.asyncTraceEndMethod = Trace.class.getMethod("asyncTraceEnd", Long.TYPE, String.class, Integer.TYPE);
                        }
                        AndroidUtils.asyncTraceEndMethod.invoke(null, Long.valueOf(AndroidUtils.traceTag), sectionName, Integer.valueOf(hashCode));
                    } catch (Exception e) {
                        AndroidUtils.logReflectionError("asyncTraceEnd", e);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}

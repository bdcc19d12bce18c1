/*
 * Stateless encoder, used through its single INSTANCE, that writes a process's name, pid,
 * importance and default-process flag to an EncodeWriter under four named keys.
 */
package unnamed;

import java.io.IOException;

public final class ProcessInfoEncoder implements ValueEncoder {
    public static final ProcessInfoEncoder INSTANCE = new ProcessInfoEncoder();
    public static final FieldKey pidKey;
    public static final FieldKey processNameKey;
    public static final FieldKey importanceKey;
    public static final FieldKey defaultProcessKey;

    @Override
    public void encode(Object input, Object writer)
            throws IOException {
        // The value must actually be a ProcessInfoImpl, since each field read casts to it.
        ProcessInfo value = (ProcessInfo) input;
        EncodeWriter encoderContext = (EncodeWriter) writer;

        // Fields are written in this order (name, pid, importance, flag) regardless of how the
        // keys are declared.
        encoderContext.add(processNameKey, ((ProcessInfoImpl) value).processName);
        int pid = ((ProcessInfoImpl) value).pid;
        encoderContext.addInt(pidKey, pid);
        int importance = ((ProcessInfoImpl) value).importance;
        encoderContext.addInt(importanceKey, importance);
        boolean defaultProcess = ((ProcessInfoImpl) value).defaultProcess;
        encoderContext.addBoolean(defaultProcessKey, defaultProcess);
    }

    static {
        // The keys are created at class initialization, after INSTANCE; encode reads them only at
        // call time, so they are set by then.
        processNameKey = FieldKey.of("processName");
        pidKey = FieldKey.of("pid");
        importanceKey = FieldKey.of("importance");
        defaultProcessKey = FieldKey.of("defaultProcess");
    }
}

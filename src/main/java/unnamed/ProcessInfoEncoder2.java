/*
 * Writes a process record as four named fields through the writer it is given: process name, pid,
 * importance and the default process flag. One shared INSTANCE and its field descriptors are
 * created once.
 */
package unnamed;

import java.io.IOException;

public final class ProcessInfoEncoder2 implements RecordEncoder {
    public static final ProcessInfoEncoder2 INSTANCE = new ProcessInfoEncoder2();
    public static final EncodedField PROCESS_NAME_DESCRIPTOR = EncodedField.of("processName");
    public static final EncodedField PID_DESCRIPTOR = EncodedField.of("pid");
    public static final EncodedField IMPORTANCE_DESCRIPTOR = EncodedField.of("importance");
    public static final EncodedField DEFAULT_PROCESS_DESCRIPTOR = EncodedField.of("defaultProcess");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ProcessInfo processInfo = (ProcessInfo) obj;
        EncodeWriter encodeWriter = (EncodeWriter) obj2;
        // Fields are written in this fixed order: the name first and the default process flag
        // last.
        encodeWriter.add(PROCESS_NAME_DESCRIPTOR, processInfo.processName);
        encodeWriter.addInt(PID_DESCRIPTOR, processInfo.pid);
        encodeWriter.addInt(IMPORTANCE_DESCRIPTOR, processInfo.importance);
        encodeWriter.addBoolean(DEFAULT_PROCESS_DESCRIPTOR, processInfo.defaultProcess);
    }
}

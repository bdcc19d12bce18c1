/*
 * Encodes a crash report by writing its threads, exception, app exit info, signal and binaries, in
 * that order, under five fixed field names to the writer passed as context.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class CrashReportEncoder implements ValueEncoder {
  public static final CrashReportEncoder instance = new CrashReportEncoder();
  public static final EncoderField threadsKey = EncoderField.of("threads");
  public static final EncoderField exceptionKey = EncoderField.of("exception");
  public static final EncoderField appExitInfoKey = EncoderField.of("appExitInfo");
  public static final EncoderField signalKey = EncoderField.of("signal");
  public static final EncoderField binariesKey = EncoderField.of("binaries");

  @Override
  public final void encode(Object value, Object context) throws IOException {
    ExecutionReport report = (ExecutionReport) value;
    EncodeWriter encodeWriter = (EncodeWriter) context;
    List threads = ((ExecutionReportData) report).threads;
    encodeWriter.add(threadsKey, threads);
    ExecutionReportData data = (ExecutionReportData) report;
    ExceptionReport exception = data.exception;
    encodeWriter.add(exceptionKey, exception);
    encodeWriter.add(appExitInfoKey, data.appExitInfo);
    encodeWriter.add(signalKey, data.signal);
    encodeWriter.add(binariesKey, data.binaries);
  }
}

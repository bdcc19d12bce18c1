/*
 * Encodes a time range as two numeric fields, startMs and endMs, through the writer given as
 * context.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class TimeRangeEncoder implements ValueEncoder {
  public static final TimeRangeEncoder instance = new TimeRangeEncoder();
  public static final EncoderField startMsKey;
  public static final EncoderField endMsKey;

  static {
    // Each key carries a FieldTag map, with tag 1 for startMs and tag 2 for endMs, wrapped as
    // unmodifiable before it is stored in the shared key.
    HashMap startMsTags = MessageFormatter.mapOf(FieldTag.class, new FieldTagValue(1));
    startMsKey = new EncoderField("startMs", MessageFormatter.unmodifiable(startMsTags));
    HashMap endMsTags = MessageFormatter.mapOf(FieldTag.class, new FieldTagValue(2));
    endMsKey = new EncoderField("endMs", MessageFormatter.unmodifiable(endMsTags));
  }

  @Override
  public final void encode(Object value, Object context) throws IOException {
    // The casts are unchecked, so a value that is not a TimeRange or a context that is not an
    // EncodeWriter throws ClassCastException.
    TimeRange timeRange = (TimeRange) value;
    EncodeWriter encodeWriter = (EncodeWriter) context;
    encodeWriter.addNumber(startMsKey, timeRange.startMs);
    encodeWriter.addNumber(endMsKey, timeRange.endMs);
  }
}

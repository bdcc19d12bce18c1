/*
 * Singleton encoder that writes a native library record as three named fields, arch, libraryName
 * and buildId, in that order.
 */
package unnamed;

import java.io.IOException;

public final class NativeBuildInfoEncoder implements Encoder {
  public static final NativeBuildInfoEncoder INSTANCE = new NativeBuildInfoEncoder();
  public static final FieldDescriptor archKey = FieldDescriptor.of("arch");
  public static final FieldDescriptor libraryNameKey = FieldDescriptor.of("libraryName");
  public static final FieldDescriptor buildIdKey = FieldDescriptor.of("buildId");

  @Override
  public final void encode(Object value, Object context) throws IOException {
    // The value must pass both the NativeLibraryRecord cast and the NativeLibraryInfo cast used
    // below, or a ClassCastException is thrown.
    NativeLibraryRecord model = (NativeLibraryRecord) value;
    EncodeWriter encoderContext = (EncodeWriter) context;
    encoderContext.add(archKey, ((NativeLibraryInfo) model).arch);
    encoderContext.add(libraryNameKey, ((NativeLibraryInfo) model).libraryName);
    encoderContext.add(buildIdKey, ((NativeLibraryInfo) model).buildId);
  }
}

/*
 * Encoder that writes a file entry to an EncodeWriter as two fields, filename and then contents.
 * It uses one shared instance and two field descriptors that are created once.
 */
package unnamed;

import java.io.IOException;

public final class FileContentsEncoder implements Encoder {
    public static final FileContentsEncoder INSTANCE = new FileContentsEncoder();
    public static final FieldDescriptor FILENAME_KEY = FieldDescriptor.of("filename");
    public static final FieldDescriptor CONTENTS_KEY = FieldDescriptor.of("contents");

    @Override // unnamed.Encoder
    public final void encode(Object source, Object target) throws IOException {
        // The source must be a FileData, because both fields are read through that cast.
        FileEntry entry = (FileEntry) source;
        EncodeWriter encodeWriter = (EncodeWriter) target;
        String filename = ((FileData) entry).filename;
        encodeWriter.add(FILENAME_KEY, filename);
        byte[] contents = ((FileData) entry).contents;
        encodeWriter.add(CONTENTS_KEY, contents);
    }
}

/*
 * Writes a ContentModel to an EncodeWriter as one field: the model is cast to ContentWrapper and
 * its a string is written under the shared "content" FieldDescriptor. Arguments of other types
 * fail with ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class ContentFieldEncoder implements Encoder {
    public static final ContentFieldEncoder instance = new ContentFieldEncoder();
    public static final FieldDescriptor contentKey = FieldDescriptor.a("content");

    @Override // unnamed.Encoder
    public final void a(Object obj, Object obj2) throws IOException {
        ContentModel model = (ContentModel) obj;
        EncodeWriter encodeWriter = (EncodeWriter) obj2;
        String content = ((ContentWrapper) model).a;
        encodeWriter.a(contentKey, content);
    }
}

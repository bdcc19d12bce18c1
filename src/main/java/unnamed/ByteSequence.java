/*
 * Defines an abstract readable byte sequence that exposes a position and can skip, split, copy
 * into arrays or ByteBuffers, and write to a stream, with storage supplied by subclasses. The
 * defaults make close and onRelease do nothing and reset unsupported.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public abstract class ByteSequence implements Closeable {
   public abstract void copyBytes(int i, int i2, byte[] bArr);

   public abstract void copyInto(ByteBuffer byteBuffer);

   public abstract int position();

   public abstract void skip(int i);

   public abstract ByteSequence split(int i);

   public abstract int size();

   public abstract void writeTo(OutputStream outputStream, int i) throws IOException;

   /**
    * True only for instances of CompositeBuffer or its subclasses.
    */
   public boolean isComposite() {
      return this instanceof CompositeBuffer;
   }

   @Override
   public void close() {
   }

   /**
    * Throws IndexOutOfBoundsException when size() is below the requested count, for example size 3
    * with i 4.
    */
   public final void requireAvailable(int i) {
      if (size() < i) {
         throw new IndexOutOfBoundsException();
      }
   }

   public void onRelease() {
   }

   public void reset() {
      throw new UnsupportedOperationException();
   }
}

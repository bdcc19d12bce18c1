/*
 * Holds the ChaCha20 core: the four constant words, the quarter round, and 20 rounds applied in
 * place to a 16-word state. The rounds only mix the array they are given; nothing here adds the
 * input back afterward.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public abstract class ChaCha20Core {
  /**
   * The ASCII text "expand 32-byte k" is read as four little-endian 32-bit words.
   */
  public static final int[] constants = littleEndianWords(
      new byte[] {
        (byte) 'e', (byte) 'x', (byte) 'p', (byte) 'a',
        (byte) 'n', (byte) 'd', (byte) ' ', (byte) '3',
        (byte) '2', (byte) '-', (byte) 'b', (byte) 'y',
        (byte) 't', (byte) 'e', (byte) ' ', (byte) 'k',
      });

  public static void quarterRound(int[] x, int a, int b, int c, int d) {
    x[a] += x[b];
    x[d] ^= x[a];
    // Java uses only the low 5 bits of a shift count, so >>> -16 is >>> 16, and the line is a
    // 32-bit left rotation by 16; the same holds for 12, 8 and 7.
    x[d] = x[d] << 16 | x[d] >>> -16;

    x[c] += x[d];
    x[b] ^= x[c];
    x[b] = x[b] << 12 | x[b] >>> -12;

    x[a] += x[b];
    x[d] ^= x[a];
    x[d] = x[d] << 8 | x[d] >>> -8;

    x[c] += x[d];
    x[b] ^= x[c];
    x[b] = x[b] << 7 | x[b] >>> -7;
  }

  public static void runRounds(int[] x) {
    // Each pass runs a column round and then a diagonal round, so 10 passes give 20 rounds; the
    // array must hold at least 16 ints.
    for (int i = 0; i < 10; i++) {
      // in columns
      quarterRound(x, 0, 4, 8, 12);
      quarterRound(x, 1, 5, 9, 13);
      quarterRound(x, 2, 6, 10, 14);
      quarterRound(x, 3, 7, 11, 15);

      // in diagonals
      quarterRound(x, 0, 5, 10, 15);
      quarterRound(x, 1, 6, 11, 12);
      quarterRound(x, 2, 7, 8, 13);
      quarterRound(x, 3, 4, 9, 14);
    }
  }

  public static int[] littleEndianWords(byte[] bytes) {
    // Four bytes make one word, so 16 bytes give 4 ints; any trailing 1 to 3 bytes are dropped.
    IntBuffer buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
    int[] words = new int[buf.remaining()];
    buf.get(words);
    return words;
  }
}

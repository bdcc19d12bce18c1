/*
 * Decodes header fields from a byte source: prefixed integers, raw or Huffman-coded strings, and
 * index lookups into a static table followed by a bounded dynamic table. The dynamic table is an
 * array filled from its end toward index 0, with headIndex marking the free slot just before the
 * newest entry. insertHeader adds entries, evicting the oldest until tableSize fits
 * maxDynamicTableSize, and getHeaderByIndex reads them back newest first after the static entries.
 * Every inserted field is also appended to headerList.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public final class HpackReader {
   public final ArrayList headerList = new ArrayList();
   /**
    * Newest entries sit at lower indices and the oldest at the array end; the array doubles when
    * it fills.
    */
   public HeaderField[] dynamicTable = new HeaderField[8];
   /**
    * Slot where the next entry is written; with no entries it is the last index.
    */
   public int headIndex = dynamicTable.length - 1;
   public int entryCount = 0;
   /**
    * Sum of the size of each stored entry, kept within maxDynamicTableSize by insertHeader.
    */
   public int tableSize = 0;
   public int maxHeaderTableSize = 4096;
   public int maxDynamicTableSize = 4096;
   public final oh8 source;

   public HpackReader(FrameSource source) {
      this.source = new oh8(source);
   }

   /**
    * Frees at least size bytes by dropping entries from the oldest end, then shifts the remaining
    * ones up so they stay packed against the array end, and returns how many went. Example: with
    * size 40 and the two oldest entries sized 32 and 50, both are dropped, since 8 bytes were
    * still owed after the first. A size of zero or less evicts nothing.
    */
   public final int evictEntries(int size) {
      int evicted = 0;
      if(size > 0) {
         int index = this.dynamicTable.length - 1;
         while(index >= this.headIndex && size > 0) {
            int entrySize = this.dynamicTable[index].size;
            size -= entrySize;
            this.tableSize -= entrySize;
            --this.entryCount;
            ++evicted;
            --index;
         }

         HeaderField[] table = this.dynamicTable;
         int head = this.headIndex;
         System.arraycopy(table, head + 1, table, head + 1 + evicted, this.entryCount);
         this.headIndex += evicted;
      }

      return evicted;
   }

   /**
    * Indices within the static table name a static entry; larger ones are rebased past the static
    * table and offset by headIndex + 1, so the first index after the static table returns the most
    * recently inserted entry and the next one the entry before it.
    */
   public final ByteSequence getHeaderByIndex(int index) {
      if(index >= 0) {
         HeaderField[] staticTable = StaticHeaderTable.entries;
         if(index <= staticTable.length - 1) {
            return staticTable[index].name;
         }
      }

      int dynamicIndex = index - StaticHeaderTable.entries.length;
      dynamicIndex = this.headIndex + 1 + dynamicIndex;
      if(dynamicIndex >= 0) {
         HeaderField[] table = this.dynamicTable;
         if(dynamicIndex < table.length) {
            return table[dynamicIndex].name;
         }
      }

      // Indices outside both tables are reported with index + 1 in the message.
      TaskDispatcher3.throwIoErrorWithCode(index + 1, "Header index too large ");
      return null;
   }

   /**
    * Every entry goes into headerList, even one too large for the dynamic table.
    */
   public final void insertHeader(HeaderField entry) {
      this.headerList.add(entry);
      int entrySize = entry.size;
      int maxSize = this.maxDynamicTableSize;
      // An entry bigger than the whole size limit empties the table and is not stored.
      if(entrySize > maxSize) {
         Arrays.fill(this.dynamicTable, (Object)null);
         this.headIndex = this.dynamicTable.length - 1;
         this.entryCount = 0;
         this.tableSize = 0;
      } else {
         // Evicts only as much as the new entry needs; a non-positive amount evicts nothing.
         this.evictEntries(this.tableSize + entrySize - maxSize);
         int newCount = this.entryCount + 1;
         HeaderField[] table = this.dynamicTable;
         if(newCount > table.length) {
            HeaderField[] doubled = new HeaderField[table.length * 2];
            // Old entries move into the upper half of the doubled array, so 8 full slots land at
            // 8..15 and the next write goes to slot 7.
            System.arraycopy(table, 0, doubled, table.length, table.length);
            this.headIndex = this.dynamicTable.length - 1;
            this.dynamicTable = doubled;
         }

         // Writes at headIndex, then moves it one slot toward index 0.
         int slot = this.headIndex--;
         this.dynamicTable[slot] = entry;
         ++this.entryCount;
         this.tableSize += entrySize;
      }

   }

   public final ByteSequence readByteString() {
      oh8 source = this.source;
      byte firstByte = source.readByte();
      // The top bit of the first byte flags Huffman coding, and its low seven bits start the
      // length.
      boolean huffmanEncoded = (firstByte & 128) == 128;
      int length = this.readInt(firstByte & 255, 127);
      if(!huffmanEncoded) {
         return source.readChunk(length);
      }

      HuffmanCodec huffman = HuffmanCodec.instance;
      long byteCount = (long)length;
      source.ensureBuffered(byteCount);
      byte[] encoded = source.sourceBuffer.readBytes(byteCount);
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      TreeNode root = huffman.root;
      TreeNode node = root;
      int accumulator = 0;
      int bitCount = 0;

      for(int i = 0; i < encoded.length; i++) {
         // Input is fed 8 bits at a time; higher bits of accumulator are never read again, because
         // each lookup masks to 8 bits.
         accumulator = accumulator << 8 | encoded[i] & 255;
         bitCount += 8;

         while(bitCount >= 8) {
            // Each tree level is indexed by the next 8 bits; a leaf may stand for fewer, so only
            // its bitCount bits are consumed and the rest are reread from the root.
            node = ((TreeNode[])node.children)[accumulator >>> bitCount - 8 & 255];
            if((TreeNode[])node.children == null) {
               // leaf reached: emit its symbol and restart from the root
               stream.write(node.symbol);
               bitCount -= node.bitCount;
               node = root;
               continue;
            }

            bitCount -= 8;
         }
      }

      // Drains the last partial byte, padding with zero bits, and stops once the remaining bits
      // reach an inner node or a code longer than what is left.
      while(bitCount > 0) {
         TreeNode child = ((TreeNode[])node.children)[accumulator << 8 - bitCount & 255];
         TreeNode[] grandChildren = (TreeNode[])child.children;
         int childBits = child.bitCount;
         if(grandChildren != null || childBits > bitCount) {
            break;
         }

         stream.write(child.symbol);
         bitCount -= childBits;
         node = root;
      }

      byte[] decoded = stream.toByteArray();
      return LogTag.fromBytes(decoded);
   }

   /**
    * Reads an integer with a prefix of the given mask: a prefix below the mask is the whole value,
    * otherwise 7-bit groups follow, least significant first, while their high bit is set. Example
    * with mask 31: bytes 31, 0x9A, 0x0A give 31 + 26 = 57, then 57 + (10 << 7) = 1337.
    */
   public final int readInt(int firstByte, int prefixMask) {
      int value = firstByte & prefixMask;
      if(value < prefixMask) {
         return value;
      } else {
         int shift = 0;
         value = prefixMask;

         while(true) {
            byte nextByte = this.source.readByte();
            int unsigned = nextByte & 255;
            if((nextByte & 128) == 0) {
               return value + (unsigned << shift);
            }

            value += (nextByte & 127) << shift;
            shift += 7;
         }
      }
   }
}

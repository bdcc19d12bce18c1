/*
 * Keeps a linked history of Chunk values with the newest at head. A new entry is pushed only when
 * the text changes; otherwise the head is updated in place. Each push clears redoHead and isDirty,
 * and adds the text length to totalLength, which triggers tail trimming past 100000.
 */
package unnamed;

public final class EntryChain {
    public ChainEntry head;
    public ChainEntry redoHead;
    public int totalLength;
    public boolean isDirty;
    public Long timestamp;

    public final void addEntry(Chunk chunk) {
        ChunkPayload payload = chunk.content;
        this.isDirty = false;
        ChainEntry chainEntry = this.head;
        // A chunk equal to the current head changes nothing.
        if (chunk.equals(chainEntry != null ? (Chunk) chainEntry.value : null)) {
            return;
        }
        String strB = payload.text;
        ChainEntry chainEntry2 = this.head;
        if (!ObjectsUtil.areEqual(strB, chainEntry2 != null ? ((Chunk) chainEntry2.value).content.text : null)) {
            this.head = new ChainEntry(0, (ChainEntry) this.head, chunk);
            this.redoHead = null;
            int i = this.totalLength + payload.text.length();
            this.totalLength = i;
            // once the stored text grows too large, drop the oldest entry
            if (i > 100000) {
                ChainEntry chainEntry3 = this.head;
                ChainEntry chainEntry4 = chainEntry3 != null ? (ChainEntry) chainEntry3.next : null;
                if (chainEntry4 != null) {
                    while (true) {
                        if ((chainEntry3 == null || (chainEntry2 = (ChainEntry) chainEntry3.next) == null) ? false : chainEntry2.next != null) {
                            Object obj = chainEntry3 != null ? (ChainEntry) chainEntry3.next : null;
                            obj.getClass();
                            chainEntry3 = (ChainEntry) obj;
                        } else {
                            if (chainEntry3 != null) {
                                chainEntry3.next = null;
                                return;
                            }
                            return;
                        }
                    }
                }
            }
        } else {
            // Same text but a different chunk replaces the head's value without a new entry.
            ChainEntry chainEntry5 = this.head;
            if (chainEntry5 != null) {
                chainEntry5.value = chunk;
            }
        }
    }
}

/*
 * Maps each aspect-alignment keyword string to its AspectAlignment constant in a shared static
 * table that is filled once when the class loads, so callers can look up an alignment by its text
 * name.
 */
package unnamed;

import java.util.HashMap;

public abstract class AspectAlignments {
   /**
    * Raw HashMap; looking up a keyword that is not listed returns null, not a default alignment.
    */
   public static final HashMap ALIGNMENTS = new HashMap(10);

   static {
      ALIGNMENTS.put("none", AspectAlignment.none);
      ALIGNMENTS.put("xMinYMin", AspectAlignment.xMinYMin);
      ALIGNMENTS.put("xMidYMin", AspectAlignment.xMidYMin);
      ALIGNMENTS.put("xMaxYMin", AspectAlignment.xMaxYMin);
      ALIGNMENTS.put("xMinYMid", AspectAlignment.xMinYMid);
      ALIGNMENTS.put("xMidYMid", AspectAlignment.xMidYMid);
      ALIGNMENTS.put("xMaxYMid", AspectAlignment.xMaxYMid);
      ALIGNMENTS.put("xMinYMax", AspectAlignment.xMinYMax);
      ALIGNMENTS.put("xMidYMax", AspectAlignment.xMidYMax);
      ALIGNMENTS.put("xMaxYMax", AspectAlignment.xMaxYMax);
   }
}

/*
 * Builds a CursorAnchorInfo for a text field and sends it to the input method manager. Callers set
 * the layout, offset mapping, selection, viewport, editor bounds and the four enable flags before
 * calling update, which reads them without null checks. The values filled by matrixTransform and
 * mapped to screen by inputSession become the matrix that places every rectangle. One builder,
 * matrix and value array are reused across calls, and update clears updateRequested once the info
 * is sent.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.InputMethodManager;

import kotlin.jvm.functions.Function1;

public final class CursorAnchorInfoUpdater {

   public final HostView inputSession;
   public final FieldLimbs viewInfo;
   public final Object lock;
   public boolean updateRequested;
   public boolean connected;
   /**
    * Invoked on a MatrixValues wrapper around matrixValues at the start of each update, so it
    * fills the shared array in place; it starts as DefaultLambdas.noMatrixTransform.
    */
   public Function1 matrixTransform;
   /**
    * Shared across calls; update resets it before filling it, so data from an earlier update does
    * not leak into the next.
    */
   public final CursorAnchorInfo.Builder infoBuilder;
   public final float[] matrixValues;
   public final Matrix matrix;
   public boolean insertionMarkerEnabled;
   public boolean composingEnabled;
   public boolean editorBoundsEnabled;
   public boolean characterBoundsEnabled;
   public BoundsRect editorBounds;
   public BoundsRect viewportRect;
   public TextLayout textLayout;
   public OffsetMapper offsetMapping;
   public TextValue selection;

   public CursorAnchorInfoUpdater(HostView inputSession, FieldLimbs viewInfo) {
      this.inputSession = inputSession;
      this.viewInfo = viewInfo;
      this.lock = new Object();
      this.matrixTransform = DefaultLambdas.noMatrixTransform;
      this.infoBuilder = new CursorAnchorInfo.Builder();
      this.matrixValues = MatrixValues.createValues();
      this.matrix = new Matrix();
   }

   public final void update() {
      FieldLimbs viewInfo = this.viewInfo;
      LazyValue imm = (LazyValue) viewInfo.inputMethodManager;
      InputMethodManager value = (InputMethodManager) imm.getValue();
      View view = (View) viewInfo.view;
      // When the input method is not active for this view, nothing is built or sent and
      // updateRequested keeps its value.
      if (!value.isActive(view)) {
         return;
      }
      float[] matrixValues;
      // Order matters: the transform fills matrixValues, transformToScreen then adjusts the same
      // array, and only after that is it copied into matrix.
      this.matrixTransform.invoke(new MatrixValues(matrixValues = this.matrixValues));
      this.inputSession.transformToScreen(matrixValues);
      Matrix matrix = this.matrix;
      MatrixUtils.setFrom(matrix, matrixValues);
      TextValue selection = this.selection;
      long selectionRange = selection.selection;
      OffsetMapper mapping = this.offsetMapping;
      TextLayout layout = this.textLayout;
      ParagraphLayout lineInfo = layout.paragraphs;
      BoundsRect viewport = this.viewportRect;
      float viewportBottom = viewport.bottom;
      float viewportTop = viewport.top;
      BoundsRect editorBounds = this.editorBounds;
      boolean insertionMarkerEnabled = this.insertionMarkerEnabled;
      boolean composingEnabled = this.composingEnabled;
      boolean editorBoundsEnabled = this.editorBoundsEnabled;
      boolean characterBoundsEnabled = this.characterBoundsEnabled;
      CursorAnchorInfo.Builder builder = this.infoBuilder;
      builder.reset();
      builder.setMatrix(matrix);
      PackedRange composition = selection.composition;
      int selectionStart = PackedRange.start(selectionRange);
      builder.setSelectionRange(selectionStart, PackedRange.end(selectionRange));
      BidiDirection rtl = BidiDirection.Rtl;
      // Flags: 1 = visible region, 2 = invisible region, 4 = right-to-left.
      if (insertionMarkerEnabled && selectionStart >= 0) {
         int offset = mapping.originalToTransformed(selectionStart);
         BoundsRect cursorRect = layout.getCursorRect(offset);
         // The cursor x is clamped between 0 and the high 32 bits of layout.size, so a cursor at x
         // 305 with a high word of 300 is reported at 300.
         float left = MathUtils.clamp(cursorRect.left, 0.0F, (int) (layout.size >> 32));
         boolean topVisible = BaseConfig.containsPoint(viewport, left, cursorRect.top);
         boolean bottomVisible = BaseConfig.containsPoint(viewport, left, cursorRect.bottom);
         boolean isRtl = layout.getBidiRunDirection(offset) == rtl;
         int flags;
         // If both ends lie in the viewport, flags is 1; if only the top does, 1 | 2 = 3; if
         // neither does, 2. An RTL run then adds 4.
         if (!topVisible && !bottomVisible) {
            flags = 0;
         } else {
            flags = 1;
         }
         if (!topVisible || !bottomVisible) {
            flags |= 2;
         }
         int markerFlags = isRtl ? flags | 4 : flags;
         float bottom;
         builder.setInsertionMarkerLocation(left, cursorRect.top, bottom = cursorRect.bottom, bottom, markerFlags);
      }

      if (composingEnabled) {
         int composingEnd = -1;
         int composingStart;
         if (composition != null) {
            composingStart = PackedRange.start(composition.packed);
         } else {
            composingStart = -1;
         }

         if (composition != null) {
            composingEnd = PackedRange.end(composition.packed);
         }

         // Composing text is reported only for a non-empty range with a non-negative start; with
         // no composition both ends stay -1 and the block is skipped.
         if (composingStart >= 0 && composingStart < composingEnd) {
            builder.setComposingText(composingStart, selection.annotatedText.text.subSequence(composingStart, composingEnd));
            int startOffset = mapping.originalToTransformed(composingStart);
            int endOffset = mapping.originalToTransformed(composingEnd);
            // Four floats per transformed character, in left, top, right, bottom order.
            // Transformed offsets 5 to 8 give 12 floats, and the character at transformed offset 6
            // starts at index 4.
            float[] boxes = new float[(endOffset - startOffset) * 4];
            lineInfo.fillBoundingBoxes(ScaffoldHost.packRange(startOffset, endOffset), boxes);

            // Loops over original indices but reads boxes by transformed offset, so each
            // character's bounds are reported under its original index.
            for (int index = composingStart; index < composingEnd; ++index) {
               int offset = mapping.originalToTransformed(index);
               int boxIndex = (offset - startOffset) * 4;
               float left = boxes[boxIndex];
               float top = boxes[boxIndex + 1];
               float right = boxes[boxIndex + 2];
               float bottom = boxes[boxIndex + 3];
               int flags = 0;
               // Flag 1 when the box overlaps the viewport at all; flag 2 when either its top-left
               // or bottom-right corner lies outside it.
               if (viewport.left < right && left < viewport.right && viewportTop < bottom && top < viewportBottom) {
                  flags = 0 | 1;
               }

               if (!BaseConfig.containsPoint(viewport, left, top) || !BaseConfig.containsPoint(viewport, right, bottom)) {
                  flags |= 2;
               }

               if (layout.getBidiRunDirection(offset) == rtl) {
                  flags |= 4;
               }

               builder.addCharacterBounds(index, left, top, right, bottom, flags);
            }
         }
      }

      // On API 33 and higher, editorBounds serves as both the editor bounds and the handwriting
      // bounds.
      if (Build.VERSION.SDK_INT >= 33 && editorBoundsEnabled) {
         builder.setEditorBoundsInfo(EditorBoundsCompat.newBuilder().setEditorBounds(BundleUtils.toRectF(editorBounds)).setHandwritingBounds(BundleUtils.toRectF(editorBounds)).build());
      }

      if (Build.VERSION.SDK_INT >= 34 && characterBoundsEnabled && !viewport.isEmpty()) {
         int firstLine = lineInfo.getLineForVerticalPosition(viewportTop);
         int lastLine = lineInfo.getLineForVerticalPosition(viewportBottom);
         if (firstLine <= lastLine) {
            while (true) {
               CursorAnchorCompat.addVisibleLineBounds(builder, layout.getLineLeft(firstLine), lineInfo.getLineTop(firstLine), layout.getLineRight(firstLine), lineInfo.getLineBottom(firstLine));
               if (firstLine == lastLine) {
                  break;
               }

               ++firstLine;
            }
         }
      }

      CursorAnchorInfo info = builder.build();
      ((InputMethodManager) imm.getValue()).updateCursorAnchorInfo(view, info);
      // Cleared only after the info has been sent; the early return for an inactive input method
      // leaves it set.
      this.updateRequested = false;
   }
}

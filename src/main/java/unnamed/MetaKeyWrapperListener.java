/*
 * Wraps another KeyListener and forwards every call unchanged except key-down for key codes 67 and
 * 112. Those two are first offered to FieldLimbs.applyMetaKey, with the flag false for 67 and true
 * for 112. When that reports the key as handled, the editable's meta state is advanced and the
 * delegate never sees the key.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class MetaKeyWrapperListener implements KeyListener {
   public final KeyListener delegate;

   public MetaKeyWrapperListener(KeyListener delegate) {
      this.delegate = delegate;
   }

   @Override
   public void clearMetaKeyState(View view, Editable editable, int states) {
      this.delegate.clearMetaKeyState(view, editable, states);
   }

   @Override
   public int getInputType() {
      return this.delegate.getInputType();
   }

   @Override
   public boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent event) {
      boolean notHandled = false;
      boolean handled = false;
      // Any other key code leaves handled false, so the delegate processes it.
      if (keyCode != 67) {
         if (keyCode != 112) {
            handled = notHandled;
         } else {
            handled = FieldLimbs.applyMetaKey(editable, event, true);
         }
      } else {
         handled = FieldLimbs.applyMetaKey(editable, event, false);
      }

      if (handled) {
         // This runs only after applyMetaKey succeeds, so transient meta states are consumed just
         // as they would be after a normal keypress.
         MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
         handled = true;
      }

      return handled ? handled : this.delegate.onKeyDown(view, editable, keyCode, event);
   }

   @Override
   public boolean onKeyOther(View view, Editable editable, KeyEvent event) {
      return this.delegate.onKeyOther(view, editable, event);
   }

   @Override
   public boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent event) {
      return this.delegate.onKeyUp(view, editable, keyCode, event);
   }
}

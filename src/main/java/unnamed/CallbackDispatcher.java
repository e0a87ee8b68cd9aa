/*
 * Fans Drawable callback events out to several weakly held callbacks, so one drawable can drive
 * many views without keeping them alive. Each dispatch method walks the list by index, forwards
 * the event to every live callback, and drops entries whose referent was collected. CallbackRef
 * compares by referent identity, which lets addIfAbsent reject duplicates and lets removal match a
 * given callback. When built with invalidateViewsDirectly, View callbacks get invalidate() in
 * place of invalidateDrawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackDispatcher implements Drawable.Callback {

  /**
   * Copy-on-write storage lets the loops remove entries by reference while still walking the list
   * by index.
   */
  private final CopyOnWriteArrayList<CallbackRef> callbacks = new CopyOnWriteArrayList<>();
  private final boolean invalidateViewsDirectly;
  
  public void removeCallback(final Drawable.Callback callback) {
    for (int i = 0; i < callbacks.size(); ++i) {
      final WeakReference callbackRef = callbacks.get(i);
      final Drawable.Callback curCallback = (Drawable.Callback) callbackRef.get();
      // A collected referent is dropped along with the matching callback, so removal also prunes
      // stale entries.
      if (curCallback == null || curCallback == callback) {
        callbacks.remove(callbackRef);
        // Stepping back one keeps the index on the element that slid into the removed slot.
        --i;
      }
    }
  }

  @Override
  public void invalidateDrawable(@NonNull final Drawable who) {
    for (int i = 0; i < callbacks.size(); ++i) {
      final WeakReference callbackRef = callbacks.get(i);
      final Drawable.Callback curCallback = (Drawable.Callback) callbackRef.get();
      if (curCallback != null) {
        // With the flag set, a View is redrawn as a whole through invalidate() instead of being
        // handed the drawable.
        if (invalidateViewsDirectly && curCallback instanceof View) {
          ((View) curCallback).invalidate();
        } else {
          curCallback.invalidateDrawable(who);
        }
      } else {
        callbacks.remove(callbackRef);
        --i;
      }
    }
  }

  @Override
  public void scheduleDrawable(@NonNull final Drawable who, @NonNull final Runnable what, final long when) {
    for (int i = 0; i < callbacks.size(); ++i) {
      final WeakReference callbackRef = callbacks.get(i);
      final Drawable.Callback curCallback = (Drawable.Callback) callbackRef.get();
      if (curCallback != null) {
        curCallback.scheduleDrawable(who, what, when);
      } else {
        callbacks.remove(callbackRef);
        --i;
      }
    }
  }

  @Override
  public void unscheduleDrawable(@NonNull final Drawable who, @NonNull final Runnable what) {
    for (int i = 0; i < callbacks.size(); ++i) {
      final WeakReference callbackRef = callbacks.get(i);
      final Drawable.Callback curCallback = (Drawable.Callback) callbackRef.get();
      if (curCallback != null) {
        curCallback.unscheduleDrawable(who, what);
      } else {
        callbacks.remove(callbackRef);
        --i;
      }
    }
  }

  public void addCallback(final Drawable.Callback callback) {
    for (int i = 0; i < callbacks.size(); ++i) {
      final WeakReference callbackRef = callbacks.get(i);
      final Drawable.Callback curCallback = (Drawable.Callback) callbackRef.get();
      if (curCallback == null) {
        callbacks.remove(callbackRef);
      }
    }

    // addIfAbsent relies on CallbackRef.equals, so registering the same callback twice keeps a
    // single entry.
    callbacks.addIfAbsent(new CallbackDispatcher.CallbackRef(callback));
  }

  public CallbackDispatcher() {
    this(false);
  }

  public CallbackDispatcher(boolean invalidateViewsDirectly) {
    this.invalidateViewsDirectly = invalidateViewsDirectly;
  }

  static final class CallbackRef extends WeakReference<Drawable.Callback> {

    @Override
    public boolean equals(final Object o) {
      if (this == o) {
        return true;
      } else if (o != null && CallbackRef.class == o.getClass()) {
        // Equality is referent identity, so two refs whose referents were both collected compare
        // equal.
        return get() == ((CallbackRef)o).get();
      } else {
        return false;
      }
    }

    @Override
    public int hashCode() {
      final Drawable.Callback callback = get();
      // Returns 0 for a cleared ref, in line with equals treating every cleared ref alike.
      return callback != null ? callback.hashCode() : 0;
    }
    
    CallbackRef(Drawable.Callback referent) {
      super(referent);
    }
  }
}

/*
 * Wraps a single non-null object as a Glide Resource. get returns it, the size is reported as 1,
 * recycle does nothing, and the resource class is the value's runtime class.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;

public class SimpleResource<T> implements Resource<T> {
  protected final T value;

  public SimpleResource(@NonNull T value) {
    this.value = Preconditions.checkNotNull(value);
  }
    
  @NonNull
  @Override
  public final T get() {
    return value;
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }

  @NonNull
  @Override
  public Class<T> getResourceClass() {
    return (Class<T>) value.getClass();
  }
}

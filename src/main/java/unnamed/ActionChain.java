/*
 * Chain-of-responsibility link: each handler tests a URL and holds its successor.
 */
package unnamed;

import android.content.Context;

public interface ActionChain {
    boolean canHandle(Context context, String url);

    void setNext(ActionChain next);

    ActionChain next();
}

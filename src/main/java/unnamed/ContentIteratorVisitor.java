package unnamed;

import com.airbnb.lottie.animation.content.Content;

import java.util.ListIterator;

/**
 * Works on a list of content through its iterator.
 */
interface ContentIteratorVisitor {
    /**
     * Implementations may change the list in place through the iterator's remove, set or add.
     */
    void applyToContents(ListIterator<Content> contentsIterator);
}

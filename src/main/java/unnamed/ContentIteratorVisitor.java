package unnamed;

import java.util.ListIterator;

/**
 * Works on a list of content through its iterator.
 */
interface ContentIteratorVisitor {
    /**
     * Implementations may change the list in place through the iterator's remove, set or add.
     */
    void applyToContents(ListIterator<ContentElement> contentsIterator);
}

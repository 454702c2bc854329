/*
 * Implements LinkedNodes for RefCountedBitmap with no behavior: add and remove notifications are
 * ignored, and getNext returns null, so a caller walking the chain stops at once.
 */
package unnamed;

public class EmptyItemCallback implements LinkedNodes<RefCountedBitmap> {
    @Override
    public void onItemAdded(RefCountedBitmap item) {
    }

    @Override
    public void onItemRemoved(RefCountedBitmap item) {
    }

    @Override
    public RefCountedBitmap getNext() {
        return null;
    }
}

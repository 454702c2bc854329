package unnamed;

import javax.annotation.Nullable;

/**
 * A collection of unused segments.
 * This pool is a thread-safe static singleton.
 */
final class SegmentPool {
    /**
     * Singly-linked list of segments.
     */
    @Nullable
    static SegmentBuffer head;

    /**
     * Total bytes in this pool.
     */
    static long byteCount;

    private SegmentPool() {
    }

    static SegmentBuffer take() {
        synchronized (SegmentPool.class) {
            if (head != null) {
                SegmentBuffer result = head;
                head = result.next;
                result.next = null;
                byteCount -= 8192L;
                return result;
            }
        }
        // Allocated outside the lock so an empty pool does not hold up other threads.
        return new SegmentBuffer(); // Pool is empty.
    }

    static void recycle(SegmentBuffer segment) {
        // Only a segment unlinked from any list may enter the pool.
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        if (segment.shared) return; // This segment cannot be recycled.
        synchronized (SegmentPool.class) {
            // Each segment counts as 8192 bytes, so the 65536-byte cap holds at most 8 segments.
            if (byteCount + 8192L > 65536L) return; // Pool is full.
            byteCount += 8192L;
            segment.next = head;
            segment.pos = segment.limit = 0;
            head = segment;
        }
    }
}

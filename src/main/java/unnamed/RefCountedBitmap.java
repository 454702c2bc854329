/*
 * Wraps one TileBitmap with a reference count and a size in bytes, for use through the ObjectPool2
 * and ValueHolder2 interfaces. acquire raises the count and clear lowers it, and isEmpty returns
 * true while the count is above zero. trim releases the bitmap and resets both the size and the
 * count. get returns null whenever the holder's bitmap field is null.
 */
package unnamed;

public class RefCountedBitmap implements ObjectPool2<TileBitmap>, ValueHolder2<RefCountedBitmap> {

    private RefCountedBitmap parent;

    /**
     * Set through setEnabled and read by isEnabled; nothing else in this class reads it.
     */
    private boolean inPool;

    public RefCountedBitmap() {
        initBitmapHolder = new TileBitmap();
    }

    private int sizeBytes = 0;

    private int refCount = 0;

    private final TileBitmap initBitmapHolder;

    public void initBitmap(int width, int height, int density, boolean use32bit, int scale) {
        initBitmapHolder.resize(width, height, density, use32bit, scale);
        // Size is row bytes times height; for example, 1024 row bytes and 256 rows give 262144.
        this.sizeBytes = initBitmapHolder.bitmap.getRowBytes() * initBitmapHolder.bitmap.getHeight();
    }

    @Override
    public void setParent(RefCountedBitmap c) {
        parent = c;
    }

    @Override
    public void setEnabled(boolean enable) {
        this.inPool = enable;
    }

    @Override
    public boolean isEnabled() {
        return inPool;
    }

    /**
     * Only lowers the count and does not release the bitmap; trim does that.
     */
    @Override
    public synchronized void clear() {
        refCount--;
    }

    @Override
    public int getCapacity() {
        return initBitmapHolder.height;
    }

    /**
     * True while at least one acquire is still not matched by a clear.
     */
    @Override
    public synchronized boolean isEmpty() {
        return refCount > 0;
    }

    @Override
    public void trim() {
        if (initBitmapHolder != null) {
            initBitmapHolder.release();
        }
        this.sizeBytes = 0;
        refCount = 0;
    }

    @Override
    public int getFreeCount() {
        return initBitmapHolder.width;
    }

    @Override
    public RefCountedBitmap getValue() {
        return parent;
    }

    @Override
    public TileBitmap get() {
        return initBitmapHolder.bitmap == null ? null : initBitmapHolder;
    }

    public synchronized void acquire() {
        refCount++;
    }

    @Override
    public int size() {
        return sizeBytes;
    }
}

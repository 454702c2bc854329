/*
 * Base builder for an image result: configure, pool and size are set first, then build produces
 * and caches a result from createResult. Both setSize and build wrap their work in config.state
 * begin and end calls. config must be set before setSize or build, or they fail with a
 * NullPointerException.
 */
package unnamed;

public abstract class ImageRequestBuilder {
    protected ImageConfig config;
    protected DeltaTracker pool;
    protected int width;
    protected int height;
    protected float scale;
    protected Releasable2<?> resource;
    private ImageResult result;

    public ImageRequestBuilder setConfig(ImageConfig config) {
        this.config = config;
        return this;
    }

    public ImageRequestBuilder setPool(DeltaTracker pool) {
        this.pool = pool;
        return this;
    }

    public ImageRequestBuilder setListener(Listener listener) {
        return this;
    }

    public ImageRequestBuilder setSize(ViewLayoutAccessor size) {
        // Width, height and scale are read from getChildCount, getMaxBound and getScrollY
        // respectively; the getScale result is discarded.
        this.width = size.getChildCount();
        this.height = size.getMaxBound();
        this.scale = size.getScrollY();
        size.getScale();
        this.config.state.begin(this.width, this.height, this.computeScale());
        this.config.state.end();
        return this;
    }

    public ImageResult build() {
        // The first build result is cached and returned on every later call without touching
        // config.state again.
        if (this.result != null) {
            return this.result;
        } else {
            this.config.state.begin();
            this.result = this.createResult();
            // The resource is released right after the result is created, so createResult must
            // finish using it first.
            this.releaseResource();
            this.config.state.end();
            return this.result;
        }
    }

    public DeltaTracker getPool() {
        return this.pool;
    }

    protected float computeScale() {
        // Float math, e.g. scale 1.1 gives 1 / 0.5 = 2.0; a scale of exactly 0.6 divides by zero
        // and yields Infinity rather than throwing.
        return 1.0F / (this.scale - 0.6F);
    }

    protected abstract ImageResult createResult();

    public void recycle() {
        this.releaseResource();
    }

    protected void releaseResource() {
        if (this.resource != null) {
            this.resource.release();
        }

        // Nulled after release, so further recycle or release calls do nothing.
        this.resource = null;
    }

    public interface Listener {
    }
}

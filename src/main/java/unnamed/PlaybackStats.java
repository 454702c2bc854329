/*
 * Six public playback counters, each raised by one through its count method; the constructor and
 * reset set all six to zero, so an instance can be reused.
 */
package unnamed;

public class PlaybackStats {

    public int bufferingCount;

    public int errorCount;

    public int renderCount;

    public int dropCount;

    public int decodeCount;

    public int skipCount;

    public PlaybackStats() {
        this.errorCount = 0;
        this.bufferingCount = 0;
        this.renderCount = 0;
        this.dropCount = 0;
        this.decodeCount = 0;
        this.skipCount = 0;
    }

    /**
     * Zeroes the same six fields as the constructor, so a counter added later needs a line in
     * both.
     */
    public void reset() {
        this.errorCount = 0;
        this.bufferingCount = 0;
        this.renderCount = 0;
        this.dropCount = 0;
        this.decodeCount = 0;
        this.skipCount = 0;
    }

    public void countRender() {
        renderCount++;
    }

    public void countDrop() {
        dropCount++;
    }

    public void countBuffering() {
        bufferingCount++;
    }

    public void countSkip() {
        skipCount++;
    }

    public void countDecode() {
        decodeCount++;
    }

    public void countError() {
        errorCount++;
    }

}

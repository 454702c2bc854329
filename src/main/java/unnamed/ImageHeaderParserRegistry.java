/*
 * Keeps a synchronized, growable list of image header parsers that callers add to and read back in
 * insertion order.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageHeaderParserRegistry {
    private final List<ImageHeaderParser> parsers = new ArrayList<>();

    public synchronized List<ImageHeaderParser> getParsers() {
        // Returns the backing list itself, so later additions show through to earlier callers.
        return this.parsers;
    }

    public synchronized void addParser(ImageHeaderParser parser) {
        this.parsers.add(parser);
    }
}

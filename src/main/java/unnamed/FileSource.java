package unnamed;

import java.io.File;

/** A source of a {@link File}. */
public class FileSource extends BaseSource<File> {

    public FileSource(File source) {
        super(source);
    }
}

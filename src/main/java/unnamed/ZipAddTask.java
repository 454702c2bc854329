/*
 * Gathers a list of files from a source file and its ZipParameters and hands it to inherited code,
 * once to size the work and once to carry it out. computeSize and collectFiles build the list the
 * same way through ly0.a, adding the source itself when params.p() returns true. doOperation also
 * stores a base path in the params before passing the list, monitor and params to the inherited a.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ZipAddTask extends AbstractArchiveTask<AddArgs> {

    public ZipAddTask(ArchiveModel archiveModel, char[] passwordChars, ArchiveSettings archiveSettings,
        BackgroundTask.Builder builder) {
        super(archiveModel, passwordChars, archiveSettings, builder);
    }

    @Override
    protected long computeSize(AddArgs agr) throws ArchiveException {
        List<File> files = ly0.a(agr.file, agr.params.r(),
            agr.params.s(), agr.params.i());
        if (agr.params.p()) {
            files.add(agr.file);
        }
        return a(files, agr.params);
    }

    @Override
    protected void doOperation(AddArgs args, ProgressMonitor monitor) throws IOException {
        // The list is built again here instead of reusing the one from computeSize, so it reflects
        // the files present when the task runs.
        List<File> files = collectFiles(args);
        setBasePath(args);
        a(files, monitor, args.params, args.a);
    }

    private List<File> collectFiles(AddArgs args) throws ArchiveException {
        List<File> files = ly0.a(args.file, args.params.r(),
            args.params.s(), args.params.i());
        if (args.params.p()) {
            files.add(args.file);
        }
        return files;
    }

    /**
     * For example, with a source /data/docs, p() true sets the base path /data and false sets
     * /data/docs; a source with no parent falls back to itself.
     */
    private void setBasePath(AddArgs addArgs) throws IOException {
        File file = addArgs.file;
        if (addArgs.params.p()) {
            File f = file.getCanonicalFile();
            file = f.getParentFile() != null ? f.getParentFile() : file;
        }
        addArgs.params.a(file.getCanonicalPath());
    }

    /**
     * Holds the source file and the ZIP parameters; the task settings go to the base parameters
     * class.
     */
    public static class AddArgs extends ArchiveTaskParameters {
        private final File file;

        private final ZipParameters params;

        public AddArgs(File file, ZipParameters params, TaskSettings settings) {
            super(settings);
            this.file = file;
            this.params = params;
        }
    }
}

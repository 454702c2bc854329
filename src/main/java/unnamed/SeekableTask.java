package unnamed;

/**
 * Operation that can be repositioned with seekTo and stopped with cancel.
 */
public interface SeekableTask {
    void seekTo(long position);

    void cancel();
}

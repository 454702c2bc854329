package unnamed;

/**
 * Told of each warning or error line that LogManager writes.
 */
public interface ErrorListener {
    void onError(String tag, String msg);
}

/*
 * Callback with three outcomes: result with code and sub-code, failure, and progress, each
 * carrying a message.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(int code, int subCode, String message);

    void onFailure(int code, String message);

    void onProgress(int code, String message);
}

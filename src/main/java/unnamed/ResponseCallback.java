package unnamed;

/**
 * Callback for the results of Call&lt;T&gt;.
 */
public interface ResponseCallback<T> {
    /**
     * Called when a response is received.
     */
    void onResponse(Call<T> call, Response2<T> response);

    /**
     * Called when the call fails.
     */
    void onFailure(Call<T> call, Throwable t);
}

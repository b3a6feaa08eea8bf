package app.net;

/**
 * Gets the outcome of a request: for the code requests, "" on success or the error text. It is a
 * ValueCallback2 whose value is the outcome, so it can be passed where one is wanted.
 */
public abstract class ResultCallback<T> extends ValueCallback2<T> {
    public abstract void onResult(T result);

    @Override
    public void onValue(T value) {
        onResult(value);
    }
}

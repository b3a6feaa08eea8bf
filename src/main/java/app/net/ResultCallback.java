package app.net;

/** Gets the outcome of a request: for the code requests, "" on success or the error text. */
public abstract class ResultCallback<T> {

    public abstract void onResult(T result);
}

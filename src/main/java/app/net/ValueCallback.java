package app.net;

/** A single-method callback that receives one value, like ValueCallback2. */
public abstract class ValueCallback<T> extends ValueCallback2<T> {
}

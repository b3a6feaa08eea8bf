/*
 * A one-method callback that hands a value of type T to its receiver.
 */
package app.download;

public interface FinishCallback<T> {
    void finish(T t);
}

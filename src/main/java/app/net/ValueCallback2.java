/*
 * Callback base whose single abstract method receives one value.
 */
package app.net;

public abstract class ValueCallback2<T> {

    public abstract void onValue(T value);
}

/*
 * Immutable pair of a boolean flag and a name, both set once.
 */
package app.download;

public class NamedFlag {
    public final boolean flag;
    public final String name;

    public NamedFlag(boolean flag, String name) {
        this.flag = flag;
        this.name = name;
    }
}

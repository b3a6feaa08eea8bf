/*
 * Empty marker interface with no methods; UserServiceManager implements it.
 */
package app.mine;

public interface DataSource {
}

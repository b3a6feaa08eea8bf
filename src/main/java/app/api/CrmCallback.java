/*
 * An empty marker interface with no methods; implementing it adds no behavior.
 */
package app.api;

public interface CrmCallback {}

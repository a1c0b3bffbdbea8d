/*
 * Single-method interface that returns an object from each get call.
 */
package app.util.pool;

public interface ObjectSupplier {
    Object get();
}

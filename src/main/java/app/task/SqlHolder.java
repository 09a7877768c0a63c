/*
 * Empty final class that implements j1.d_2 and adds no fields or methods.
 */
package app.task;

public final class SqlHolder implements j1.d_2 {
}

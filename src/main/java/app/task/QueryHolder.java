/*
 * Empty final class that implements j1.b_2 and adds no fields or methods.
 */
package app.task;

public final class QueryHolder implements j1.b_2 {
}

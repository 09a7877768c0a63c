/*
 * Empty final class that implements j1.f and adds no fields or methods.
 */
package app.task;

public final class StatementHolder implements j1.f {
}

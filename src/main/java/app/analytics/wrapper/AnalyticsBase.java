package app.analytics.wrapper;

import l5.q4_2;

/**
 * Base class for the analytics implementations.
 */
public abstract class AnalyticsBase implements q4_2 {
}

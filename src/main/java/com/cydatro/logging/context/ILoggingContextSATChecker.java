package com.cydatro.logging.context;

/**
 *  Interface used to check if a given activity is set
 *  for tracking by the {@link LoggingContextThreadLocal.LoggingContext}.
 */
public interface ILoggingContextSATChecker {
    public boolean isActivity(final String _activityName);
    /**
     * Same check, also given the severity of the entry.
     */
    public boolean isActivity(final String _activityName, final int _severity);
}

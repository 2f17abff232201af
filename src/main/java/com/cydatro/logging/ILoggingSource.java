package com.cydatro.logging;

/**
 * <p>
 * Interface of logging sources.
 */
public interface ILoggingSource {

	/**
	 * Assigns a logging destination to this logging source.
	 * 
	 * @param destination Logging destination to assign.
	 */
	void assign(LoggingDestination destination);

	/**
	 * Unassigns a previously assigned logging destination.
	 * 
	 * @param destination Logging destination to unassign.
	 */
	void unassign(LoggingDestination destination);

	/**
	 * Resets this logging source.
	 */
	void reset();

}

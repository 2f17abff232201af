package com.cydatro.logging;

/**
 * <p>
 * The interface of objects to use for logging atomic events.
 * <p>
 * An {@link ILocation} is associated to a {@link ILegacyLocation}.
 * 
 * @see ILegacyLocation
 */
public interface ILocation extends ILoggingSource {

	/**
	 * The constants go from most to least severe, so ordinal() and compareTo() follow that rank
	 * and a new constant must be inserted at its rank rather than appended. The catching overloads
	 * pick by static type: a RuntimeException or Error passed with a severity and request message
	 * goes to its own overload, while the two-argument call always takes the Throwable overload.
	 */
	public enum LocationSeverity {
		FATAL, //
		ERROR, //
		WARNING, //
		INFO, //
		/**
		 * PATH has no logging method of its own among fatal through debug; it reaches this
		 * interface only through setSeverity, isWritable and the severity parameter of the
		 * catching overloads. Because it sits between INFO and DEBUG, a location set to PATH ranks
		 * below INFO and above DEBUG.
		 */
		PATH, //
		DEBUG
	}

	/**
	 * Logs a message with {@link LocationSeverity#FATAL} logging severity.
	 * 
	 * @param message Logged message.
	 * @param args Message arguments to log.
	 */
	void fatal(String message, Object... args);

	/**
	 * Logs a message with {@link LocationSeverity#ERROR} logging severity.
	 * 
	 * @param message Logged message.
	 * @param args Message arguments to log.
	 */
	void error(String message, Object... args);

	/**
	 * Logs a message with {@link LocationSeverity#WARNING} logging severity.
	 * 
	 * @param message Logged message.
	 * @param args Message arguments to log.
	 */
	void warning(String message, Object... args);

	/**
	 * Logs a message with {@link LocationSeverity#INFO} logging severity.
	 * 
	 * @param message Logged message.
	 * @param args Message arguments to log.
	 */
	void info(String message, Object... args);

	/**
	 * Logs a message with {@link LocationSeverity#DEBUG} logging severity.
	 * 
	 * @param message Logged message.
	 * @param args Message arguments to log.
	 */
	void debug(String message, Object... args);

	/**
	 * Logs a location entry message.
	 * 
	 * @param location Logged location.
	 * @param args Message arguments to log.
	 */
	void entering(String location, Object... args);

	/**
	 * Logs a location exit message.
	 * 
	 * @param location Logged location.
	 * @param args Message arguments to log.
	 */
	void exiting(String location, Object... args);

	/**
	 * Asserts condition.
	 * 
	 * @param location Logged location.
	 * @param condition Condition to assert.
	 * @param message Message to log if the condition does not hold.
	 */
	void assertion(String location, boolean condition, String message);

	/**
	 * Logs that a throwable has been thrown.
	 * 
	 * @param location Logged location.
	 * @param t Throwable thrown.
	 */
	void throwing(String location, Throwable t);

	/**
	 * Logs that a throwable has been caught.
	 * 
	 * @param location Logged location.
	 * @param t Throwable caught.
	 */
	void catching(String location, Throwable t);

	/**
	 * Logs that a runtime exception has been caught.
	 * 
	 * @param location Logged location.
	 * @param t Runtime exception caught.
	 * @param logLevel Assigned logging severity.
	 * @param requestMessage Request message.
	 * @param messageArgs Arguments for {@code requestMessage}.
	 */
	void catching(String location, RuntimeException t, LocationSeverity logLevel, String requestMessage, Object... messageArgs);

	/**
	 * Logs that an error has been caught.
	 * 
	 * @param location Logged location.
	 * @param t Error caught.
	 * @param logLevel Assigned logging severity.
	 * @param requestMessage Request message.
	 * @param messageArgs Arguments for {@code requestMessage}.
	 */
	void catching(String location, Error t, LocationSeverity logLevel, String requestMessage, Object... messageArgs);

	/**
	 * Gets the severity of this {@link ILocation}.
	 * 
	 * @return The severity of this {@link ILocation}.
	 */
	LocationSeverity getSeverity();

	/**
	 * Sets the severity of this {@link ILocation}.
	 * 
	 * @param severity New severity for this {@link ILocation}.
	 */
	void setSeverity(LocationSeverity severity);

	/**
	 * Tests whether a given {@link LocationSeverity} would be logged by this {@link ILocation}.
	 * 
	 * @param severity {@link LocationSeverity} to test.
	 * @return <code>true</code> if, and only if, a log record of severity <code>severity</code> would be logged by this {@link ILocation}. Return
	 *         <code>false</code> else.
	 */
	boolean isWritable(LocationSeverity severity);

	/**
	 * Gets the {@link ILegacyLocation} that this {@link ILocation} logs onto.
	 * 
	 * @return The {@link ILegacyLocation} that this {@link ILocation} logs onto.
	 */
	ILegacyLocation getLegacyLocation();

}

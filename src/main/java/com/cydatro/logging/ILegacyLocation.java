package com.cydatro.logging;

/**
 * <p>
 * The interface of wrappers of legacy sap location objects to abstract log actions.
 */
public interface ILegacyLocation extends ILoggingSource {

	/**
	 * Logs a fatal message.
	 * 
	 * @param returnedLocation Name of location from which the method was called.
	 * @param message Message to log.
	 * @param args Extra arguments of the message. Used for formating of message.
	 */
	void fatal(String returnedLocation, String message, Object... args);

	/**
	 * Logs an error message.
	 * 
	 * @param returnedLocation Name of location from which the method was called.
	 * @param message Message to log.
	 * @param args Extra arguments of the message. Used for formating of message.
	 */
	void error(String returnedLocation, String message, Object... args);

	/**
	 * Logs a warning message.
	 * 
	 * @param returnedLocation Name of location from which the method was called.
	 * @param message Message to log.
	 * @param args Extra arguments of the message. Used for formating of message.
	 */
	void warning(String returnedLocation, String message, Object... args);

	/**
	 * Logs an info message.
	 * 
	 * @param returnedLocation Name of location from which the method was called.
	 * @param message Message to log.
	 * @param args Extra arguments of the message. Used for formating of message.
	 */
	void info(String returnedLocation, String message, Object... args);


	/**
	 * Logs a debug message.
	 * 
	 * @param returnedLocation Name of location from which the method was called.
	 * @param message Message to log.
	 * @param args Extra arguments of the message. Used for formating of message.
	 */
	void debug(String returnedLocation, String message, Object... args);

}

package com.cydatro.logging;

/**
 * <p>
 * The interface of wrappers of legacy sap location objects to abstract log actions.
 */
public interface ILegacyLocation extends ILoggingSource {

	/**
	 * Logs a fatal message.
	 * 
	 * @param legacyMessageId Legacy id of the message; can be empty.
	 * @param message Message to log.
	 * @param args Extra arguments of the message. Used for formating of message.
	 */
	void fatal(String legacyMessageId, String message, Object... args);

	/**
	 * Logs an error message.
	 * 
	 * @param legacyMessageId Legacy id of the message; can be empty.
	 * @param message Message to log.
	 * @param args Extra arguments of the message. Used for formating of message.
	 */
	void error(String legacyMessageId, String message, Object... args);

	/**
	 * Logs a warning message.
	 * 
	 * @param legacyMessageId Legacy id of the message; can be empty.
	 * @param message Message to log.
	 * @param args Extra arguments of the message. Used for formating of message.
	 */
	void warning(String legacyMessageId, String message, Object... args);

	/**
	 * Logs an info message.
	 * 
	 * @param legacyMessageId Legacy id of the message; can be empty.
	 * @param message Message to log.
	 * @param args Extra arguments of the message. Used for formating of message.
	 */
	void info(String legacyMessageId, String message, Object... args);


	/**
	 * Logs a debug message.
	 * 
	 * @param legacyMessageId Legacy id of the message; can be empty.
	 * @param message Message to log.
	 * @param args Extra arguments of the message. Used for formating of message.
	 */
	void debug(String legacyMessageId, String message, Object... args);

}

package com.cydatro.logging;

/**
 * <p>
 * The interface of wrappers of legacy sap category objects to abstract log actions.
 */
public interface ILegacyCategory extends ILoggingSource {

	/**
	 * Logs a fatal category message.
	 * 
	 * @param legacyMessageId Legacy id of the message; can be empty.
	 * @param messageKey Key of the message to log.
	 * @param message Message to log.
	 * @param args Extra arguments of the message. Used for formating of message.
	 */
	void fatal(String legacyMessageId, String messageKey, String message, Object... args);

	/**
	 * Logs an error category message.
	 * 
	 * @param legacyMessageId Legacy id of the message; can be empty.
	 * @param messageKey Key of the message to log.
	 * @param message Message to log.
	 * @param args Extra arguments of the message. Used for formating of message.
	 */
	void error(String legacyMessageId, String messageKey, String message, Object... args);

	/**
	 * Logs a warning category message.
	 * 
	 * @param legacyMessageId Legacy id of the message; can be empty.
	 * @param messageKey Key of the message to log.
	 * @param message Message to log.
	 * @param args Extra arguments of the message. Used for formating of message.
	 */
	void warning(String legacyMessageId, String messageKey, String message, Object... args);

	/**
	 * Logs an info category message.
	 * 
	 * @param legacyMessageId Legacy id of the message; can be empty.
	 * @param messageKey Key of the message to log.
	 * @param message Message to log.
	 * @param args Extra arguments of the message. Used for formating of message.
	 */
	void info(String legacyMessageId, String messageKey, String message, Object... args);

}

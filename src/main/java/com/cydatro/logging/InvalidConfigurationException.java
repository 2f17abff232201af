package com.cydatro.logging;

/**
 * <p>
 * This exception is thrown whenever a logging configuration cannot be applied for some reason.
 * </p>
 */
public class InvalidConfigurationException extends Exception {

	/**
	 * Builds a new exception to wrap a cause exception.
	 * 
	 * @param cause Cause exception.
	 */
	protected InvalidConfigurationException(Exception cause) {
		// The cause must not be null: its message is read before super runs.
		super(cause.getMessage(), cause);
	}

}

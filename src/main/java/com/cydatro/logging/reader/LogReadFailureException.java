/*
 * Checked exception that carries a message together with the causing Throwable.
 */
package com.cydatro.logging.reader;

public class LogReadFailureException extends Exception {
	
	public LogReadFailureException(String msg, Throwable e) {
		super(msg, e);
	}
}

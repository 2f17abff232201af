// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging.exceptions;

@SuppressWarnings("serial")
public class OpenException extends Exception {
	public OpenException(String message) {
		super(message);
	}
}

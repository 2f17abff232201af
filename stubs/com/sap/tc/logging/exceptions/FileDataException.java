// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging.exceptions;

@SuppressWarnings("serial")
public class FileDataException extends DataException {
	public FileDataException(String message) {
		super(message);
	}
}

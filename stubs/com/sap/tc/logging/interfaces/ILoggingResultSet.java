// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging.interfaces;

import java.util.List;

/**
 * The records that a reader gave back.
 */
public interface ILoggingResultSet {
	int getSize();

	List<?> getResults();
}

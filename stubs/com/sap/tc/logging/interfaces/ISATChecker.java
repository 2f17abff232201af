// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging.interfaces;

/**
 * Activity tracking: tells whether a controller writes below its severity.
 */
public interface ISATChecker {
	boolean isActivity(String controllerName, int severity);

	boolean isActivity(String controllerName);
}

// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging.interfaces;

/**
 * Sets the runtime properties of each record before it is formatted.
 */
public interface IRPPublisher {
	IRPRecord reInitProperties(IRPRecord record);
}

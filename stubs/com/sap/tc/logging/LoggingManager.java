// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging;

import com.sap.tc.logging.interfaces.IRPPublisher;

/**
 * Holds the publisher of the records' runtime properties.
 */
public final class LoggingManager {

	static volatile IRPPublisher publisher;

	private LoggingManager() {
	}

	public static void registerRuntimePropertiesPublisher(IRPPublisher rpPublisher) {
		publisher = rpPublisher;
	}
}

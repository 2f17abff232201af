// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging;

import com.sap.tc.logging.interfaces.ISATChecker;

/**
 * Writability of controllers and category records.
 */
public final class SimpleLogger {

	private SimpleLogger() {
	}

	/**
	 * @return true if the severity is at least the controller's effective one,
	 *         or if the activity tracking lets it through.
	 */
	public static boolean isWritable(int severity, LogController lc) {
		ISATChecker tracking = LogController.activityTracking;
		return severity >= lc.getEffectiveSeverity() || (tracking != null && tracking.isActivity(lc.getName(), severity));
	}

	/**
	 * Writes a record of the category, with the name and component of the
	 * location, if the category is writable at the severity.
	 */
	public static void log(int severity, Category category, Location location, String msgId, String msgText, Object[] args) {
		if (isWritable(severity, category)) {
			category.log(severity, location.getName(), msgId, msgText, args, location.csnComponent);
		}
	}
}

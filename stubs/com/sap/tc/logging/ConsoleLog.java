// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging;

/**
 * Writes records to the standard output, as it is at the time of writing.
 */
public class ConsoleLog extends Log {

	private static volatile boolean enabled = true;

	public ConsoleLog() {
		super(new TraceFormatter("%d %c [%t] %s: %m"));
	}

	/**
	 * Turns all console logs on or off.
	 */
	public static void setEnable(boolean enable) {
		enabled = enable;
	}

	@Override
	void write(String text) {
		if (enabled) {
			System.out.print(text);
			System.out.flush();
		}
	}
}

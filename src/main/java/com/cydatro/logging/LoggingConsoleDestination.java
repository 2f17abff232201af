package com.cydatro.logging;

import com.sap.tc.logging.ConsoleLog;
import com.sap.tc.logging.Log;

/**
 * Logging destination to the console.
 */
public final class LoggingConsoleDestination extends LoggingDestination {
	private final ConsoleLog console;
	private boolean enabled;

	/**
	 * The constructor. Pattern of trace format is always:
	 * <code>"%24d %-40c [%t] %r %s: %m"</code>.
	 * 
	 * @param enabled
	 *            if the destination writes anything.
	 */
	public LoggingConsoleDestination(boolean enabled) {
		super();
		this.enabled = enabled;
		// Must be set before setFormatter, which reads it through getLog().
		console = new ConsoleLog();
		setFormatter(LoggingFormatter.TRACE);
	}

	@Override
	protected Log getLog() {
		return console;
	}

	/**
	 * Tells whether the console is used to print log entries or not.
	 * 
	 * @return true if log entries are redirected to the console.
	 */
	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Enables or disables the console. {@link Logger#rootLocation Root location}
	 * and {@link Logger#ROOT root category} will be assigned this destination
	 * only if it is enabled
	 * 
	 * @param isEnabled
	 *            true to enable the console destination
	 */
	public void setEnabled(boolean isEnabled) {
		this.enabled = isEnabled;
		// A static call, so it is not tied to this destination's ConsoleLog. The constructor does
		// not make this call, so that switch keeps its prior state.
		ConsoleLog.setEnable(isEnabled);
	}

}

/*
 * Wraps a logging-library Log whose subclass supplies it and an enabled flag; the formatter is
 * chosen from a fixed enum, set on that Log and read back by testing the Log's formatter type.
 */
package com.cydatro.logging;

import com.sap.tc.logging.Formatter;
import com.sap.tc.logging.ListFormatter;
import com.sap.tc.logging.Log;
import com.sap.tc.logging.TraceFormatter;
import com.sap.tc.logging.XMLFormatter;

/**
 * Abstract class for destinations. It mainly allows to set how the logs are
 * formatted for this type of destination.
 */
public abstract class LoggingDestination {

	/**
	 * Each constant builds one formatter when the enum loads, so all destinations given the same
	 * constant share that instance.
	 */
	public static enum LoggingFormatter {
		TRACE(new TraceFormatter("%24d %-40c [%t] %r %s: %m")), LIST(new ListFormatter()), XML(new XMLFormatter()), CYDATRO(
				new CydatroFormatter());
		private final Formatter formatter;

		private LoggingFormatter(Formatter formatter) {
			this.formatter = formatter;
		}

		private Formatter getFormatter() {
			return formatter;
		}
	}

	public final void setFormatter(LoggingFormatter formatter) {
		assert formatter != null : "formatter must not be null";
		assert getLog() != null : "log must not be null";
		getLog().setFormatter(formatter.getFormatter());
	}

	/**
	 * Returns null when the Log's formatter is none of the four enum types.
	 */
	public final LoggingFormatter getFormatter() {
		if (getLog().getFormatter() instanceof ListFormatter) {
			return LoggingFormatter.LIST;
		} else if (getLog().getFormatter() instanceof TraceFormatter) {
			return LoggingFormatter.TRACE;
		} else if (getLog().getFormatter() instanceof XMLFormatter) {
			return LoggingFormatter.XML;
		} else if (getLog().getFormatter() instanceof CydatroFormatter) {
			return LoggingFormatter.CYDATRO;
		}
		return null;
	}

	/**
	 * Must return non-null once setFormatter or getFormatter is called.
	 */
	protected abstract Log getLog();

	public abstract boolean isEnabled();

}

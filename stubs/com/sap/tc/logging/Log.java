// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging;

import java.io.IOException;

/**
 * A destination of records: each record is written formatted, and flushed.
 */
public abstract class Log {

	private volatile Formatter formatter;

	Log(Formatter formatter) {
		this.formatter = formatter;
	}

	public void setFormatter(Formatter formatter) {
		this.formatter = formatter;
	}

	public Formatter getFormatter() {
		return formatter;
	}

	final synchronized void write(LogRecord record) {
		try {
			write(formatter.format(record));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	abstract void write(String text) throws IOException;
}

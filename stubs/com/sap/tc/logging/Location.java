// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

/**
 * A trace controller named after a class; its parents follow the dotted
 * name, up to the root location.
 */
public class Location extends LogController {

	private static final Location ROOT = new Location("");

	protected String csnComponent;

	protected Location(String name) {
		super(name);
	}

	public static Location getRoot() {
		return ROOT;
	}

	public static Location getLocation(Class<?> forClass) {
		return getLocation(forClass.getName());
	}

	static Location getLocation(String name) {
		return find(ROOT, '.', name, Location::new);
	}

	public void fatal(MsgObject msg, Object[] args) {
		trace(600, msg.getText(), args);
	}

	public void error(MsgObject msg, Object[] args) {
		trace(500, msg.getText(), args);
	}

	public void warning(MsgObject msg, Object[] args) {
		trace(400, msg.getText(), args);
	}

	public void info(MsgObject msg, Object[] args) {
		trace(300, msg.getText(), args);
	}

	public void debug(MsgObject msg, Object[] args) {
		trace(100, msg.getText(), args);
	}

	public void entering(String method, Object[] args) {
		trace(200, "Entering " + method + with(args), null);
	}

	public void exiting(String method, Object[] args) {
		trace(200, "Exiting " + method + with(args), null);
	}

	public void assertion(String method, boolean assertion, String description) {
		if (!assertion) {
			trace(500, "Assertion failed in " + method + ": " + description, null);
		}
	}

	public void throwing(String method, Throwable t) {
		trace(500, "Throwing in " + method + ": " + stackTrace(t), null);
	}

	public void catching(String method, Throwable t) {
		trace(500, "Caught in " + method + ": " + stackTrace(t), null);
	}

	public void traceThrowable(int severity, String method, MsgObject msg, Object[] args, Throwable t) {
		trace(severity, method + ": " + LogRecord.format(msg.getText(), args) + Formatter.EOL + stackTrace(t), null);
	}

	private void trace(int severity, String msgClear, Object[] args) {
		if (SimpleLogger.isWritable(severity, this)) {
			log(severity, getName(), null, msgClear, args, csnComponent);
		}
	}

	private static String with(Object[] args) {
		return args == null || args.length == 0 ? "" : " with " + Arrays.deepToString(args);
	}

	private static String stackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString().trim();
	}
}

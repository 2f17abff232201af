// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging;

import java.text.ParseException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;

/**
 * Turns records into text, and text back into records.
 */
public abstract class Formatter {

	public static final String EOL = System.lineSeparator();

	/** The first line of each file that a FileLog writes names its formatter. */
	private static final String HEADER = "#Formatter: ";
	private static final String[] SEVERITIES = { "DEBUG", "PATH", "INFO", "WARNING", "ERROR", "FATAL" };
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
	/** A regular expression that matches a time as the formatters write it. */
	public static final String TIME_REGEX = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}";

	/** The fields of a record, in the order that the list and XML formats write them. */
	static final String[] FIELDS = { "time", "severity", "controller", "location", "thread", "user", "session", "transaction",
			"dsrUser", "rootContext", "connection", "counter", "component", "msgId", "message" };

	/**
	 * @return the record as text, ending with {@link #EOL}.
	 */
	public abstract String format(LogRecord record);

	/**
	 * @return the record that a text written by {@link #format} holds.
	 */
	public abstract LogRecord parseMsg(String text) throws ParseException;

	/**
	 * @return the pattern of this formatter, if it has one.
	 */
	String getPattern() {
		return null;
	}

	final String header() {
		return HEADER + getClass().getName() + (getPattern() == null ? "" : " " + getPattern()) + EOL;
	}

	/**
	 * @return the formatter that a header line written by a FileLog names, or
	 *         null if the line is no such header.
	 */
	public static Formatter fromHeader(String line) throws ReflectiveOperationException {
		if (!line.startsWith(HEADER)) {
			return null;
		}
		String[] named = line.substring(HEADER.length()).trim().split(" ", 2);
		Class<?> formatterClass = Class.forName(named[0]);
		if (named.length == 1) {
			return (Formatter) formatterClass.getConstructor().newInstance();
		}
		return (Formatter) formatterClass.getConstructor(String.class).newInstance(named[1]);
	}

	static String severityName(int severity) {
		return severity % 100 == 0 && severity >= 100 && severity <= 600 ? SEVERITIES[severity / 100 - 1] : String.valueOf(severity);
	}

	/**
	 * @throws IllegalArgumentException
	 *             if the name is no severity's.
	 */
	static int severity(String name) {
		int index = Arrays.asList(SEVERITIES).indexOf(name);
		if (index < 0) {
			throw new IllegalArgumentException("Unknown severity: " + name);
		}
		return (index + 1) * 100;
	}

	static String time(Date time) {
		return TIME.format(time.toInstant().atZone(ZoneId.systemDefault()));
	}

	static Date time(String time) {
		return Date.from(LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant());
	}

	/**
	 * @return the values of {@link #FIELDS} in the record, "" where unset.
	 */
	static String[] fields(LogRecord r) {
		String[] values = { time(r.getTime()), severityName(r.getSeverity()), r.sourceName, r.locName, r.threadName, r.user, r.session,
				r.dsrTransactionId, r.dsrUser, r.dsrRootContextId, r.dsrConnection, r.dsrCounter == null ? null : r.dsrCounter.toString(),
				r.csnComponent, r.msgCode == null ? null : r.msgCode.toString(), r.getMessage() };
		for (int i = 0; i < values.length; i++) {
			values[i] = values[i] == null ? "" : values[i];
		}
		return values;
	}

	/**
	 * @return the record that holds the values of {@link #FIELDS}.
	 */
	static LogRecord record(String[] values, String text) throws ParseException {
		if (values.length != FIELDS.length) {
			throw new ParseException("Not a record: " + text, 0);
		}
		try {
			LogRecord r = new LogRecord(null, values[3], null, severity(values[1]), null, 0, values[13], null, values[14], null, values[12]);
			r.time = time(values[0]);
			r.sourceName = values[2];
			r.threadName = values[4];
			r.user = values[5];
			r.session = values[6];
			r.dsrTransactionId = values[7];
			r.dsrUser = values[8];
			r.dsrRootContextId = values[9];
			r.dsrConnection = values[10];
			r.dsrCounter = values[11].isEmpty() ? null : Integer.valueOf(values[11]);
			return r;
		} catch (RuntimeException e) {
			throw new ParseException("Not a record: " + text, 0);
		}
	}
}

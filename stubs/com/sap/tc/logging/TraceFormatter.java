// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats a record by a pattern: <code>%d</code> time, <code>%c</code> the
 * controller's name, <code>%t</code> the thread's name, <code>%r</code> the
 * user, <code>%s</code> the severity's name, <code>%m</code> the message. A
 * number after <code>%</code> sets a width, padded with spaces, and
 * <code>-</code> aligns the value left.
 */
public class TraceFormatter extends Formatter {

	private static final Pattern FIELD = Pattern.compile("%(-?)(\\d*)([dctrsm])");

	private static final String FIELDS_ORDER = "dctrsm";

	private final String pattern;
	/** The fields of the pattern, in their order. */
	private final StringBuilder fields = new StringBuilder();
	private final Pattern parser;

	public TraceFormatter(String pattern) {
		this.pattern = pattern;
		StringBuilder regex = new StringBuilder();
		Matcher m = FIELD.matcher(pattern);
		int last = 0;
		while (m.find()) {
			regex.append(Pattern.quote(pattern.substring(last, m.start())));
			fields.append(m.group(3));
			switch (m.group(3).charAt(0)) {
			case 'd':
				regex.append(" *(" + TIME_REGEX + ") *");
				break;
			case 'm':
				regex.append("(.*)");
				break;
			default:
				regex.append(" *(.*?) *");
			}
			last = m.end();
		}
		this.parser = Pattern.compile(regex.append(Pattern.quote(pattern.substring(last))).toString(), Pattern.DOTALL);
	}

	@Override
	String getPattern() {
		return pattern;
	}

	@Override
	public String format(LogRecord record) {
		StringBuilder sb = new StringBuilder();
		Matcher m = FIELD.matcher(pattern);
		int last = 0;
		while (m.find()) {
			sb.append(pattern, last, m.start());
			String value = value(record, m.group(3).charAt(0));
			String padding = " ".repeat(Math.max(0, (m.group(2).isEmpty() ? 0 : Integer.parseInt(m.group(2))) - value.length()));
			sb.append(m.group(1).isEmpty() ? padding + value : value + padding);
			last = m.end();
		}
		return sb.append(pattern.substring(last)).append(EOL).toString();
	}

	private static String value(LogRecord record, char field) {
		String value;
		switch (field) {
		case 'd':
			value = time(record.getTime());
			break;
		case 'c':
			value = record.sourceName;
			break;
		case 't':
			value = record.threadName;
			break;
		case 'r':
			value = record.user;
			break;
		case 's':
			value = severityName(record.getSeverity());
			break;
		default:
			value = record.getMessage();
		}
		return value == null ? "" : value;
	}

	@Override
	public LogRecord parseMsg(String text) throws ParseException {
		Matcher m = parser.matcher(text.endsWith(EOL) ? text.substring(0, text.length() - EOL.length()) : text);
		if (!m.matches()) {
			throw new ParseException("Not a record of " + pattern + ": " + text, 0);
		}
		String[] values = new String[FIELDS_ORDER.length()];
		for (int i = 0; i < fields.length(); i++) {
			values[FIELDS_ORDER.indexOf(fields.charAt(i))] = m.group(i + 1);
		}
		try {
			LogRecord record = new LogRecord(null, null, null, values[4] == null ? 0 : severity(values[4]), null, 0, null, null, values[5],
					null, null);
			if (values[0] != null) {
				record.time = time(values[0]);
			}
			record.sourceName = values[1];
			record.threadName = values[2];
			record.user = values[3];
			return record;
		} catch (RuntimeException e) {
			throw new ParseException("Not a record of " + pattern + ": " + text, 0);
		}
	}
}

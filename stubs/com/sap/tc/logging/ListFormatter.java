// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * One line a record: every field, separated by <code>#</code>; a separator,
 * backslash or line break inside a field is escaped with a backslash.
 */
public class ListFormatter extends Formatter {

	private static final char SEPARATOR = '#';

	@Override
	public String format(LogRecord record) {
		StringBuilder sb = new StringBuilder();
		for (String value : fields(record)) {
			if (sb.length() > 0) {
				sb.append(SEPARATOR);
			}
			sb.append(value.replace("\\", "\\\\").replace("#", "\\#").replace("\n", "\\n").replace("\r", "\\r"));
		}
		return sb.append(EOL).toString();
	}

	@Override
	public LogRecord parseMsg(String text) throws ParseException {
		String line = text.endsWith(EOL) ? text.substring(0, text.length() - EOL.length()) : text;
		List<String> values = new ArrayList<String>();
		StringBuilder value = new StringBuilder();
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == SEPARATOR) {
				values.add(value.toString());
				value.setLength(0);
			} else if (c == '\\' && i + 1 < line.length()) {
				char escaped = line.charAt(++i);
				value.append(escaped == 'n' ? '\n' : escaped == 'r' ? '\r' : escaped);
			} else {
				value.append(c);
			}
		}
		values.add(value.toString());
		return record(values.toArray(new String[0]), text);
	}
}

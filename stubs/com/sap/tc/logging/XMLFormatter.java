// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging;

import java.text.ParseException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One <code>&lt;record&gt;</code> element a record, on one line, with a child
 * element for each field.
 */
public class XMLFormatter extends Formatter {

	private static final Pattern ELEMENT = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

	@Override
	public String format(LogRecord record) {
		StringBuilder sb = new StringBuilder("<record>");
		String[] values = fields(record);
		for (int i = 0; i < FIELDS.length; i++) {
			String value = values[i].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "&#10;").replace("\r", "&#13;");
			sb.append('<').append(FIELDS[i]).append('>').append(value).append("</").append(FIELDS[i]).append('>');
		}
		return sb.append("</record>").append(EOL).toString();
	}

	@Override
	public LogRecord parseMsg(String text) throws ParseException {
		String[] values = new String[FIELDS.length];
		Matcher m = ELEMENT.matcher(text);
		while (m.find()) {
			int index = Arrays.asList(FIELDS).indexOf(m.group(1));
			if (index >= 0) {
				values[index] = m.group(2).replace("&#13;", "\r").replace("&#10;", "\n").replace("&gt;", ">").replace("&lt;", "<").replace("&amp;", "&");
			}
		}
		if (Arrays.asList(values).contains(null)) {
			throw new ParseException("Not a record: " + text, 0);
		}
		return record(values, text);
	}
}

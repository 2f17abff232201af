package com.cydatro.util;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves the <code>${name}</code> references of a string against
 * properties.
 */
public final class ContextualString {

	private static final Pattern REFERENCE = Pattern.compile("\\$\\{([^}]*)\\}");

	private ContextualString() {
	}

	/**
	 * @return the string where each <code>${name}</code> is replaced by the
	 *         value of the property <code>name</code>; a reference to a
	 *         property that is not set stays as it is.
	 */
	public static String toString(String s, Properties properties) {
		Matcher m = REFERENCE.matcher(s);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			// quoteReplacement keeps $ and \ in values literal, and an unset name puts back the
			// whole reference; resolved values are not scanned again.
			m.appendReplacement(sb, Matcher.quoteReplacement(properties.getProperty(m.group(1), m.group())));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}

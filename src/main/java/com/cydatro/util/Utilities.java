package com.cydatro.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * String, collection and size helpers shared by the logging classes.
 */
public final class Utilities {

	/**
	 * Date format of the configuration values: an ISO 8601 date.
	 */
	public static final SimpleDateFormat ISO_8601_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	private Utilities() {
	}

	/**
	 * @return true if the string is null or has no character.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	/**
	 * @return true if both strings are null or equal.
	 */
	public static boolean equalsString(String s1, String s2) {
		return Objects.equals(s1, s2);
	}

	/**
	 * Splits a string at each separator.
	 * 
	 * @return the items, trimmed.
	 */
	public static List<String> parseCSVString(String csv, char separator) {
		List<String> items = new ArrayList<String>();
		// The separator is quoted, so '.' or '|' split literally. String.split drops trailing
		// empty items: "a,b," gives two items, while "a,,b" keeps an empty middle one.
		for (String item : csv.split(Pattern.quote(String.valueOf(separator)))) {
			items.add(item.trim());
		}
		return items;
	}

	/**
	 * @return the string in upper case, or null if it is null.
	 */
	public static String stringToUpperCase(String s) {
		// Locale.ROOT keeps the result independent of the default locale.
		return s == null ? null : s.toUpperCase(Locale.ROOT);
	}

	/**
	 * Converts a size such as <code>512</code>, <code>64KB</code>,
	 * <code>10MB</code> or <code>1GB</code> to a number of bytes.
	 */
	public static long convertStringToBytes(String size) {
		// Units are powers of 1024: "1MB" gives 1048576. The unit is case-insensitive and may
		// follow spaces ("10 mb"). Any other text reaches parseLong and throws
		// NumberFormatException; a null size throws NullPointerException.
		String value = stringToUpperCase(size.trim());
		long unit = 1;
		if (value.endsWith("KB")) {
			unit = 1024L;
		} else if (value.endsWith("MB")) {
			unit = 1024L * 1024;
		} else if (value.endsWith("GB")) {
			unit = 1024L * 1024 * 1024;
		}
		if (unit > 1) {
			// Removes the two-letter unit, then the spaces before it.
			value = value.substring(0, value.length() - 2).trim();
		}
		return Long.parseLong(value) * unit;
	}

	/**
	 * @return an iterable that walks the given iterator once.
	 */
	public static <T> Iterable<T> getIterable(final Iterator<T> iterator) {
		return new Iterable<T>() {
			@Override
			public Iterator<T> iterator() {
				// The same iterator is returned every time, so a second for-each finds nothing
				// left.
				return iterator;
			}
		};
	}

	/**
	 * @return the items joined by the separator.
	 */
	public static String toCSV(String[] items, char separator) {
		return String.join(String.valueOf(separator), items);
	}
}

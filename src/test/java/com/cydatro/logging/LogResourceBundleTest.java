/*
 * Checks that LogResourceBundle formats a message from the TestMessages bundle with its arguments.
 * A missing key gives a fallback text holding the key and the arguments, and a bundle that cannot
 * be found throws MissingResourceException.
 */
package com.cydatro.logging;

import static org.junit.Assert.assertEquals;

import java.util.MissingResourceException;

import org.junit.Test;

public class LogResourceBundleTest {

	@Test
	public void messageIsFormattedFromTheBundle() {
		assertEquals("Hello Bob, you have 3 messages", new LogResourceBundle("TestMessages").getMessage("greeting", "Bob", 3));
	}

	@Test
	public void missingMessageGivesTheFallbackText() {
		assertEquals("Log farewell: [Bob]\nCaution: LogResource cannot be found.", new LogResourceBundle("TestMessages").getMessage("farewell", "Bob"));
	}

	@Test(expected = MissingResourceException.class)
	public void missingBundleIsThrown() {
		new LogResourceBundle("NoSuchMessages");
	}
}

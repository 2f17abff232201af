/*
 * Tests Logger.setConfiguration with Properties keys of the form name.severity and name.logs. A
 * package name sets the severity of a class location in that package and sends its records to a
 * file. Names beginning with / set category severities. An unknown severity value is rejected with
 * InvalidConfigurationException.
 */
package com.cydatro.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.cydatro.logging.ICategory.CategorySeverity;
import com.cydatro.logging.ILocation.LocationSeverity;

public class SetConfigurationTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void propertiesSetSeveritiesAndLogs() throws Exception {
		String file = folder.newFile().getPath();
		Properties configuration = new Properties();
		configuration.setProperty("com.example.severity", "DEBUG");
		configuration.setProperty("com.example.logs", "file:" + file);
		configuration.setProperty("/System.severity", "WARNING");
		configuration.setProperty("/Applications.severity", "DEBUG");
		Logger.getLogger().setConfiguration(configuration);

		// com.example.Foo has no key of its own, so it takes DEBUG and the file destination from
		// the settings of its package.
		ILocation location = Logger.getLogger().getLocation(com.example.Foo.class);
		assertTrue(location.isWritable(LocationSeverity.DEBUG));
		location.debug("Debug of {0}", "Foo");
		// In the LIST record the location name appears twice and is followed by the thread and
		// <system>.
		assertTrue(FileDestinations.text(file).contains("#DEBUG#com.example.Foo#com.example.Foo#main#<system>#"));
		assertTrue(FileDestinations.text(file).contains("Debug of Foo"));
		// SYS_SERVER takes the WARNING set on /System, so INFO is kept out and WARNING is let
		// through.
		assertFalse(Logger.SYS_SERVER.isWritable(CategorySeverity.INFO));
		assertTrue(Logger.SYS_SERVER.isWritable(CategorySeverity.WARNING));
		assertEquals(CategorySeverity.INFO, Logger.APPLICATIONS.getSeverity());
	}

	@Test(expected = InvalidConfigurationException.class)
	public void unknownSeverityIsAnInvalidConfiguration() throws Exception {
		Properties configuration = new Properties();
		// Any unknown severity value fails the whole call, whatever the key.
		configuration.setProperty("root.severity", "LOUD");
		Logger.getLogger().setConfiguration(configuration);
	}
}

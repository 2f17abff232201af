/*
 * Tests Logger locations and categories writing to a file destination in a temporary folder. The
 * tests cover severity filtering, severities inherited from a parent, the entering, exiting,
 * catching, throwing and assertion helpers, the console destination, and the values of a thread's
 * logging context. Each test starts from a reset configuration and a fresh LIST destination. The
 * thread's logging context is unset afterwards, so context values and activity tracking set by one
 * test cannot reach the next.
 */
package com.cydatro.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.cydatro.logging.ICategory.CategorySeverity;
import com.cydatro.logging.ILocation.LocationSeverity;
import com.cydatro.logging.LoggingDestination.LoggingFormatter;
import com.cydatro.logging.context.ILoggingContextSATChecker;
import com.cydatro.logging.context.LoggingContextThreadLocal;

public class LoggerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LoggingFileDestination destination;

	@Before
	public void setUp() throws Exception {
		// The root location and the categories are static fields, so this reset keeps destinations
		// and severities set by an earlier test from applying here.
		Logger.getLogger().resetConfiguration();
		destination = FileDestinations.create(folder, LoggingFormatter.LIST);
	}

	@After
	public void tearDown() {
		// Removes the context that the context test creates, so its user, session and activity
		// checker do not follow later tests on this thread.
		LoggingContextThreadLocal.unsetLoggingContext();
	}

	/**
	 * Empty class used only for its name, which the assertions look for in the written records.
	 */
	private static final class Copier {
	}

	@Test
	public void locationWritesToTheDestinationsOfTheRootLocationAtItsSeverity() throws Exception {
		Logger.rootLocation.assign(destination);
		ILocation location = Logger.getLogger().getLocation(Copier.class);
		// The location has no severity of its own, so it reports ERROR after the reset and the
		// info call below is dropped.
		assertEquals(LocationSeverity.ERROR, location.getSeverity());

		location.info("Hidden {0}", 1);
		// At INFO the info record passes, but debug and entering stay out because they rank below
		// INFO.
		location.setSeverity(LocationSeverity.INFO);
		location.info("Copied {0} files", 3);
		location.debug("Hidden too");
		location.entering("copy()", "a");
		// At PATH the entering and exiting records are written, while DEBUG still ranks below the
		// threshold, as the last assertion checks.
		location.setSeverity(LocationSeverity.PATH);
		location.entering("copy()", "b");
		location.exiting("copy()", 3);
		location.catching("copy()", new IllegalStateException("disk gone"));
		location.throwing("copy()", new UnsupportedOperationException("no copy"));
		// An assertion writes its message only when the condition is false, so the call with true
		// that follows writes nothing.
		location.assertion("copy()", 1 > 2, "one is more than two");
		location.assertion("copy()", true, "never written");

		String text = FileDestinations.text(destination);
		assertFalse(text, text.contains("Hidden"));
		assertTrue(text, text.contains("#INFO#com.cydatro.logging.LoggerTest$Copier#"));
		assertTrue(text, text.contains("Copied 3 files"));
		assertFalse(text, text.contains("Entering copy() with [a]"));
		// The LIST formatter separates fields with #, so severity and location name are matched
		// between those marks.
		assertTrue(text, text.contains("#PATH#") && text.contains("Entering copy() with [b]") && text.contains("Exiting copy() with [3]"));
		assertTrue(text, text.contains("#ERROR#") && text.contains("Caught in copy(): java.lang.IllegalStateException: disk gone"));
		assertTrue(text, text.contains("Throwing in copy(): java.lang.UnsupportedOperationException: no copy"));
		assertTrue(text, text.contains("one is more than two"));
		assertFalse(text, text.contains("never written"));
		assertTrue(location.isWritable(LocationSeverity.PATH));
		assertFalse(location.isWritable(LocationSeverity.DEBUG));
	}

	@Test
	public void catchingWithASeverityWritesTheMessageAndTheThrowable() throws Exception {
		Logger.rootLocation.assign(destination);
		Logger.rootLocation.setSeverity(LocationSeverity.WARNING);
		ILocation location = Logger.getLogger().getLocation(LoggerTest.class);
		// With an explicit severity, the record is written only if that severity passes the
		// threshold: WARNING passes the root's WARNING and INFO does not.
		location.catching("run()", new IllegalArgumentException("bad"), LocationSeverity.WARNING, "Request {0} failed", 7);
		location.catching("run()", new AssertionError("worse"), LocationSeverity.INFO, "Request {0} failed", 8);

		String text = FileDestinations.text(destination);
		// The expected text holds a literal backslash and n, so in LIST output the break between
		// message and throwable is escaped and the record stays on one line.
		assertTrue(text, text.contains("#WARNING#") && text.contains("run(): Request 7 failed\\njava.lang.IllegalArgumentException: bad"));
		assertFalse(text, text.contains("Request 8"));
	}

	@Test
	public void subCategoryTakesItsParentSeverityAndShowsItsLegacyId() throws Exception {
		destination.setFormatter(LoggingFormatter.CYDATRO);
		Logger.SYSTEM.assign(destination);
		// SYS_SERVER is given no severity here, so the checks below expect it to take WARNING from
		// SYSTEM and to reach SYSTEM's destination.
		Logger.SYSTEM.setSeverity(CategorySeverity.WARNING);

		assertEquals(CategorySeverity.WARNING, Logger.SYS_SERVER.getSeverity());
		assertFalse(Logger.SYS_SERVER.isWritable(CategorySeverity.INFO));
		assertTrue(Logger.SYS_SERVER.isWritable(CategorySeverity.ERROR));
		Logger.SYS_SERVER.info("MSG1", "Server {0} started", "s1");
		Logger.SYS_SERVER.error("MSG2", "Server {0} stopped", "s1");
		// The legacy category puts its id in brackets after the severity, as the WARN assertion
		// below expects.
		Logger.SYS_SERVER.getLegacyCategory().warning("LEG-7", "MSG3", "Disk {0} full", "sda");
		// No destination is assigned to APPLICATIONS after the reset, so this record is expected
		// to appear nowhere, even at fatal.
		Logger.APPLICATIONS.fatal("MSG4", "Not assigned");

		String text = FileDestinations.text(destination);
		assertFalse(text, text.contains("started"));
		// With this formatter an error shows as FAILURE and a warning as WARN.
		assertTrue(text, text.contains(" - FAILURE - Server s1 stopped"));
		assertTrue(text, text.contains(" - WARN - [LEG-7] - Disk sda full"));
		assertFalse(text, text.contains("Not assigned"));
	}

	@Test
	public void consoleDestinationWritesEachRecordOnceWhileEnabled() {
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setOut(new PrintStream(console, true));
		try {
			// Enabling a second time must not assign the console twice; the line count below would
			// be four if it did.
			Logger.getLogger().setConsoleDestinationEnabled(true);
			Logger.getLogger().setConsoleDestinationEnabled(true);
			Logger.getLogger().getLocation(LoggerTest.class).error("On the console");
			// Category records reach the console too, recognisable by the category name
			// /Performance.
			Logger.PERFORMANCE.info("MSG1", "Category on the console");
			Logger.getLogger().setConsoleDestinationEnabled(false);
			Logger.getLogger().getLocation(LoggerTest.class).error("Not on the console");
		} finally {
			System.setOut(out);
		}
		String text = console.toString();
		assertEquals(LoggingFormatter.TRACE, Logger.CONSOLE_DESTINATION.getFormatter());
		// Exactly two lines: the location record and the category record, because the third call
		// comes after disabling.
		assertEquals(text, 2, text.split("\n").length);
		assertTrue(text, text.contains(" ERROR: On the console"));
		assertTrue(text, text.contains("/Performance"));
		assertFalse(text, text.contains("Not on the console"));
	}

	@Test
	public void threadContextValuesAppearInRecordsAndItsActivityTrackingLetsRecordsThrough() throws Exception {
		Logger.rootLocation.assign(destination);
		LoggingContextThreadLocal.LoggingContext context = LoggingContextThreadLocal.getNewLoggingContext();
		context.setUserId("alice");
		context.setSessionId("S-42");
		// User id, session id and counter are set on this thread's context and show up in every
		// record written on this thread.
		context.setDSRCounter(5);
		ILocation location = Logger.getLogger().getLocation(LoggerTest.class);
		location.error("With context");
		location.debug("Tracked debug");
		// Once activity tracking is set, the checker's answer for the location name and severity
		// decides what is written. The test expects it to let the second debug record through and
		// keep the entering record out.
		context.setActivityTracking(new ILoggingContextSATChecker() {
			public boolean isActivity(String activityName) {
				return true;
			}

			public boolean isActivity(String activityName, int severity) {
				return activityName.equals(LoggerTest.class.getName()) && severity == 100;
			}
		});
		location.debug("Tracked debug");
		location.entering("notTracked()");

		String text = FileDestinations.text(destination);
		// The LIST record holds user id, session id and counter in fixed fields, and the empty
		// fields between them remain as bare #.
		assertTrue(text, text.contains("#alice#S-42#####5#"));
		// Splitting with limit -1 counts the occurrences. Exactly one means the debug record
		// before tracking was dropped and the one after was written.
		assertEquals(text, 1, text.split("Tracked debug", -1).length - 1);
		assertFalse(text, text.contains("notTracked"));
	}
}

/*
 * Drives the static Log facade and checks the text that reaches a CYDATRO-formatted file
 * destination on the root location. Before each test, setUp resets the logger configuration, opens
 * the root location to DEBUG, attaches a fresh file, sets Log's level to DEBUG and turns every
 * domain off. This gives each test the same starting state, because the level and domains are set
 * through static calls. The tests cover level filtering and parsing, the output of each message
 * kind, debug domains and their listeners, and ThreadPool tasks whose failures are dumped as
 * warnings.
 */
package com.cydatro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.cydatro.hci.util.ThreadPool;
import com.cydatro.logging.FileDestinations;
import com.cydatro.logging.ILocation.LocationSeverity;
import com.cydatro.logging.Logger;
import com.cydatro.logging.LoggingDestination.LoggingFormatter;
import com.cydatro.logging.LoggingFileDestination;

@SuppressWarnings("deprecation")
public class LogTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LoggingFileDestination destination;

	@Before
	public void setUp() throws Exception {
		// Settings left on the shared Logger by an earlier test would otherwise carry over into
		// this one.
		Logger.getLogger().resetConfiguration();
		// With the root location at DEBUG, only Log's own level decides what is filtered.
		Logger.rootLocation.setSeverity(LocationSeverity.DEBUG);
		destination = FileDestinations.create(folder, LoggingFormatter.CYDATRO);
		Logger.rootLocation.assign(destination);
		Log.setLogLevel(Log.DEBUG);
		// Debug messages tied to a domain are dropped until that domain is enabled, as
		// domainsEnableTheirDebugMessages relies on.
		Log.disableAllDomains();
	}

	@Test
	public void levelFiltersMessages() throws Exception {
		// With the level at WARN, INFORM falls below the threshold and FAILURE passes, so the
		// order here is INFORM, then WARN, then FAILURE.
		Log.setLogLevel(Log.WARN);
		assertFalse(Log.isLog(Log.INFORM));
		assertTrue(Log.isLog(Log.FAILURE));
		Log.inform("Hidden");
		Log.warn("Shown");
		// A lowercase name is accepted and maps to the FAILURE constant.
		Log.setLogLevel("failure");
		assertEquals(Log.FAILURE, Log.getLogLevel());
		// A null name sets the level to INFORM, as the next assertion expects.
		Log.setLogLevel((String) null);
		assertEquals("INFORM", Log.getLogLevelString());
		try {
			// A value above FATAL is rejected with IllegalArgumentException and leaves the level
			// at the INFORM set just before.
			Log.setLogLevel(Log.FATAL + 1);
			fail("a level above FATAL was set");
		} catch (IllegalArgumentException e) {
			assertEquals(Log.INFORM, Log.getLogLevel());
		}
		String text = FileDestinations.text(destination);
		assertFalse(text, text.contains("Hidden"));
		assertTrue(text, text.contains(" - WARN - [tracing] - Shown"));
	}

	@Test
	public void messagesOfEveryKindAreWritten() throws Exception {
		// The server name is expected in every line written after this, between the time and the
		// level.
		Log.setServerName("srv-2");
		Log.addCategory("billing", "TestMessages");
		Log.debug("Debug text");
		Log.trace("Trace text");
		Log.security("Security text");
		Log.fatal("Fatal text");
		Log.warn("Dump", new IOException("disk gone"));
		// The array parts are expected to be concatenated: a nested array prints as [a, (null)]
		// and a null element prints as (null), giving "n=5[a, (null)](null)".
		Log.failure(new Object[] { "n=", 5, new String[] { "a", null }, null });
		// The category registered above resolves "greeting" with Bob and 3 to "Hello Bob, you have
		// 3 messages". The line also carries the key in brackets.
		Log.inform("billing", "greeting", new Object[] { "Bob", 3 });
		// For an unregistered category, only the key is written and the arguments are dropped, as
		// the check on the "greeting" line end shows.
		Log.failure("unknown", "greeting", new Object[] { "Ann", 1 });

		String text = FileDestinations.text(destination);
		assertTrue(text, text.contains(" - srv-2 - DEBUG - Debug text"));
		assertTrue(text, text.contains(" - srv-2 - DEBUG - Trace text"));
		assertTrue(text, text.contains(" - srv-2 - WARN - [tracing] - Security text"));
		assertTrue(text, text.contains(" - srv-2 - FATAL - [tracing] - Fatal text"));
		// After a throwable, the text follows the message with no separator: first the exception
		// class, then "Exception:" with its message, then the stack trace.
		assertTrue(text, text.contains(" - srv-2 - WARN - Dumpjava.io.IOException Exception: disk gone Stacktrace: java.io.IOException: disk gone"));
		assertTrue(text, text.contains(" - srv-2 - FAILURE - n=5[a, (null)](null)"));
		assertTrue(text, text.contains(" - srv-2 - INFORM - [greeting] - Hello Bob, you have 3 messages"));
		assertTrue(text, text.contains(" - srv-2 - FAILURE - greeting\n"));
		assertEquals("greeting", Log.getMessage("greeting", null));
	}

	@Test
	public void domainsEnableTheirDebugMessages() throws Exception {
		final List<Boolean> changes = new ArrayList<Boolean>();
		// The listener records each change of enabled state. The expected [true, false] means that
		// enabling and disableAllDomains fire once each, and that the rejected "NOPE" fires
		// nothing.
		Log.SQL_DOMAIN.setListener(new Log.Domain.Listener() {
			public void handle(boolean enabled) {
				changes.add(enabled);
			}
		});
		// This message is dropped because the domain is still off.
		Log.debug(Log.SQL_DOMAIN, "Before enabling");
		Log.enableDomains(Log.SQL_DOMAIN.getId(), true);
		assertTrue(Log.SQL_DOMAIN.isEnabled());
		Log.debug(Log.SQL_DOMAIN, "After enabling");
		// Enabling SQL_DOMAIN leaves NETWORK_DOMAIN off, so this message is dropped too.
		Log.debug(Log.NETWORK_DOMAIN, "Other domain");
		Log.disableAllDomains();
		assertFalse(Log.SQL_DOMAIN.isEnabled());
		try {
			Log.enableDomains("NOPE", true);
			fail("an unknown domain was enabled");
		} catch (IllegalArgumentException e) {
			assertEquals("[true, false]", changes.toString());
		}
		String text = FileDestinations.text(destination);
		assertTrue(text, text.contains("After enabling"));
		assertFalse(text, text.contains("Before enabling") || text.contains("Other domain"));
	}

	@Test
	public void failuresOfPoolTasksAreDumpedAsWarnings() throws Exception {
		// Only warnings and above reach the file now. The dumped task failures still appear
		// because they are written as WARN.
		Logger.rootLocation.setSeverity(LocationSeverity.WARNING);
		ThreadPool pool = new ThreadPool(2, LogDumpErrorTaskHandler.DUMP_ERROR_TASK_HANDLER);
		pool.execute(new Runnable() {
			public void run() {
				throw new IllegalStateException("Runnable failed");
			}
		});
		// The callable's exception is both dumped by the handler and kept as the Future's cause,
		// as the get below shows.
		Future<String> call = pool.submit(() -> {
			throw new IOException("Callable failed");
		});
		Future<String> fine = pool.submit(() -> "done");
		pool.shutdown();

		try {
			call.get();
			fail("the callable's failure was lost");
		} catch (ExecutionException e) {
			assertEquals("Callable failed", e.getCause().getMessage());
		}
		assertEquals("done", fine.get());
		String text = FileDestinations.text(destination);
		// The thread name pattern allows a single-digit thread number, which fits a pool of two
		// threads.
		assertTrue(text, text.matches("(?s).* - WARN - Occurred exception dump in thread 'pool-\\d+-thread-\\d' \\.\\.\\.java\\.lang\\.IllegalStateException Exception: Runnable failed .*"));
		assertTrue(text, text.contains("Exception: Callable failed Stacktrace: java.io.IOException: Callable failed"));
		// Splitting on the phrase gives one more part than it has occurrences, so exactly two
		// dumps are expected, one for each failed task and none for the task that returns "done".
		assertEquals(text, 2, text.split("Occurred exception dump").length - 1);
	}
}

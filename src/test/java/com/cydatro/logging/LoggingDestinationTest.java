/*
 * Tests file destinations. A destination rolls over into a numbered set of files when a size limit
 * is reached, and a set of one file starts over. Each formatter's text for the same record is
 * checked, and records formatted by several threads at once must keep their own time and text.
 * Each test resets the Logger configuration and writes through one location named after this
 * class, with destinations assigned to the root location.
 */
package com.cydatro.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.cydatro.logging.LoggingDestination.LoggingFormatter;
import com.cydatro.util.Log;

public class LoggingDestinationTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Built when the test instance is created, before setUp resets the configuration; it writes
	 * through whatever the tests assign to the root location.
	 */
	private final ILocation location = Logger.getLogger().getLocation(LoggingDestinationTest.class);

	@Before
	public void setUp() {
		Logger.getLogger().resetConfiguration();
	}

	@Test
	public void fileDestinationRollsOverIntoItsSetOfFiles() throws Exception {
		String name = new File(folder.getRoot(), "trace.log").getPath();
		// A 400-byte limit and a set of three files: the base file plus the .1 and .2 files.
		Logger.rootLocation.assign(new LoggingFileDestination(true, name, 400, 3));
		for (int i = 0; i < 30; i++) {
			location.error("Record {0}", i);
		}

		// The newest record ends the base file, so writing continues there and older records move
		// to the numbered files.
		assertTrue(FileDestinations.text(name).endsWith("Record 29\n"));
		assertTrue(FileDestinations.text(name + ".1").contains("Record"));
		assertTrue(FileDestinations.text(name + ".2").contains("Record"));
		// Thirty records need more than three 400-byte files, so no .3 file exists and the oldest
		// records are gone.
		assertFalse(new File(name + ".3").exists());
		// Every file in the set stays within the limit, and none still holds the first record.
		for (String file : new String[] { name, name + ".1", name + ".2" }) {
			assertTrue(new File(file).length() <= 400);
			assertFalse(FileDestinations.text(file).contains("Record 0#"));
		}
	}

	@Test
	public void setOfOneFileStartsOver() throws Exception {
		String name = new File(folder.getRoot(), "single.log").getPath();
		// With a set size of one no .1 file is made; when the file is full it starts over, so only
		// later records remain.
		Logger.rootLocation.assign(new LoggingFileDestination(true, name, 400, 1));
		for (int i = 0; i < 12; i++) {
			location.error("Record {0}", i);
		}

		String text = FileDestinations.text(name);
		assertTrue(text, text.contains("Record 11") && !text.contains("Record 0#"));
		assertFalse(new File(name + ".1").exists());
	}

	@Test
	public void sameRecordComesOutInEachFormat() throws Exception {
		Log.setServerName("srv-1");
		// One destination per formatter, indexed by ordinal and all assigned to the root location,
		// so a single call reaches every one of them.
		LoggingFileDestination[] destinations = new LoggingFileDestination[LoggingFormatter.values().length];
		for (LoggingFormatter formatter : LoggingFormatter.values()) {
			destinations[formatter.ordinal()] = FileDestinations.create(folder, formatter);
			Logger.rootLocation.assign(destinations[formatter.ordinal()]);
			assertEquals(formatter, destinations[formatter.ordinal()].getFormatter());
		}
		location.error("Copied {0} files", 3);
		// The legacy location writes FATAL with its id in brackets, which the last assertion
		// checks.
		location.getLegacyLocation().fatal("LEG-1", "Lost {0} files", 2);

		String trace = FileDestinations.text(destinations[LoggingFormatter.TRACE.ordinal()]);
		// TRACE output has date and time to milliseconds, the padded location name, the thread in
		// brackets, <system> as the user when no context is set, then severity and message.
		assertTrue(trace, trace.matches("(?s).* \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} com\\.cydatro\\.logging\\.LoggingDestinationTest +\\[main\\] <system> ERROR: Copied 3 files\n.*"));
		String list = FileDestinations.text(destinations[LoggingFormatter.LIST.ordinal()]);
		assertTrue(list, list.contains("#ERROR#com.cydatro.logging.LoggingDestinationTest#") && list.contains("#Copied 3 files\n"));
		String xml = FileDestinations.text(destinations[LoggingFormatter.XML.ordinal()]);
		assertTrue(xml, xml.contains("<severity>ERROR</severity>") && xml.contains("<message>Copied 3 files</message></record>\n"));
		String cydatro = FileDestinations.text(destinations[LoggingFormatter.CYDATRO.ordinal()]);
		// This format starts the record on a new line with the time, then the server name set by
		// Log.setServerName, FAILURE for an error, and the message.
		assertTrue(cydatro, cydatro.matches("(?s).*\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} - srv-1 - FAILURE - Copied 3 files\n.*"));
		assertTrue(cydatro, cydatro.contains(" - srv-1 - FATAL - [LEG-1] - Lost 2 files\n"));
	}

	@Test
	public void recordsFormattedByThreadsAtOnceKeepTheirTimeAndText() throws Exception {
		// Two destinations with the same formatter, so each of them receives every record from
		// every thread.
		LoggingFileDestination[] destinations = { FileDestinations.create(folder, LoggingFormatter.CYDATRO),
				FileDestinations.create(folder, LoggingFormatter.CYDATRO) };
		Logger.rootLocation.assign(destinations[0]);
		Logger.rootLocation.assign(destinations[1]);
		// Fixed date passed as a message argument: legacy records must print exactly this time,
		// while location records must print a time within the run.
		final Date date = new Date(981173106007L);
		final List<Throwable> failures = Collections.synchronizedList(new ArrayList<Throwable>());
		List<Thread> threads = new ArrayList<Thread>();
		long start = System.currentTimeMillis();
		for (int t = 0; t < 4; t++) {
			final int thread = t;
			threads.add(new Thread(() -> {
				try {
					for (int i = 0; i < 300; i++) {
						// Two records per iteration, one from the location and one from the legacy
						// Log.
						location.error("Record {0} of {1}", i, thread);
						Log.failure(new Object[] { "At ", date });
					}
				} catch (Throwable e) {
					failures.add(e);
				}
			}));
			threads.get(t).start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		long end = System.currentTimeMillis();

		assertEquals(new ArrayList<Throwable>(), failures);
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String at = " - FAILURE - At " + time.format(date);
		for (LoggingFileDestination destination : destinations) {
			String[] lines = FileDestinations.text(destination).split("\n");
			// One more line than 4 threads × 300 iterations × 2 records; the loop below skips that
			// first line.
			assertEquals(1 + 4 * 300 * 2, lines.length);
			for (int i = 1; i < lines.length; i++) {
				// The first 23 characters are the time; a time outside the run, or text that
				// matches neither form, would show records mixed between threads.
				long written = time.parse(lines[i].substring(0, 23)).getTime();
				assertTrue(lines[i], written >= start && written <= end);
				assertTrue(lines[i], lines[i].substring(23).matches(" - FAILURE - Record \\d+ of \\d") || lines[i].substring(23).equals(at));
			}
		}
	}
}

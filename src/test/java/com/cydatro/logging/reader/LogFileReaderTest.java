/*
 * Checks that LogFileReader gives back the last records of a log file, oldest first, for every
 * LoggingFormatter, and that a missing file fails at construction. For each formatter, a fresh
 * file destination is attached to the root location, five records are written, the destination is
 * detached, and the file is read back and compared with its own text.
 */
package com.cydatro.logging.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.cydatro.logging.FileDestinations;
import com.cydatro.logging.ILocation;
import com.cydatro.logging.Logger;
import com.cydatro.logging.LoggingDestination.LoggingFormatter;
import com.cydatro.logging.LoggingFileDestination;

public class LogFileReaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void lastRecordsOfAFileComeBackOldestFirstAsTheyWereWritten() throws Exception {
		ILocation location = Logger.getLogger().getLocation(LogFileReaderTest.class);
		// Each formatter writes a different file layout, so the reader is checked against all of
		// them.
		for (LoggingFormatter formatter : LoggingFormatter.values()) {
			LoggingFileDestination destination = FileDestinations.create(folder, formatter);
			Logger.rootLocation.assign(destination);
			for (int i = 1; i <= 5; i++) {
				// Record 4 is a caught exception whose stack trace spans several lines, so the
				// reader must split the file at record boundaries, not at line breaks.
				if (i == 4) {
					location.catching("read()", new IllegalStateException("Record 4"));
				} else {
					location.error("Record {0}", i);
				}
			}
			// Detaching ends the writing to this file, so records from later formatter passes
			// cannot reach it.
			Logger.rootLocation.unassign(destination);
			String text = FileDestinations.text(destination);
			LogFileReader reader = new LogFileReader(destination.getFileName());

			String[] last = reader.readLastLogs(3);
			assertEquals(formatter.name(), 3, last.length);
			assertTrue(last[0], last[0].contains("Record 3"));
			assertTrue(last[1], last[1].contains("Record 4") && last[1].contains("at com.cydatro.logging.reader.LogFileReaderTest"));
			assertTrue(last[2], last[2].contains("Record 5"));
			// The joined records must match the file's tail exactly, so each returned string keeps
			// its own line endings.
			assertTrue(text, text.endsWith(String.join("", last)));
			// Asking for 10 records when only 5 exist returns the 5. Joined, they equal everything
			// after the file's first line, which is therefore never returned as a record.
			String[] all = reader.readLastLogs(10);
			assertEquals(formatter.name(), 5, all.length);
			assertEquals(text.substring(text.indexOf('\n') + 1), String.join("", all));
		}
	}

	/**
	 * Construction alone must throw, before any read is attempted.
	 */
	@Test(expected = LogReadFailureException.class)
	public void missingFileCannotBeRead() throws Exception {
		new LogFileReader(new File(folder.getRoot(), "missing.log").getPath());
	}
}

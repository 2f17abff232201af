/*
 * Test helper that puts a file destination on a new empty file in a JUnit temporary folder and
 * gives it the chosen formatter. It also reads a destination's file back as UTF-8 text, and gives
 * an empty string when the file does not exist.
 */
package com.cydatro.logging;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.rules.TemporaryFolder;

/**
 * Test helper: file destinations in a temporary folder, and the text they
 * hold.
 */
public final class FileDestinations {

	private FileDestinations() {
	}

	public static LoggingFileDestination create(TemporaryFolder folder, LoggingDestination.LoggingFormatter formatter) throws IOException {
		LoggingFileDestination destination = new LoggingFileDestination(true, folder.newFile().getPath(), 0, 1);
		destination.setFormatter(formatter);
		return destination;
	}

	public static String text(String fileName) throws IOException {
		Path file = Paths.get(fileName);
		// A file that was never written reads as empty, so assertions on its text fail instead of
		// throwing.
		return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "";
	}

	public static String text(LoggingFileDestination destination) throws IOException {
		return text(destination.getFileName());
	}
}

// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;

/**
 * Appends records to a file, made at the first record with a header line
 * that names its formatter. When a limit is set and a record would pass it,
 * the file rolls over into a set of files: <code>name</code>,
 * <code>name.1</code>, ..., the oldest dropped; a set of one file starts
 * over.
 */
public class FileLog extends Log {

	private final String fileName;
	private final int limit;
	private final int count;

	/**
	 * @param limit
	 *            the size of a file in bytes; none if not positive.
	 * @param count
	 *            the number of files in the set.
	 */
	public FileLog(String fileName, int limit, int count) {
		super(new ListFormatter());
		this.fileName = fileName;
		this.limit = limit;
		this.count = count;
	}

	@Override
	void write(String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		Path file = Paths.get(fileName);
		long size = Files.exists(file) ? Files.size(file) : 0;
		if (limit > 0 && size > 0 && size + bytes.length > limit) {
			for (int i = count - 1; i >= 1; i--) {
				Path older = Paths.get(i == 1 ? fileName : fileName + "." + (i - 1));
				if (Files.exists(older)) {
					Files.move(older, Paths.get(fileName + "." + i), StandardCopyOption.REPLACE_EXISTING);
				}
			}
			Files.deleteIfExists(file);
			size = 0;
		}
		if (size == 0) {
			Files.write(file, getFormatter().header().getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		Files.write(file, bytes, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}
}

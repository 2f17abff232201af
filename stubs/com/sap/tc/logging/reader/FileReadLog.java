// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging.reader;

import com.sap.tc.logging.Formatter;
import com.sap.tc.logging.ListFormatter;
import com.sap.tc.logging.LogRecord;
import com.sap.tc.logging.XMLFormatter;
import com.sap.tc.logging.exceptions.DataException;
import com.sap.tc.logging.exceptions.FileDataException;
import com.sap.tc.logging.exceptions.OpenException;
import com.sap.tc.logging.interfaces.IFilter;
import com.sap.tc.logging.interfaces.ILoggingResultSet;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Reads back the records of a file that a FileLog wrote, with the formatter
 * that its header line names.
 */
public class FileReadLog {

	/** A record of a multi-line format starts with its time. */
	private static final Pattern RECORD_START = Pattern.compile(" *" + Formatter.TIME_REGEX + ".*", Pattern.DOTALL);

	private final File file;
	private final List<IFilter> filters = new ArrayList<IFilter>();
	private byte[] content;
	private int headerLength;
	private long position;
	private Formatter formatter;

	public FileReadLog(String fileName) throws FileDataException {
		file = new File(fileName);
		if (!file.isFile()) {
			throw new FileDataException("No such log file: " + fileName);
		}
	}

	public void addFilter(IFilter filter) {
		filters.add(filter);
	}

	/**
	 * Moves to the end of the latest file.
	 */
	public void moveToEOFS() {
		position = file.length();
	}

	public void open() throws OpenException {
		try {
			content = Files.readAllBytes(file.toPath());
			String text = new String(content, StandardCharsets.UTF_8);
			String header = text.substring(0, text.indexOf('\n') + 1);
			headerLength = header.getBytes(StandardCharsets.UTF_8).length;
			formatter = Formatter.fromHeader(header);
		} catch (IOException | ReflectiveOperationException | RuntimeException e) {
			throw new OpenException("Cannot open " + file + ": " + e);
		}
		if (formatter == null) {
			throw new OpenException("No formatter is named in " + file);
		}
	}

	/**
	 * Sets the position, a byte offset in the latest file.
	 */
	public void seek(long position) {
		this.position = position;
	}

	public File getFileLatest() {
		return file;
	}

	public Formatter getFormatter() {
		return formatter;
	}

	/**
	 * @return up to n records before the position, the newest first; the
	 *         position moves back before them.
	 */
	public ILoggingResultSet readPrevious(int n) throws DataException {
		int end = (int) Math.min(position, content.length);
		String text = new String(content, headerLength, Math.max(0, end - headerLength), StandardCharsets.UTF_8);
		boolean lineARecord = formatter instanceof ListFormatter || formatter instanceof XMLFormatter;
		List<String> records = new ArrayList<String>();
		for (String line : text.split("(?<=\\n)")) {
			if (records.isEmpty() || lineARecord || RECORD_START.matcher(line).matches()) {
				records.add(line);
			} else {
				records.set(records.size() - 1, records.get(records.size() - 1) + line);
			}
		}
		final List<LogRecord> results = new ArrayList<LogRecord>();
		for (int i = records.size() - 1; i >= 0 && results.size() < n && !records.get(i).isEmpty(); i--) {
			byte[] bytes = records.get(i).getBytes(StandardCharsets.UTF_8);
			position -= bytes.length;
			if (isRead(bytes)) {
				try {
					results.add(formatter.parseMsg(records.get(i)));
				} catch (ParseException e) {
					throw new DataException(e.getMessage());
				}
			}
		}
		return new ILoggingResultSet() {
			@Override
			public int getSize() {
				return results.size();
			}

			@Override
			public List<?> getResults() {
				return results;
			}
		};
	}

	private boolean isRead(byte[] record) {
		for (IFilter filter : filters) {
			if (filter.isFilterEnabled() && !filter.beRead(record)) {
				return false;
			}
		}
		return true;
	}
}

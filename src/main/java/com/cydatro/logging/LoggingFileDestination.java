package com.cydatro.logging;

import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.Log;

/**
 * Logging destination towards a log file.
 */
public final class LoggingFileDestination extends LoggingDestination {

	private final String fileName;
	private final long fileSize;
	private final int filesetSize;
	private final FileLog fileLog;
	/**
	 * Final, unlike the console destination's flag, so a file destination cannot be switched after
	 * construction.
	 */
	private final boolean enabled;

	/**
	 * The constructor.
	 * 
	 * @param enabled
	 *            if the destination writes anything.
	 * @param fileName
	 *            specifies the log filename.
	 * @param fileSize
	 *            specifies the size of the log file
	 * @param filesetSize
	 *            specifies the filesetSize for the fileLog.
	 */
	public LoggingFileDestination(boolean enabled, String fileName, long fileSize, int filesetSize) {
		super();
		// Checked only when assertions are enabled. Otherwise a non-positive value reaches FileLog
		// unchecked.
		assert filesetSize > 0 : "filesetSize must be a strictly positive integer";
		this.enabled = enabled;
		this.fileName = fileName;
		this.fileSize = fileSize;
		this.filesetSize = filesetSize;
		// FileLog takes an int; sizes up to Integer.MAX_VALUE, as in Logger.DEFAULT_FILESIZE, pass
		// unchanged, while getFileSize returns the long as given. The log must exist before
		// setFormatter, which reads it through getLog().
		fileLog = new FileLog(fileName, (int) fileSize, filesetSize);
		setFormatter(LoggingFormatter.LIST); // Default for FileLog has to be
												// overridden
	}

	@Override
	protected Log getLog() {
		return fileLog;
	}

	/**
	 * Returns true if the file destination is to be used for writing.
	 * 
	 * @return true if the file destination is to be used for writing, false if
	 *         not.
	 */
	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public String getFileName() {
		return fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public int getFilesetSize() {
		return filesetSize;
	}
}

package com.cydatro.logging;

import com.sap.tc.logging.Formatter;
import com.sap.tc.logging.LogController;
import com.sap.tc.logging.LogRecord;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;

/**
 * CydaTro log formatter. Messages are formatted in the following pattern:
 * 
 * <pre>
 * yyyy-MM-dd HH:mm:ss.SSS[ - server] - LEVEL[ - [prefix]] - message
 * </pre>
 */
public class CydatroFormatter extends Formatter {

	/**
	 * Simple log data container which is to be used by formatter in case user wants to process logs contents rather than formatting them.
	 */
	private final static class ReadOnlyLogRecord extends LogRecord {

		private final String recordStr;

		private ReadOnlyLogRecord(String recordStr) {
			super(null, "", Thread.currentThread(), 0, null, 0, null, "", "", null, "");
			this.recordStr = recordStr;
		}

		/**
		 * This constructor always throws after super returns, so the only way to obtain an
		 * instance is the private constructor used by parseMsg.
		 */
		protected ReadOnlyLogRecord(LogController source, String locName, Thread thr, int severity, String[] relatives, int msgType, Object msgCode,
				String resourceBundleName, String msgClear, String[] args, String csnComponent) {
			super(source, locName, thr, severity, relatives, msgType, msgCode, resourceBundleName, msgClear, args, csnComponent);
			throw new IllegalStateException();
		}

	}

	/**
	 * Time format. Not thread-safe: use it while holding its lock.
	 */
	public final static SimpleDateFormat iso8601 = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss.SSS");

	/**
	 * Underlying pattern formatter.
	 */
	private final MessageFormat format = new MessageFormat("");

	/**
	 * Cache for formatting log.
	 */
	private final StringBuffer buffer = new StringBuffer();

	/**
	 * Delimiter to separate different parts of logs.
	 */
	private static final String LOG_DELIMITER = " - ";

	/**
	 * Name of server to report in logs.
	 */
	private static String serverName = "";

	@Override
	public synchronized String format(LogRecord logRecord) {
		// Records created by parseMsg() already hold their complete text.
		if (logRecord instanceof ReadOnlyLogRecord) {
			return ((ReadOnlyLogRecord) logRecord).recordStr;
		}
		String message;
		String prefix = "";
		// The buffer and MessageFormat are instance state reused on every call, which is why
		// format is synchronized.
		this.buffer.setLength(0);

		try {
			this.format.applyPattern(logRecord.getMsgClear());
			int patternArgLength = this.format.getFormats().length;
			// Dispatch on argument count against the number of format elements. For pattern "User
			// {0} in {1}" (2 elements): 2 args fill the pattern; 3 args make the last one the
			// "[prefix]" and the first two fill the pattern; any other count falls back to
			// getMessage().
			if (logRecord.getArgs() == null) {
				message = logRecord.getMessage();
			} else if (logRecord.getArgs().size() == patternArgLength) {
				//	only pattern is arguments
				message = this.format.format(logRecord.getArgObjs().toArray(), this.buffer, null).toString();
			} else if (logRecord.getArgs().size() == patternArgLength + 1) {
				//	pattern is arguments + prefix
				if (patternArgLength == 0) {
					prefix = "[" + logRecord.getArgs().get(logRecord.getArgs().size() - 1) + "]";
					message = logRecord.getMessage();
				} else {
					prefix = "[" + logRecord.getArgs().get(logRecord.getArgs().size() - 1) + "]";
					// If the list holds more elements than the array, toArray returns a larger
					// array; copyOf trims it back so the prefix argument is not passed to the
					// pattern.
					Object[] objs = logRecord.getArgObjs().toArray(new Object[patternArgLength]);
					message = this.format.format(Arrays.copyOf(objs, patternArgLength), this.buffer, null)
							.toString();
				}
			} else {
				//	unknown case, fall in logger default format of message
				message = logRecord.getMessage();
			}
		} catch (Exception e) {
			//	something goes wrong, re-build message from raw pattern and arguments
			this.buffer.setLength(0);
			// Fallback text is the raw pattern, then ':' before the first argument and ',' between
			// the rest, with null shown as "(null)": pattern "a {0}" with args [x, null] gives "a
			// {0}:x,(null)".
			this.buffer.append(logRecord.getMsgClear());
			if (logRecord.getArgs() != null) {
				for (int i = 0; i < logRecord.getArgs().size(); i++) {
					this.buffer.append(i == 0 ? ':' : ',');
					this.buffer.append(logRecord.getArgs().get(i) != null ? logRecord.getArgs().get(i) : "(null)");
				}
			}
			message = this.buffer.toString();
		}
		final StringBuilder sb = new StringBuilder();
		// iso8601 is static and shared across formatter instances, so this lock, not the method's
		// own lock, guards it.
		synchronized (iso8601) {
			sb.append(iso8601.format(logRecord.getTime()));
		}
		// The server part and its delimiter are left out entirely while the server name is empty.
		if (!"".equals(getServerName())) {
			sb.append(LOG_DELIMITER).append(getServerName());
		}
		sb.append(LOG_DELIMITER).append(getLogLevel(logRecord.getSeverity()));
		if (!"".equals(prefix)) {
			sb.append(LOG_DELIMITER).append(prefix);
		}
		sb.append(LOG_DELIMITER).append(message);
		sb.append(EOL);
		return sb.toString();
	}

	public LogRecord parseMsg(String completeMsgData) throws ParseException {
		return new ReadOnlyLogRecord(completeMsgData);
	}

	/**
	 * Updates the server name to be used for log entries.
	 * 
	 * @param name Name of server to use for log entries.
	 */
	public static void setServerName(String name) {
		serverName = name;
	}

	/**
	 * Gets the server name.
	 * 
	 * @return The current server name.
	 */
	public static String getServerName() {
		return serverName;
	}

	/**
	 * Gets the log level (log severity) of a message of given severity.
	 * 
	 * @param severity Severity of message.
	 * @return String representing severity as defined by logging API.
	 */
	private static final String getLogLevel(int severity) {
		// Only these exact values are mapped; any other severity, such as 250, yields an empty
		// level between the delimiters.
		if (100 == severity) {
			return "DEBUG";
		} else if (200 == severity) {
			return "TRACE";
		} else if (300 == severity) {
			return "INFORM";
		} else if (400 == severity) {
			return "WARN";
		} else if (500 == severity) {
			return "FAILURE";
		} else if (600 == severity) {
			return "FATAL";
		}
		return "";
	}

}

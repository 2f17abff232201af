package com.cydatro.util;

import com.cydatro.logging.CydatroFormatter;
import com.cydatro.logging.ICategory;
import com.cydatro.logging.ILocation;
import com.cydatro.logging.Logger;
import com.cydatro.logging.context.LoggingContextThreadLocal;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * <code>Log</code> class does several logging stuff
 * 
 * @deprecated
 *             Replaced by {@link com.cydatro.logging.ILocation}
 */

@Deprecated
public final class Log {

	// Logging Domains ************************

	/**
	 * Network Domain
	 */
	public static final Domain NETWORK_DOMAIN = new Domain("NET");
	/**
	 * SQL Domain
	 */
	public static final Domain SQL_DOMAIN = new Domain("SQL");
	/**
	 * Heartbeat Domain
	 */
	public static final Domain HEARTBEAT_DOMAIN = new Domain("HB");
	/**
	 * Rerating Domain
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static final Domain RERATING_DOMAIN = new Domain("RERATING");
	/**
	 * Autokill Domain
	 */
	public static final Domain AUTOKILL_DOMAIN = new Domain("AK");
	/**
	 * Jobs Domain
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static final Domain JOB_DOMAIN = new Domain("JOB");
	/**
	 * Test Domain
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static final Domain TEST_DOMAIN = new Domain("TEST");
	/**
	 * Cache Domain
	 */
	public static final Domain CACHE_DOMAIN = new Domain("CACHE");
	/**
	 * Lock Domain
	 */
	public static final Domain LOCK_DOMAIN = new Domain("LOCK");
	/**
	 * Notification Domain
	 */
	public static final Domain NOTIF_DOMAIN = new Domain("NOTIF");
	/**
	 * Notification Storage Domain
	 */
	public static final Domain NOTIF_DOMAIN_STOR = new Domain("NOTIF_STOR");
	/**
	 * Notification Publishing Domain
	 */
	public static final Domain NOTIF_DOMAIN_PUBL = new Domain("NOTIF_PUBL");
	/**
	 * Account Domain
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static final Domain ACCOUNT_DOMAIN = new Domain("ACCOUNT");
	/**
	 * HTTP Domain
	 */
	public static final Domain HTTP_DOMAIN = new Domain("HTTP");
	/**
	 * SNMP Domain
	 */
	public static final Domain SNMP_DOMAIN = new Domain("SNMP");
	/**
	 * Taxes Domain
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static final Domain TAX = new Domain("TAX");
	/**
	 * Bulkload Domain
	 */
	public static final Domain BULKLOAD = new Domain("BULKLOAD");
	/**
	 * Billable items Domain
	 */
	public static final Domain BILLABLE_ITEM = new Domain("BILLABLE_ITEM");
	/**
	 * Client events Domain
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static final Domain CLIENT_EVENT = new Domain("CLIENT_EVENT");
	/**
	 * JCO Domain
	 */
	public static final Domain JCO = new Domain("JCO");
	/**
	 * Operation Domain
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static final Domain OPERATION = new Domain("OPERATION");

	/**
	 * Queue Status Domain
	 */
	public static final Domain QUEUE_STATUS = new Domain("QUEUE_STATUS");

	/**
	 * This array must come after every Domain constant, otherwise it would capture nulls instead
	 * of the built instances. A Domain left out of it can never be switched on, because
	 * enableDomains only walks this list. Under ALL, listeners fire in this order rather than in
	 * declaration order.
	 */
	private static Domain[] domains = { NETWORK_DOMAIN, SQL_DOMAIN, HEARTBEAT_DOMAIN, AUTOKILL_DOMAIN, TEST_DOMAIN, CACHE_DOMAIN, LOCK_DOMAIN,
			NOTIF_DOMAIN, NOTIF_DOMAIN_STOR, NOTIF_DOMAIN_PUBL, ACCOUNT_DOMAIN, HTTP_DOMAIN, SNMP_DOMAIN, JOB_DOMAIN, RERATING_DOMAIN, TAX,
			BULKLOAD, BILLABLE_ITEM, CLIENT_EVENT, JCO, OPERATION, QUEUE_STATUS };

	/**
	 * This is a keyword for enableDomains, not a Domain. A Domain given this id could not be
	 * targeted on its own.
	 */
	public static final String ALL_DOMAIN_ID = "ALL";

	// Log level *********************************

	/**
	 * Debugging Level
	 */
	public static final int DEBUG = 0;
	/**
	 * Tracing Level
	 */
	public static final int TRACE = 1;
	/**
	 * Informative Level
	 */
	public static final int INFORM = 2;
	/**
	 * Warning Level
	 */
	public static final int WARN = 3;
	/**
	 * Security Level
	 */
	public static final int SECURITY = 4;
	/**
	 * Failure Level
	 */
	public static final int FAILURE = 5;
	/**
	 * Fatal Error Level
	 */
	public static final int FATAL = 6;

	/**
	 * Default Level, filter out Debugging and Tracing messages
	 */
	public static final int DEFAULT_LEVEL = INFORM;
	/**
	 * Most verbose level.
	 */
	public static final int MAX_LEVEL = DEBUG;

	/**
	 * String representation of the differents levels
	 */
	public static final String LOGLEVEL[] = { "DEBUG", "TRACE", "INFORM", "WARN", "SECURITY", "FAILURE", "FATAL" };

	/**
	 * Default Log File size in bytes
	 */
	public static final long DEFAULT_FILESIZE = Long.MAX_VALUE;
	/**
	 * Default number of backup files
	 */
	public static final int DEFAULT_BACKUPS = 4;

	private static int level;
	private static long maxFileSize;
	private static boolean logConsole = false;
	private static String fileName;

	private static Hashtable<String, Category> categories;
	private static String serverName = null;

	private static boolean isThreadNamePrinted = false;

	private static final ILocation debugLocation = Logger.getLogger().getLocation(Log.class);
	private static final String TRACING_CATEGORY = "tracing";
	private static final String ANY_CATEGORY_MESSAGES = "com.cydatro.util.Messages";

	static {
		level = DEFAULT_LEVEL;
		maxFileSize = DEFAULT_FILESIZE;
		isThreadNamePrinted = false;
		try {
			categories = new Hashtable<String, Category>();
			// The Hashtable must exist before configure runs, and configure builds anyCategory.
			configure(System.getProperties());
		} catch (Exception e) {
			// Logging may not be usable at this point, so the failure is written straight to
			// standard output instead of being thrown out of class loading.
			System.out.println("Cannot start logging");
			e.printStackTrace(System.out);
		}
	}

	/**
	 * Says if current thread name is printed in trace lines.
	 * 
	 * @return true if current thread name is printed in trace lines.
	 * @deprecated
	 */
	@Deprecated
	public static boolean isThreadNamePrinted() {
		return isThreadNamePrinted;
	}

	/**
	 * Defines if current thread name must be printed in trace lines or not.
	 * 
	 * @param print
	 *            true if current thread name must be printed in trace lines
	 * @deprecated
	 */
	@Deprecated
	public static void isThreadNamePrinted(boolean print) {
		isThreadNamePrinted = print;
	}

	// Logging methods ************************
	// any String message
	// --------------------------------------

	/**
	 * Fully flexible internal logging method.
	 * 
	 * @param degree
	 *            The log level
	 * @param message
	 *            The message to log
	 * @deprecated
	 */
	@Deprecated
	public static void log(int degree, String message) {
		if (isLog(degree)) {
			_log(degree, message);
		}
	}

	/**
	 * Fully flexible internal logging method.
	 * 
	 * @param degree
	 *            The log level
	 * @param message
	 *            array of objects to log
	 * @deprecated
	 */
	@Deprecated
	public static void log(int degree, Object[] message) {
		if (isLog(degree)) {
			_log(degree, message);
		}
	}

	/**
	 * Advanced logging for debugging log level.<br>
	 * Record debugging messages with identifier domain info.
	 * 
	 * @param domain
	 *            The domain associated to the message
	 * @param message
	 *            The message to log
	 * @deprecated
	 */
	@Deprecated
	public static void debug(Domain domain, String message) {
		if (domain != null && domain.isEnabled()) {
			if (isLog(DEBUG)) {
				_log(DEBUG, message, domain);
			}
		}
	}

	/**
	 * Record debugging messages.
	 * 
	 * @param message
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void debug(String message) {
		if (isLog(DEBUG)) {
			_log(DEBUG, message);
		}
	}

	/**
	 * Record tracing messages. Tracing message is logged for all tracing log
	 * levels: DEBUG + TRACE
	 * 
	 * @param message
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void trace(String message) {
		if (isLog(TRACE)) {
			_log(TRACE, message);
		}
	}

	/**
	 * Record informative messages
	 * 
	 * @param message
	 *            The message to log.
	 * @deprecated
	 */

	@Deprecated
	public static void inform(String message) {
		if (isLog(INFORM)) {
			_log(INFORM, message);
		}
	}

	/**
	 * Record warning messages
	 * 
	 * @param message
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void warn(String message) {
		if (isLog(WARN)) {
			_log(WARN, message);
		}
	}

	/**
	 * Security purpose logging.
	 * 
	 * @param message
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void security(String message) {
		if (isLog(SECURITY)) {
			_log(SECURITY, message);
		}
	}

	/**
	 * Record failure messages
	 * 
	 * @param message
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void failure(String message) {
		if (isLog(FAILURE)) {
			_log(FAILURE, message);
		}
	}

	/**
	 * Record fatal errors messages. All other log levels are automatically
	 * active.
	 * 
	 * @param message
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void fatal(String message) {
		if (isLog(FATAL)) {
			_log(FATAL, message);
		}
	}

	// String message and throwable
	// ------------------------------

	/**
	 * Fully flexible internal logging method.
	 * 
	 * @param degree
	 *            The log level
	 * @param message
	 *            The message to log
	 * @param t
	 *            The throwable to log
	 * @deprecated
	 */
	@Deprecated
	public static void log(int degree, String message, Throwable t) {
		if (isLog(degree)) {
			_log(degree, message, t);
		}
	}

	/**
	 * Advanced logging for debugging log level. Record debugging messages with
	 * caught exceptions
	 * 
	 * @param domain
	 *            The domain associated to the message
	 * @param message
	 *            The message to log
	 * @param t
	 *            The throwable to log
	 * @deprecated
	 */
	@Deprecated
	public static void debug(Domain domain, String message, Throwable t) {
		if (isLog(DEBUG)) {
			if (domain != null && domain.isEnabled()) {
				_log(DEBUG, message, t, domain);
			}
		}
	}

	/**
	 * Record debugging messages with caught exceptions
	 * 
	 * @param message
	 *            The message to log.
	 * @param t
	 *            The throwable to log
	 * @deprecated
	 */
	@Deprecated
	public static void debug(String message, Throwable t) {
		if (isLog(DEBUG)) {
			_log(DEBUG, message, t);
		}
	}

	/**
	 * Record tracing messages with caught exceptions
	 * 
	 * @param message
	 *            The message to log.
	 * @param t
	 *            The throwable to log
	 * @deprecated
	 */
	@Deprecated
	public static void trace(String message, Throwable t) {
		if (isLog(TRACE)) {
			_log(TRACE, message, t);
		}
	}

	/**
	 * Record informative messages with caught exceptions
	 * 
	 * @param message
	 *            The message to log.
	 * @param t
	 *            The throwable to log
	 * @deprecated
	 */
	@Deprecated
	public static void inform(String message, Throwable t) {
		if (isLog(INFORM)) {
			_log(INFORM, message, t);
		}
	}

	/**
	 * Record warning messages with caught exceptions
	 * 
	 * @param message
	 *            The message to log.
	 * @param t
	 *            The throwable to log
	 * @deprecated
	 */
	@Deprecated
	public static void warn(String message, Throwable t) {
		if (isLog(WARN)) {
			_log(WARN, message, t);
		}
	}

	/**
	 * Security purpose logging with caught exceptions
	 * 
	 * @param message
	 *            The message to log.
	 * @param t
	 *            The throwable to log
	 * @deprecated
	 */
	@Deprecated
	public static void security(String message, Throwable t) {
		if (isLog(SECURITY)) {
			_log(SECURITY, message, t);
		}
	}

	/**
	 * Record failure messages with caught exceptions
	 * 
	 * @param message
	 *            The message to log.
	 * @param t
	 *            The throwable to log
	 * @deprecated
	 */
	@Deprecated
	public static void failure(String message, Throwable t) {
		if (isLog(FAILURE)) {
			_log(FAILURE, message, t);
		}
	}

	/**
	 * Record fatal errors messages with caught exceptions. All other log levels
	 * are automatically active.
	 * 
	 * @param message
	 *            The message to log.
	 * @param t
	 *            The throwable to log
	 * @deprecated
	 */
	@Deprecated
	public static void fatal(String message, Throwable t) {
		if (isLog(FATAL)) {
			_log(FATAL, message, t);
		}
	}

	// Object[] message
	// ------------------------------

	/**
	 * Advanced logging for debugging log level.<br>
	 * Record debugging messages with identifier domain info.
	 * 
	 * @param domain
	 *            The domain associated to the message
	 * @param message
	 *            The message to log
	 * @deprecated
	 */
	@Deprecated
	public static void debug(Domain domain, Object message[]) {
		if (isLog(DEBUG)) {
			if (domain != null && domain.isEnabled()) {
				_log(DEBUG, message, domain);
			}
		}
	}

	/**
	 * Record debugging messages.
	 * 
	 * @param message
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void debug(Object message[]) {
		if (isLog(DEBUG)) {
			_log(DEBUG, message);
		}
	}

	/**
	 * Record tracing messages. Tracing message is logged for all tracing log
	 * levels: DEBUG + TRACE
	 * 
	 * @param message
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void trace(Object message[]) {
		if (isLog(TRACE)) {
			_log(TRACE, message);
		}
	}

	/**
	 * Record informative messages
	 * 
	 * @param message
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void inform(Object message[]) {
		if (isLog(INFORM)) {
			_log(INFORM, message);
		}
	}

	/**
	 * Record warning messages
	 * 
	 * @param message
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void warn(Object message[]) {
		if (isLog(WARN)) {
			_log(WARN, message);
		}
	}

	/**
	 * Security purpose logging.
	 * 
	 * @param message
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void security(Object message[]) {
		if (isLog(SECURITY)) {
			_log(SECURITY, message);
		}
	}

	/**
	 * Record failure messages
	 * 
	 * @param message
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void failure(Object message[]) {
		if (isLog(FAILURE)) {
			_log(FAILURE, message);
		}
	}

	/**
	 * Record fatal errors messages. All other log levels are automatically
	 * active.
	 * 
	 * @param message
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void fatal(Object message[]) {
		if (isLog(FATAL)) {
			_log(FATAL, message);
		}
	}

	// For messages
	// ------------------------------

	/**
	 * Advanced logging for debugging log level.<br>
	 * Record debugging messages soft logged.
	 * 
	 * @param domain
	 *            The domain associated to the message
	 * @param category
	 *            name of the log category
	 * @param messageId
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void debug(Domain domain, String category, String messageId) {
		if (isLog(DEBUG)) {
			if (domain != null && domain.isEnabled()) {
				_log(DEBUG, category, messageId, domain);
			}
		}
	}

	/**
	 * Record debugging messages soft logged.
	 * 
	 * @param category
	 *            name of the log category
	 * @param messageId
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void debug(String category, String messageId) {
		if (isLog(DEBUG)) {
			_log(DEBUG, category, messageId);
		}
	}

	/**
	 * Record tracing messages. Tracing message is logged for all tracing
	 * log levels: DEBUG + TRACE
	 * 
	 * @param category
	 *            name of the log category
	 * @param messageId
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void trace(String category, String messageId) {
		if (isLog(TRACE)) {
			_log(TRACE, category, messageId);
		}
	}

	/**
	 * Record informative messages
	 * 
	 * @param category
	 *            name of the log category
	 * @param messageId
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void inform(String category, String messageId) {
		if (isLog(INFORM)) {
			_log(INFORM, category, messageId);
		}
	}

	/**
	 * Record warning messages
	 * 
	 * @param category
	 *            name of the log category
	 * @param messageId
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void warn(String category, String messageId) {
		if (isLog(WARN)) {
			_log(WARN, category, messageId);
		}
	}

	/**
	 * Security purpose logging.
	 * 
	 * @param category
	 *            name of the log category
	 * @param messageId
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void security(String category, String messageId) {
		if (isLog(SECURITY)) {
			_log(SECURITY, category, messageId);
		}
	}

	/**
	 * Record failure messages
	 * 
	 * @param category
	 *            name of the log category
	 * @param messageId
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void failure(String category, String messageId) {
		if (isLog(FAILURE)) {
			_log(FAILURE, category, messageId);
		}
	}

	/**
	 * Record fatal errors messages. All other log levels are
	 * automatically active.
	 * 
	 * @param category
	 *            name of the log category
	 * @param messageId
	 *            The message to log.
	 * @deprecated
	 */
	@Deprecated
	public static void fatal(String category, String messageId) {
		if (isLog(FATAL)) {
			_log(FATAL, category, messageId);
		}
	}

	// For messages with parameters
	// -----------------------------------

	/**
	 * Advanced logging for debugging log level. Record parametered debugging
	 * messages soft logged
	 * 
	 * @param domain
	 *            The domain associated to the message
	 * @param category
	 *            name of the log category
	 * @param messageId
	 *            The message to log.
	 * @param arguments
	 *            list of parameters
	 * @deprecated
	 */
	@Deprecated
	public static void debug(Domain domain, String category, String messageId, Object[] arguments) {
		if (isLog(DEBUG)) {
			if (domain != null && domain.isEnabled()) {
				_log(DEBUG, category, messageId, arguments, domain);
			}
		}
	}

	/**
	 * Record parametered debugging messages soft logged
	 * 
	 * @param category
	 *            name of the log category
	 * @param messageId
	 *            The message to log.
	 * @param arguments
	 *            list of parameters
	 * @deprecated
	 */
	@Deprecated
	public static void debug(String category, String messageId, Object[] arguments) {
		if (isLog(DEBUG)) {
			_log(DEBUG, category, messageId, arguments);
		}
	}

	/**
	 * Record parametered tracing messages soft logged
	 * 
	 * @param category
	 *            name of the log category
	 * @param messageId
	 *            The message to log.
	 * @param arguments
	 *            list of parameters
	 * @deprecated
	 */
	@Deprecated
	public static void trace(String category, String messageId, Object[] arguments) {
		if (isLog(TRACE)) {
			_log(TRACE, category, messageId, arguments);
		}
	}

	/**
	 * Record parametered informative messages soft logged
	 * 
	 * @param category
	 *            name of the log category
	 * @param messageId
	 *            The message to log.
	 * @param arguments
	 *            list of parameters
	 * @deprecated
	 */
	@Deprecated
	public static void inform(String category, String messageId, Object[] arguments) {
		if (isLog(INFORM)) {
			_log(INFORM, category, messageId, arguments);
		}
	}

	/**
	 * Record parametered warning messages soft logged
	 * 
	 * @param category
	 *            name of the log category
	 * @param messageId
	 *            The message to log.
	 * @param arguments
	 *            list of parameters
	 * @deprecated
	 */
	@Deprecated
	public static void warn(String category, String messageId, Object[] arguments) {
		if (isLog(WARN)) {
			_log(WARN, category, messageId, arguments);
		}
	}

	/**
	 * Security purpose parametered logging soft logged
	 * 
	 * @param category
	 *            name of the log category
	 * @param messageId
	 *            The message to log.
	 * @param arguments
	 *            list of parameters
	 * @deprecated
	 */
	@Deprecated
	public static void security(String category, String messageId, Object[] arguments) {
		if (isLog(SECURITY)) {
			_log(SECURITY, category, messageId, arguments);
		}
	}

	/**
	 * Record parametered failure messages soft logged
	 * 
	 * @param category
	 *            name of the log category
	 * @param messageId
	 *            The message to log.
	 * @param arguments
	 *            list of parameters
	 * @deprecated
	 */
	@Deprecated
	public static void failure(String category, String messageId, Object[] arguments) {
		if (isLog(FAILURE)) {
			_log(FAILURE, category, messageId, arguments);
		}
	}

	/**
	 * Record parametered fatal errors messages soft logged. All other log levels
	 * are automatically active.
	 * 
	 * @param category
	 *            name of the log category
	 * @param messageId
	 *            The message to log.
	 * @param arguments
	 *            list of parameters
	 * @deprecated
	 */
	@Deprecated
	public static void fatal(String category, String messageId, Object[] arguments) {
		if (isLog(FATAL)) {
			_log(FATAL, category, messageId, arguments);
		}
	}

	/**
	 * Reads the Log configuration properties.
	 * 
	 * @param props
	 *            The Properties to read
	 * @deprecated
	 */
	@Deprecated
	public static void configure(Properties props) {
		try{
			// Every call rebuilds the "any" category from the bundle. When the bundle is missing,
			// a warning is logged and anyCategory keeps its previous value, which is null on the
			// first call.
			anyCategory = new Category("any", ResourceBundle.getBundle(ANY_CATEGORY_MESSAGES));
		} catch(MissingResourceException e){
			warn("Occurred exception dump ...", e);
		}
		if (props == null) {
			return;
		}

	}

	/**
	 * Changes the global logging level. All message with an lower level are not
	 * logged.
	 * 
	 * @param logLevel
	 *            The new logging level
	 * @deprecated
	 */
	@Deprecated
	public static void setLogLevel(int logLevel) {
		// This keeps level inside 0..6, which LOGLEVEL[level] in getLogLevelString depends on.
		if (logLevel < 0) {
			throw new IllegalArgumentException("Cannot set log level to a negative number");
		}
		if (logLevel > FATAL) {
			throw new IllegalArgumentException("Cannot set log level above FATAL");
		}

		level = logLevel;
	}

	/**
	 * Gets the global logging level
	 * 
	 * @return logging level
	 * @deprecated
	 */
	@Deprecated
	public static int getLogLevel() {
		return level;
	}

	/**
	 * Indicates whether a message will be logged or not, depending on its level
	 * and the current logging level set.
	 * 
	 * @param degree
	 *            The degree of the message to test.
	 * @return true/false
	 * @deprecated
	 */
	@Deprecated
	public static boolean isLog(int degree) {
		// Levels rise with severity and a message passes when its degree is at least the global
		// level. With level WARN (3), WARN, SECURITY, FAILURE and FATAL pass, while INFORM (2)
		// goes on to the per-thread check below.
		if (degree >= level) {
			return true;
		} else {
			// Below the global level, the thread's logging context may still enable it
			LoggingContextThreadLocal.LoggingContext lc = LoggingContextThreadLocal.getLoggingContext();
			if (lc != null) {
				// Each branch maps a degree to the activity threshold asked of the thread's
				// logging context, and the first branch that matches wins. DEBUG and any negative
				// degree use 100, TRACE 200, INFORM 300 and WARN 400. SECURITY (4) skips the WARN
				// test and lands on FAILURE's 500.
				if (DEBUG >= degree) {
					return lc.isActivity(Log.class.getName(), 100);
				}
				if (TRACE >= degree) {
					return lc.isActivity(Log.class.getName(), 200);
				}
				if (INFORM >= degree) {
					return lc.isActivity(Log.class.getName(), 300);
				}
				if (WARN >= degree) {
					return lc.isActivity(Log.class.getName(), 400);
				}
				if (FAILURE >= degree) {
					return lc.isActivity(Log.class.getName(), 500);
				}
				if (FATAL >= degree) {
					return lc.isActivity(Log.class.getName(), 600);
				}
			}
		}
		// Reached when the degree is below the global level and the thread has no logging context.
		// It is also reached for a degree above FATAL that still falls below the level, which can
		// only happen through the thread-context path.
		return false;
	}

	private static String enableDomainList;

	/**
	 * Gets the global Logging level
	 * 
	 * @return Level String
	 * @deprecated
	 */
	@Deprecated
	public static String getLogLevelString() {
		// When this is non-null it is returned in place of the level name.
		if (enableDomainList != null) {
			return enableDomainList;
		}

		return LOGLEVEL[level];
	}

	/**
	 * Changes the global Logging level. All message with an lower level are not
	 * logged.
	 * 
	 * @param logLevelStr
	 *            The new logging level
	 * @deprecated
	 */
	@Deprecated
	public static void setLogLevel(String logLevelStr) {
		if (debugLocation.isWritable(ILocation.LocationSeverity.PATH)) {
			debugLocation.entering("setLogLevel()", logLevelStr);
		}

		// A null name resets to DEFAULT_LEVEL instead of being rejected.
		if (logLevelStr == null) {
			setLogLevel(DEFAULT_LEVEL);
			return;
		}

		// Each LOGLEVEL index must equal its level constant, because the matching index is passed
		// straight to setLogLevel(int). Matching ignores case, so "warn" sets WARN. A matching
		// name returns before the exiting trace, and an unknown name leaves the level unchanged.
		for (int i = 0; i < Log.LOGLEVEL.length; i++) {
			if (logLevelStr.equalsIgnoreCase(Log.LOGLEVEL[i])) {
				setLogLevel(i);
				return;
			}
		}

		if (debugLocation.isWritable(ILocation.LocationSeverity.PATH)) {
			debugLocation.exiting("setLogLevel()", getLogLevelString());
		}
	}

	public static final int getLevelFromSeverity(ICategory.CategorySeverity cs) {
		int categorySeverityLevel;

		// Switching on a null severity throws NullPointerException. Any constant not listed here
		// throws IllegalStateException. No category severity maps to SECURITY, DEBUG or TRACE.
		switch (cs) {
			case INFO:
			categorySeverityLevel = INFORM;
			break;
			case WARNING:
			categorySeverityLevel = WARN;
			break;
			case ERROR:
			categorySeverityLevel = FAILURE;
			break;
			case FATAL:
			categorySeverityLevel = FATAL;
			break;
			default:
			throw new IllegalStateException();
		}

		return categorySeverityLevel;
	}

	public static final int getLevelFromSeverity(ILocation.LocationSeverity ls) {
		int locationSeverityLevel;

		// PATH maps to TRACE and ERROR maps to FAILURE. As above, a null severity throws
		// NullPointerException and an unlisted one throws IllegalStateException.
		switch (ls) {
			case DEBUG:
			locationSeverityLevel = DEBUG;
			break;
			case PATH:
			locationSeverityLevel = TRACE;
			break;
			case INFO:
			locationSeverityLevel = INFORM;
			break;
			case WARNING:
			locationSeverityLevel = WARN;
			break;
			case ERROR:
			locationSeverityLevel = FAILURE;
			break;
			case FATAL:
			locationSeverityLevel = FATAL;
			break;
			default:
			throw new IllegalStateException();
		}

		return locationSeverityLevel;
	}

	// Configuration methods
	// *********************************

	/**
	 * Sets the Log filename
	 * 
	 * @param file
	 *            The filename
	 * @deprecated
	 */
	@Deprecated
	public static void setFileName(String file) {
		fileName = file;
	}

	/**
	 * Does nothing.
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static void resetConsoleWriter() {
	}

	/**
	 * Gets the Log filename
	 * 
	 * @return The file name
	 * @deprecated
	 */

	@Deprecated
	public static String getFileName() {
		return fileName;
	}

	/**
	 * Enable/Disable the logging on console
	 * 
	 * @param b
	 *            boolean
	 * @deprecated
	 */
	@Deprecated
	public static void setLogConsole(boolean b) {
		logConsole = b;
	}

	/**
	 * Indicates if console logging is enabled.
	 * 
	 * @return true if console logging is enabled
	 * @deprecated
	 */
	@Deprecated
	public static boolean isLogConsole() {
		return logConsole;
	}

	private static String errorFileName;
	private static int nbBackUps;

	/**
	 * Sets the critical Log filename
	 * 
	 * @param file
	 *            The filename
	 * @deprecated
	 */
	@Deprecated
	public static void setErrorFileName(String file) {
		errorFileName = file;
	}

	/**
	 * Gets the critical Log filename
	 * 
	 * @return The file name
	 * @deprecated
	 */
	@Deprecated
	public static String getErrorFileName() {
		return errorFileName;
	}

	/**
	 * Returns the size of the Log Files
	 * 
	 * @return The size of the Log Files in bytes
	 * @deprecated
	 */
	@Deprecated
	public static long getMaxFileSize() {
		return maxFileSize;
	}

	/**
	 * Sets the maximum size of the Log Files
	 * 
	 * @param size
	 *            the maximum size of the Log Files in bytes
	 * @deprecated
	 */
	@Deprecated
	public static void setMaxFileSize(long size) {
		maxFileSize = size;
	}

	/**
	 * Gets the number of backups Files
	 * 
	 * @return The number of backups Files.
	 * @deprecated
	 */
	@Deprecated
	public static int getMaxBackups() {
		return nbBackUps;
	}

	/**
	 * Sets the number of backups Files
	 * 
	 * @param backups
	 *            The number of backups Files.
	 * @deprecated
	 */
	@Deprecated
	public static void setMaxBackups(int backups) {
		nbBackUps = backups;
	}

	// Category methods
	// *********************************

	/**
	 * Adds a formetier message category.
	 * 
	 * @param category
	 *            a name of a category, for ex.
	 *            "com.cydatro.Exceptions.InvalidPromotionException"
	 * @param messageCatalog
	 *            the name of messages catalog for this category
	 * @deprecated
	 */
	@Deprecated
	public static void addCategory(String category, String messageCatalog) {
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(messageCatalog);
			// A category name that is already present is replaced. A missing catalog is ignored
			// and the previous entry stays. Hashtable rejects a null name with
			// NullPointerException.
			categories.put(category, new Category(category, bundle));
		} catch (MissingResourceException e) {
		}
	}

	/**
	 * Sets the Log level of a category.
	 * 
	 * @param category
	 *            a name of a category
	 * @param level
	 *            the category's level
	 * @deprecated
	 */
	@Deprecated
	public static void setCategoryLevel(String category, int level) {
		// Unknown category names are ignored.
		Category cat = categories.get(category);
		if (cat != null) {
			cat.setLevel(level);
		}
	}

	// Server name methods
	// *********************************

	/**
	 * Sets the machine server's name to display in the messages if required
	 * 
	 * @param name
	 *            server's name
	 * @deprecated
	 */
	@Deprecated
	public static void setServerName(String name) {
		serverName = name;
		// The name is kept here for getServerName and also pushed to the formatter, so the two
		// stay in step only when changed through this method.
		CydatroFormatter.setServerName(name);
	}

	/**
	 * Gets the machine server's name to display in the messages if required.
	 * 
	 * @return server's name
	 * @deprecated
	 */

	@Deprecated
	public static String getServerName() {
		return serverName;
	}

	/**
	 * Declared textually after the static block that sets it through configure. It must keep
	 * having no initializer. Static initializers run in textual order, so even "= null" here would
	 * run after that block and wipe out the category it loaded.
	 */
	private static Category anyCategory;

	/**
	 * Gets a localized message of the category used by an exception
	 * 
	 * @param messageId
	 *            used as the key in the messages catalog
	 * @param args
	 *            array of data to format
	 * @return the formated message
	 */
	public final synchronized static String getMessage(String messageId, Object[] args) {
		// A null args means a plain lookup with no formatting. When the "any" bundle failed to
		// load in configure, anyCategory is null and this call throws NullPointerException.
		return (args == null ? anyCategory.getMessage(messageId) : anyCategory.getMessage(messageId, args));
	}

	/**
	 * Creating mnemonic messages for categories.
	 * 
	 * @deprecated
	 */
	private final static class Category {
		private String name;
		private int level;
		private final ResourceBundle bundle;
		private final MessageFormat format;
		/**
		 * Each Category holds one MessageFormat and one StringBuffer that every call shares. Calls
		 * must therefore hold the Log class lock, as the synchronized Log.getMessage does.
		 */
		private final StringBuffer buffer;

		private final static int INIT_MESSAGE_SIZE = 256;

		public Category(String categoryName, ResourceBundle categoryBundle) {
			name = categoryName;
			bundle = categoryBundle;
			// A level of -1 stands until setCategoryLevel assigns one.
			level = -1;
			format = new MessageFormat("");
			buffer = new StringBuffer(INIT_MESSAGE_SIZE);
		}

		public String getName() {
			return name;
		}

		public void setName(String categoryName) {
			name = categoryName;
		}

		public void setLevel(int l) {
			level = l;
		}

		public int getLevel() {
			return level;
		}

		/**
		 * Gets a message of the category used by an exception
		 * 
		 * @param messId
		 *            for example "Msg0", the code of the message
		 * @return the message
		 */
		public String getMessage(String messId) {
			try {
				return bundle.getString(messId);
			} catch (MissingResourceException e) {
				return messId;
			}
		}

		/**
		 * Gets a message of the category used by an exception
		 * 
		 * @param messId
		 *            used as a key in the resource bundle
		 * @param args
		 *            array of data to format
		 * @return the logging message
		 */
		private String getMessage(String messId, Object[] args) {
			String pattern = null;

			assert args != null : "Arguments array is null for message '" + messId + "'";

			try {
				pattern = bundle.getString(messId);
			} catch (MissingResourceException e) {
				// When assertions are enabled, this throws AssertionError and the fallback below
				// is never reached. Without -ea, a missing key yields the key followed by its
				// arguments. For example, "Msg0" with {"a", "b"} gives "Msg0:a,b", and with no
				// arguments gives just "Msg0".
				assert false : "Missing resource for message '" + messId + "'";
				StringBuffer noMessage = new StringBuffer(INIT_MESSAGE_SIZE);
				noMessage.append(messId);
				for (int i = 0; i < args.length; i++) {
					noMessage.append((i == 0) ? ':' : ',');
					noMessage.append((args[i] != null) ? args[i].toString() : "(null)");
				}
				return noMessage.toString();
			}

			assert pattern != null : "Pattern is null for message '" + messId + "'";

			// This loop rewrites the caller's args array in place. For example, {null, new
			// Object[]{1, 2}, 5} becomes {"(null)", "[1, 2]", 5}. The caller sees these
			// replacements after the call returns.
			for (int i = 0; i < args.length; i++) {
				assert args[i] != null : "Null argument [" + i + "] is used for message '" + messId + "'";

				if (args[i] == null) {
					args[i] = "(null)";
				} else if (args[i] instanceof Object[]) {
					Object[] tmp = (Object[]) args[i];
					StringBuilder tmpString = new StringBuilder("[");
					for (int j = 0; j < tmp.length; j++) {
						if (j > 0) {
							tmpString.append(", ");
						}
						tmpString.append(tmp[j]);
					}
					tmpString.append("]");
					args[i] = tmpString.toString();
				} else if (!(args[i] instanceof String) && !(args[i] instanceof Date) && !(args[i] instanceof Number)) {
					args[i] = args[i].toString();
				}
			}

			// The buffer and the MessageFormat are reused on every call. Clearing the buffer first
			// keeps the previous message from leaking into this one.
			buffer.setLength(0);
			try {
				format.applyPattern(pattern);
				assert args.length == format.getFormatsByArgumentIndex().length : (args.length < format.getFormatsByArgumentIndex().length) ? (
						"Pattern declared arguments (" + format.getFormatsByArgumentIndex().length + ") greater than given one ("
								+ args.length + ") for message '" + messId + "'") : ("Pattern declared arguments ("
						+ format.getFormatsByArgumentIndex().length + ") smaller than given one (" + args.length + ") for message '"
						+ messId + "'");
				format.format(args, buffer, null);
			} catch (Exception e) {
				// Same rule as the missing-key case: with assertions off, the buffer is cleared of
				// any partial output and refilled as "key:arg0,arg1".
				assert false : "Unable to apply pattern or format message '" + messId + "'";

				buffer.setLength(0);
				buffer.append(messId);
				for (int i = 0; i < args.length; i++) {
					buffer.append((i == 0) ? ':' : ',');
					buffer.append((args[i] != null) ? args[i].toString() : "(null)");
				}
			}

			return buffer.toString();
		}
	}

	/**
	 * Every write path locks on the Log class, the same monitor Log.getMessage uses. This
	 * serialises use of the shared Category formatters, but isLog itself is checked before taking
	 * the lock.
	 */
	private final synchronized static void _log(int degree, String message, Throwable t) {
		_log(degree, message, t, null);
	}

	private final synchronized static void _log(int degree, String message, Throwable t, Domain domain) {
		// The message and the throwable are joined with no separator. For example, warn("Read
		// failed", new IOException("eof")) logs "Read failedjava.io.IOException Exception: eof
		// Stacktrace: " followed by the full trace. Nulls become "(null)".
		_log(degree, new Object[] { (message == null ? "(null)" : message),
				(t == null ? "(null)" : t) }, domain);
	}

	private final synchronized static void _log(int degree, String message) {
		_log(degree, message, (Domain) null);
	}

	private final synchronized static void _log(int degree, String message, Domain domain) {
		// DEBUG and TRACE produce identical output, and SECURITY is written as a warning. Levels
		// INFORM and above go through the legacy location under the "tracing" category. A degree
		// outside 0..6 is dropped without output.
		switch (degree) {
		case DEBUG:
			debugLocation.debug(message, EMPTY_ARRAY);
			break;
		case TRACE:
			debugLocation.debug(message, EMPTY_ARRAY);
			break;
		case INFORM:
			debugLocation.getLegacyLocation().info(TRACING_CATEGORY, message, EMPTY_ARRAY);
			break;
		case WARN:
			debugLocation.getLegacyLocation().warning(TRACING_CATEGORY, message, EMPTY_ARRAY);
			break;
		case SECURITY:
			debugLocation.getLegacyLocation().warning(TRACING_CATEGORY, message, EMPTY_ARRAY);
			break;
		case FAILURE:
			debugLocation.getLegacyLocation().error(TRACING_CATEGORY, message, EMPTY_ARRAY);
			break;
		case FATAL:
			debugLocation.getLegacyLocation().fatal(TRACING_CATEGORY, message, EMPTY_ARRAY);
			break;
		default:
			break;
		}
	}

	/**
	 * Static initializers run in textual order, so this field is set only after the static block
	 * has finished. Anything reached from configure during class loading still sees it as null.
	 */
	private static final Object[] EMPTY_ARRAY = new Object[] {};

	private final synchronized static void _log(int degree, Object[] message) {
		_log(degree, message, null);
	}

	private final synchronized static void _log(int degree, Object[] message, Domain domain) {
		StringBuilder sb = new StringBuilder();

		// A null array throws NullPointerException here. Null elements, including those inside
		// nested arrays, are written as "(null)".
		for (int i = 0; i < message.length; i++) {

			if (message[i] == null) {
				sb.append("(null)");

			} else if (message[i] instanceof Throwable) {
				Throwable t = (Throwable) message[i];
				sb.append(t.getClass().getName());
				sb.append(" ");
				sb.append("Exception: ");
				sb.append(t.getMessage());
				sb.append(" Stacktrace: ");
				StringWriter sw = new StringWriter();
				t.printStackTrace(new PrintWriter(sw));
				sb.append(sw.toString());
			} else if (message[i] instanceof Date) {
				// The shared static formatter is only used while holding its own monitor. This
				// keeps it from interleaving with other code that formats dates under the same
				// lock.
				synchronized (CydatroFormatter.iso8601) {
					sb.append(CydatroFormatter.iso8601.format((Date) message[i]));
				}
			} else if (message[i] instanceof Object[]) {
				Object[] tolog = (Object[]) message[i];
				sb.append("[");
				for (int j = 0; j < tolog.length; j++) {
					if (j > 0) {
						sb.append(", ");
					}
					if (tolog[j] == null) {
						sb.append("(null)");
					} else {
						sb.append(tolog[j].toString());
					}
				}
				sb.append("]");
			} else {
				sb.append(message[i].toString());
			}
		}

		switch (degree) {
		case DEBUG:
			debugLocation.debug(sb.toString());
			break;
		case TRACE:
			debugLocation.debug(sb.toString());
			break;
		case INFORM:
			debugLocation.info(sb.toString());
			break;
		case WARN:
			debugLocation.warning(sb.toString());
			break;
		case SECURITY:
			debugLocation.warning(sb.toString());
			break;
		case FAILURE:
			debugLocation.error(sb.toString());
			break;
		case FATAL:
			debugLocation.fatal(sb.toString());
			break;
		default:
			break;
		}
	}

	private final synchronized static void _log(int degree, String category, String messageId) {
		_log(degree, category, messageId, (Domain) null);
	}

	private final synchronized static void _log(int degree, String category, String messageId, Domain domain) {
		_log(degree, category, messageId, null, domain);
	}

	private final synchronized static void _log(int degree, String category, String messageId, Object[] args) {
		_log(degree, category, messageId, args, null);
	}

	private final synchronized static void _log(int degree, String category, String messageId, Object[] args, Domain domain) {
		Category logCategory = null;

		if (category != null) {
			logCategory = categories.get(category);
		}

		if (logCategory == null) {
			logCategory = anyCategory;
		}

		// An unknown or null category falls back to anyCategory, and an unknown key falls back to
		// the messageId text itself. The messageId is still passed first so the legacy location
		// keeps the id alongside the resolved pattern. The args may be null here when the call
		// came through one of the two-argument forms.
		String message = (logCategory != null ? logCategory.getMessage(messageId) : messageId);

		// The level-to-method mapping matches the String path, including SECURITY logged as a
		// warning and unknown degrees dropped.
		switch (degree) {
		case DEBUG:
			debugLocation.getLegacyLocation().debug(messageId, message, args);
			break;
		case TRACE:
			debugLocation.getLegacyLocation().debug(messageId, message, args);
			break;
		case INFORM:
			debugLocation.getLegacyLocation().info(messageId, message, args);
			break;
		case WARN:
			debugLocation.getLegacyLocation().warning(messageId, message, args);
			break;
		case SECURITY:
			debugLocation.getLegacyLocation().warning(messageId, message, args);
			break;
		case FAILURE:
			debugLocation.getLegacyLocation().error(messageId, message, args);
			break;
		case FATAL:
			debugLocation.getLegacyLocation().fatal(messageId, message, args);
			break;
		default:
			break;
		}
	}

	/**
	 * Domain class definition
	 * 
	 * @deprecated
	 */
	public static class Domain {
		private final String id;
		private final String description;

		/**
		 * Domains can only be built inside Log, so the constants above are the full set that
		 * enableDomains has to know about.
		 */
		private Domain(String id) {
			this.id = id;

			// For example, the id "NET" gives "DEBUG+NET" as the toString() result.
			description = "DEBUG+" + id;
		}

		public String getId() {
			return id;
		}

		public boolean isEnabled() {
			// A domain counts as enabled only while DEBUG messages pass isLog as well. Switching a
			// domain on has no visible effect at a coarser global level unless the thread context
			// allows DEBUG.
			return isLog(DEBUG) && this.isEnabled;
		}

		public static interface Listener {
			public void handle(boolean b);
		}

		public Listener setListener(Listener listener) {
			Listener previousListener = this.listener;
			this.listener = listener;
			return previousListener;
		}

		@Override
		public String toString() {
			return description;
		}

		/**
		 * The listener runs only when the state actually changes, and it runs before the field is
		 * updated. Inside handle(), isEnabled() therefore still reports the old state.
		 */
		private void setEnabled(boolean b) {
			if (listener != null) {
				if (isEnabled != b) {
					listener.handle(b);
				}
			}
			isEnabled = b;
		}

		private boolean isEnabled = false;
		private Listener listener = null;
	}

	/**
	 * Activates/deactivates a logging domain.<br>
	 * <br>
	 * Example :<br>
	 * <ul>
	 * <li> to activate NETWORK_DOMAIN: Log.enableDomains(Log.NETWORK_DOMAIN.getId(),
	 * true);</li>
	 * <li> to deactivate all domains: Log.enableDomains(Log.ALL_DOMAIN_ID, false);</li>
	 * </ul>
	 * 
	 * @param id
	 *            The domain identifier.
	 * @param b
	 *            true to activate, false to deactivate.
	 * @exception IllegalArgumentException
	 *                If domain does not exist.
	 * @deprecated
	 */
	public static void enableDomains(String id, boolean b) {
		synchronized (domains) {
			// A null id is not ALL, so it reaches id.equals below and throws NullPointerException.
			// ALL visits every domain. Any other id stops at its first match, or throws
			// IllegalArgumentException when nothing matches.
			boolean all = ALL_DOMAIN_ID.equals(id);
			for (Domain element : domains) {
				if (all) {
					element.setEnabled(b);
				} else {
					if (id.equals(element.getId())) {
						element.setEnabled(b);
						return;
					}
				}
			}

			if (!all) {
				throw new IllegalArgumentException("Domain '" + id + "' is not valid");
			}
		}
	}

	/**
	 * Deactivates all domains.
	 * 
	 * @deprecated
	 */
	public static void disableAllDomains() {
		enableDomains(Log.ALL_DOMAIN_ID, false);
	}

	// Not instanciable
	private Log() {
	}

	/**
	 * Deprecated stub, does nothing.
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static final void openThreadWriter(PrintWriter w) {
	}

	/**
	 * Deprecated stub, does nothing.
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static final void closeThreadWriter() {
	}
}

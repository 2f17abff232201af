package com.cydatro.logging;

import com.cydatro.logging.context.LoggingContextThreadLocal;
import com.cydatro.util.Utilities;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;
import com.sap.tc.logging.LoggingManager;
import com.sap.tc.logging.MsgObject;
import com.sap.tc.logging.PropertiesConfigurator;
import com.sap.tc.logging.SimpleLogger;
import com.sap.tc.logging.interfaces.IRPPublisher;
import com.sap.tc.logging.interfaces.IRPRecord;
import com.sap.tc.logging.interfaces.ISATChecker;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;

/**
 * An utility class acting as a facade class for other logging classes. It
 * ensures the logging objects are configured with the link between the logging
 * context and the thread context. It also provides the root location
 * ({@link #rootLocation}) and category ({@link #ROOT}), and destinations with
 * which to assign the roots ({@link #CONSOLE_DESTINATION}). The technology
 * loggers are provided as well, e.g. {@link #SYS_SERVER}.
 */
public class Logger {
	/**
	 * Created directly rather than through Location.getLocation and used only as the location
	 * argument of category log calls, so every category entry carries componentName in
	 * csnComponent.
	 */
	@SuppressWarnings("serial")
	private static final class FakeLocation extends Location {
		private final static String componentName = "IS-CC";

		private FakeLocation() {
			super("");
			csnComponent = componentName;
		}
	}

	/**
	 * Shared by all categories. It is declared above the category constants, so it is set before
	 * any of them can log.
	 */
	private final static FakeLocation fakeLoc = new FakeLocation();
	/**
	 * This is the one writability check for both categories and locations. The severity is one of
	 * the internal levels 100 to 600 produced by the toInternalSeverity methods.
	 */
	private final static boolean isWritable(int severity, LogController lc) {
		return SimpleLogger.isWritable(severity, lc);
	}

	///////////////////////////////////////////////////////////////////////////

	/**
	 * The interface of classes that provide tracing domains
	 */
	public static interface ITracingDomainProvider {
		/**
		 * Returns the requested tracing domain
		 * 
		 * @param domainName
		 *            the name of the requested tracing domain
		 * @return the tracing domain matching the specified name, or null if the
		 *         requested tracing domain has not been registered.
		 */
		ITracingDomain getTracingDomain(String domainName);
	}

	/**
	 * Unset until setTracingDomainProvider is called. While it is null, every domain lookup falls
	 * back to a location without a domain.
	 */
	private ITracingDomainProvider tracingDomainProvider;

	/**
	 * The private constructor creates an instance and initialises its state.
	 */
	private Logger() {
		// This runs during static initialisation, when instance is assigned. ROOT, rootLocation
		// and the default severities are declared above instance and are already set. The static
		// location is still null here, so nothing called from this constructor may trace through
		// it.
		setLoggingContext();
		internalResetConfiguration();
	}

	/**
	 * Returns the instance of this class.
	 * 
	 * @return the logger.
	 */
	public static Logger getLogger() {
		// Assigned during class initialisation, before location, so the static location can be
		// created through it.
		return instance;
	}

	/**
	 * Resets the logging configuration to its default state. It can be set
	 * programmatically by {@link #setConfiguration}.
	 * <ul>
	 * <li>Root category severity: {@link #DEFAULT_CATEGORY_SEVERITY_LEVEL}.</li>
	 * <li>Root location severity: {@link #DEFAULT_LOCATION_SEVERITY_LEVEL}.</li>
	 * </ul>
	 */
	public final void resetConfiguration() {
		// Any failure, including an Error, is traced at PATH and swallowed, so the caller cannot
		// tell whether the reset completed. The exit is traced in both cases.
		try {
			internalResetConfiguration();
		} catch (Throwable t) {
			if (location.isWritable(ILocation.LocationSeverity.PATH))
				location.throwing("resetConfiguration()", t);
		} finally {
			if (location.isWritable(ILocation.LocationSeverity.PATH))
				location.exiting("resetConfiguration()");
		}
	}

	/**
	 * Explicitly initialises the configuration of the logging facility. It is
	 * not necessary to call it, as default configuration is already set. If
	 * called with a valid configuration, properties loaded from the provided
	 * properties will override the current configuration. Default
	 * configuration is:
	 * <ul>
	 * <li>Location severity: {@link #DEFAULT_LOCATION_SEVERITY_LEVEL}</li>
	 * <li>Category severity: {@link #DEFAULT_CATEGORY_SEVERITY_LEVEL}</li>
	 * </ul>
	 * 
	 * @param configuration
	 *            the initial configuration properties to be read.
	 * @throws InvalidConfigurationException
	 *             if an error occurred setting the configuration.
	 */
	public final void setConfiguration(Properties configuration) throws InvalidConfigurationException {
		// PropertiesConfigurator will configure destinations, locations and
		// categories
		PropertiesConfigurator pc = new PropertiesConfigurator(configuration);
		// This method does not reset first. Call resetConfiguration beforehand to start from the
		// defaults.
		try {
			pc.initConfigure();
		} catch (FileNotFoundException e) {
			// FileNotFoundException must stay ahead of its superclass IOException, or the compiler
			// rejects it as unreachable. Both I/O failures surface as an unchecked
			// IllegalStateException without the original cause.
			throw new IllegalStateException();
		} catch (IOException e) {
			throw new IllegalStateException();
		} catch (IllegalArgumentException e) {
			// Any other failure is kept as the cause of InvalidConfigurationException.
			throw new InvalidConfigurationException(e);
		} catch (Exception e) {
			throw new InvalidConfigurationException(e);
		}
	}

	/**
	 * Sets the provider of tracing domains to be used for obtaining tracing
	 * domains for filterable tracing locations
	 * 
	 * @param tracingDomainProvider
	 *            the tracing domain provider
	 */
	public final void setTracingDomainProvider(ITracingDomainProvider tracingDomainProvider) {
		// Checked only when assertions are enabled. Otherwise null is stored, and lookups fall
		// back to locations without a domain.
		assert tracingDomainProvider != null : "tracingDomainProvider must not be null";
		this.tracingDomainProvider = tracingDomainProvider;
	}

	/**
	 * Enable or disable the console destination. When enabled, the console
	 * destination is assigned to the root category and root
	 * {@link #rootLocation rootLocation}.
	 * 
	 * @param isEnabled
	 *            true to enable the console destination
	 */
	public final void setConsoleDestinationEnabled(boolean isEnabled) {
		// Disabling only clears the flag and the console switch; the destination stays assigned to
		// the roots. Enabling assigns it to both roots again, which is the way to restore console
		// output after resetConfiguration has removed it.
		CONSOLE_DESTINATION.setEnabled(isEnabled);
		if (CONSOLE_DESTINATION.isEnabled()) {
			ROOT.assign(CONSOLE_DESTINATION);
			rootLocation.assign(CONSOLE_DESTINATION);
		}
	}

	/**
	 * Returns a location for the specified class, bound to no tracing domain.
	 * Its writability depends only on the location severity.
	 * 
	 * @param forClass
	 *            the class for which to retrieve a Location. Shall not be null.
	 * @return a location for the specified class.
	 */
	public final ILocation getLocation(Class<?> forClass) {
		// Returns a new wrapper on every call, bound to the shared no-domain, so isWritable
		// depends on severity alone.
		return new LocationImpl(Location.getLocation(forClass));
	}

	/**
	 * Returns a filterable location for the specified domain and
	 * the specified class.
	 * The resulting location is a filterable location: Writable depends on
	 * the location severity as well as on writability of the domain.
	 * @param domain the domain for the location. Shall not be <code>null</code>.
	 * @param forClass the class for which to retrieve a Location.
	 * Shall not be <code>null</code>.
	 * @return a filterable location for the specified domain and class.
	 */
	public final ILocation getLocation(ITracingDomain domain, Class<?> forClass) {
		// Only the name is used: the domain actually bound is the one the provider returns for
		// that name, not the object passed in. A null domain fails here with a
		// NullPointerException.
		return getLocation(domain.getName(), forClass);
	}

	/**
	 * Returns a filterable location for the specified domain and
	 * the specified class.
	 * The resulting location is a filterable location: Writable depends on
	 * the location severity as well as on writability of the domain.
	 * If the domain is not registered, a location without domain is returned.
	 * @param domainName the name of the domain for the location.
	 * @param forClass the class for which to retrieve a Location.
	 * Shall not be <code>null</code>.
	 * @return a filterable location for the specified domain and class.
	 */
	private final ILocation getLocation(String domainName, Class<?> forClass) {
		assert domainName != null : "domainName must not be null";
		assert !"".equals(domainName) : "domainName must not be empty";
		// With no provider, or an unknown name, the lookup yields null and a location without a
		// domain is returned after a warning.
		ITracingDomain domain = null;
		if (tracingDomainProvider != null)
			domain = tracingDomainProvider.getTracingDomain(domainName);
		if (domain == null) {
			// Reads the static location, so this path must not be reached before that field is set
			// at the end of class initialisation.
			if (location.isWritable(ILocation.LocationSeverity.WARNING))
				location.warning("Tracing domain {0} is not registered.", domainName);
			// Traced as a caught exception so the PATH trace records a stack for the failed
			// lookup. The exception is created only for the trace and is never thrown.
			if (location.isWritable(ILocation.LocationSeverity.PATH))
				location.catching("getLocation()", new Exception("Tracing domain " + domainName + " is not registered."));
			return new LocationImpl(Location.getLocation(forClass));
		}
		return new LocationImpl(domain, Location.getLocation(forClass));
	}

	/**
	 * Initialises the logging context thread by context map.
	 * NB: This makes the assumption that <code>isActivity</code> and
	 * <code>reInitProperties</code> will be called by the same thread hence the
	 * necessity to set the thread map.
	 */
	private final void setLoggingContext() {
		// Both hooks are process-wide library callbacks, registered once from the single
		// constructor call. Each callback resolves the logging context of the thread running it at
		// that moment, so the result follows the calling thread, not the thread that registered
		// it.
		LoggingManager.registerRuntimePropertiesPublisher(
			new IRPPublisher() {
				@SuppressWarnings("synthetic-access")
				public IRPRecord reInitProperties(IRPRecord record) {
					return LoggingContextThreadLocal.getLoggingContext().reInitProperties(record);
				}
			});

		// Activity checks are decided per calling thread in the same way.
		LogController.setActivityTracking(
			new ISATChecker() {
				@SuppressWarnings("synthetic-access")
				public boolean isActivity(String controllerName, int severity) {
					return LoggingContextThreadLocal.getLoggingContext().isActivity(controllerName, severity);
				}
				@SuppressWarnings("synthetic-access")
				public boolean isActivity(String controllerName) {
					return LoggingContextThreadLocal.getLoggingContext().isActivity(controllerName);
				}
			});
	}

	/**
	 * Internal use. Removes the destinations assigned to the root category and
	 * root location and restores their default severities.
	 */
	private final void internalResetConfiguration() {
		// Removes every destination from the root category, including the console destination. It
		// is assigned again only through setConsoleDestinationEnabled(true).
		ROOT.reset();
		rootLocation.reset(); // ensures root is not assigned to definitively
								// removed destinations
		ROOT.setSeverity(DEFAULT_CATEGORY_SEVERITY_LEVEL);
		// Only the roots are reset. Severities and destinations set on other categories or
		// locations keep their values.
		rootLocation.setSeverity(DEFAULT_LOCATION_SEVERITY_LEVEL);
	}

	// ///////////// INTERNAL CLASSES ///////////////

	private static class LoggingSource implements ILoggingSource {
		/**
		 * Holds a Category for CategoryImpl or a Location for LocationImpl. getCategory and
		 * getLocation cast it back, which holds because each subclass constructor accepts only its
		 * own type.
		 */
		private final LogController lc;

		@SuppressWarnings("synthetic-access")
		private LoggingSource(LogController lc) {
			assert lc != null : "lc must not be null";
			this.lc = lc;
		}

		public LogController getLogController() {
			return lc;
		}

		public final void assign(LoggingDestination ld) {
			// A null destination is ignored rather than rejected.
			if (null != ld)
				lc.addLog(ld.getLog());
		}

		public void unassign(LoggingDestination ld) {
			if (null != ld)
				lc.removeLog(ld.getLog());
		}

		public void reset() {
			// Drops all logs of this controller, not only those assigned through this class.
			lc.removeLogs();
		}
	}

	// ///////////// INTERNAL FACTORY CLASSES ///////////////

	private static class CategoryImpl extends LoggingSource implements ICategory, ILegacyCategory {
		private CategoryImpl(Category category) {
			super(category);
		}

		/**
		 * Traces a log entry at the FATAL severity level.
		 * 
		 * @param legacyMessageId
		 *            the log entry first parameter, can be omitted
		 * @param messageId
		 *            the SAP internal message id for the log
		 * @param messageKey
		 *            the readable message key for the log
		 * @param messageParameter
		 *            a list of parameters to compose the message.
		 */
		public final void fatal(String legacyMessageId, String messageId, String messageKey, Object... messageParameter) {
			// The legacy id is appended after the other parameters, not placed first. A call whose
			// first three arguments are all Strings resolves to this overload, because Java picks
			// the more specific String-typed signature. The first String is then taken as
			// legacyMessageId.
			fatal(messageId, messageKey, toParamArray(legacyMessageId, messageParameter));
		}

		/**
		 * Traces a log entry at the FATAL severity level.
		 * 
		 * @param messageId
		 *            the SAP internal message id for the log
		 * @param messageKey
		 *            the readable message key for the log
		 * @param messageParameter
		 *            a list of parameters to compose the message.
		 */
		public final void fatal(String messageId, String messageKey, Object... messageParameter) {
			// 600 is FATAL in the mapping of toInternalSeverity; ERROR, WARNING and INFO below use
			// 500, 400 and 300 likewise.
			log(600, messageId, messageKey, messageParameter);
		}

		/**
		 * Traces a log entry at the ERROR severity level.
		 * 
		 * @param legacyMessageId
		 *            the log entry first parameter, can be omitted
		 * @param messageId
		 *            the SAP internal message id for the log
		 * @param messageKey
		 *            the readable message key for the log
		 * @param messageParameter
		 *            a list of parameters to compose the message.
		 */
		public final void error(String legacyMessageId, String messageId, String messageKey, Object... messageParameter) {
			error(messageId, messageKey, toParamArray(legacyMessageId, messageParameter));
		}

		/**
		 * Traces a log entry at the ERROR severity level.
		 * 
		 * @param messageId
		 *            the SAP internal message id for the log
		 * @param messageKey
		 *            the readable message key for the log
		 * @param messageParameter
		 *            a list of parameters to compose the message.
		 */
		public final void error(String messageId, String messageKey, Object... messageParameter) {
			log(500, messageId, messageKey, messageParameter);
		}

		/**
		 * Traces a log entry at the WARNING severity level.
		 * 
		 * @param legacyMessageId
		 *            the log entry first parameter, can be omitted
		 * @param messageId
		 *            the SAP internal message id for the log
		 * @param messageKey
		 *            the readable message key for the log
		 * @param messageParameter
		 *            a list of parameters to compose the message.
		 */
		public void warning(String legacyMessageId, String messageId, String messageKey, Object... messageParameter) {
			warning(messageId, messageKey, toParamArray(legacyMessageId, messageParameter));
		}

		/**
		 * Traces a log entry at the WARNING severity level.
		 * 
		 * @param messageId
		 *            the SAP internal message id for the log
		 * @param messageKey
		 *            the readable message key for the log
		 * @param messageParameter
		 *            a list of parameters to compose the message.
		 */
		public final void warning(String messageId, String messageKey, Object... messageParameter) {
			log(400, messageId, messageKey, messageParameter);
		}

		/**
		 * Traces a log entry at the INFO severity level.
		 * 
		 * @param legacyMessageId
		 *            the log entry first parameter, can be omitted
		 * @param messageId
		 *            the SAP internal message id for the log
		 * @param messageKey
		 *            the readable message key for the log
		 * @param messageParameter
		 *            a list of parameters to compose the message.
		 */
		public void info(String legacyMessageId, String messageId, String messageKey, Object... messageParameter) {
			info(messageId, messageKey, toParamArray(legacyMessageId, messageParameter));
		}

		/**
		 * Traces a log entry at the INFO severity level.
		 * 
		 * @param messageId
		 *            the SAP internal message id for the log
		 * @param messageKey
		 *            the readable message key for the log
		 * @param messageParameter
		 *            a list of parameters to compose the message.
		 */
		public final void info(String messageId, String messageKey, Object... messageParameter) {
			log(300, messageId, messageKey, messageParameter);
		}

		public CategorySeverity getSeverity() {
			// The effective severity may be inherited or lie between the named levels.
			// fromInternalSeverity rounds it up to one of them.
			return fromInternalSeverity(getCategory().getEffectiveSeverity());
		}

		public ILegacyCategory getLegacyCategory() {
			return this;
		}

		public void setSeverity(CategorySeverity severityLevel) {
			// A null level throws NullPointerException from the switch. Only the four named levels
			// are mapped.
			switch (severityLevel) {
			case INFO:
				getCategory().setEffectiveSeverity(300);
				break;
			case WARNING:
				getCategory().setEffectiveSeverity(400);
				break;
			case ERROR:
				getCategory().setEffectiveSeverity(500);
				break;
			case FATAL:
				getCategory().setEffectiveSeverity(600);
			}

		}

		public boolean isWritable(CategorySeverity severity) {
			// Category writability ignores tracing domains.
			return Logger.isWritable(toInternalSeverity(severity), getCategory());
		}

		protected final Category getCategory() {
			return (Category) getLogController();
		}

		/**
		 * Example: ("L1", ["a", "b"]) gives a new array ["a", "b", "L1"], so the message key
		 * refers to the legacy id as {2}. If Utilities.isEmpty reports the id as empty, the
		 * parameter array is returned as is. A null array with a non-empty id yields ["L1"]. The
		 * caller's array is never modified.
		 */
		private final Object[] toParamArray(String messageId, Object... messageParameter) {
			if (Utilities.isEmpty(messageId))
				return messageParameter;
			else {
				Object[] argsWithCat;
				if (messageParameter != null) {
					argsWithCat = Arrays.copyOf(messageParameter, messageParameter.length + 1);
					argsWithCat[messageParameter.length] = messageId;
				} else
					argsWithCat = new Object[] { messageId };
				return argsWithCat;
			}
		}

		private final void log(int severityLevel, String messageId, String messageKey, Object... messageParameter) {
			// Every category entry is written with fakeLoc as its location.
			SimpleLogger.log(severityLevel, getCategory(), fakeLoc, messageId, messageKey, messageParameter);
		}

		/**
		 * A null level throws NullPointerException. The default branch only guards against
		 * constants not listed here.
		 */
		private final static int toInternalSeverity(CategorySeverity severityLevel) {
			switch (severityLevel) {
			case INFO:
				return 300;
			case WARNING:
				return 400;
			case ERROR:
				return 500;
			case FATAL:
				return 600;
			default:
				throw new IllegalStateException();
			}
		}

		/**
		 * Example: 250 becomes (250 + 99) / 100 * 100 = 300, INFO. 701 is capped to 600, FATAL.
		 * 100 and 200 are raised to 300, INFO. The recursive call always receives a multiple of
		 * 100 from 300 to 600, so it ends after one step.
		 */
		private final static CategorySeverity fromInternalSeverity(int internalSeverityLevel) {
			switch (internalSeverityLevel) {
			case 300:
				return CategorySeverity.INFO;
			case 400:
				return CategorySeverity.WARNING;
			case 500:
				return CategorySeverity.ERROR;
			case 600:
				return CategorySeverity.FATAL;
			default:
				// ALL, NONE or a level in between: the first of these at or above it, FATAL at most
				return fromInternalSeverity(Math.max(300, (Math.min(internalSeverityLevel, 600) + 99) / 100 * 100));
			}
		}

	}

	/**
	 * The trace methods write at every level regardless of the domain. The domain is consulted
	 * only by isWritable, so callers must check that before tracing.
	 */
	private final static class LocationImpl extends LoggingSource implements ILocation, ILegacyLocation {
		/**
		 * Domain bound to locations created without one. It is always enabled, ignores setEnabled
		 * and has an empty name.
		 */
		private final static class NoDomain implements ITracingDomain {
			NoDomain() {
			}

			public boolean isEnabled() {
				return true;
			}

			public final void setEnabled(boolean isEnabled) {
			}

			public String getName() {
				return "";
			}
		}

		/**
		 * One instance is shared by all such locations; it holds no state.
		 */
		private final static ITracingDomain noDomain = new NoDomain();
		private final ITracingDomain domain;

		@SuppressWarnings("synthetic-access")
		private LocationImpl(Location location) {
			super(location);
			domain = noDomain;
		}

		@SuppressWarnings("synthetic-access")
		private LocationImpl(ITracingDomain domain, Location location) {
			super(location);
			assert domain != null : "domain must not be null";
			this.domain = domain;
		}

		/**
		 * Traces a log entry at the FATAL severity level.
		 * 
		 * @param legacyMessageId
		 *            the log entry first parameter, can be omitted
		 * @param messageKey
		 *            the readable message key for the log
		 * @param messageParameter
		 *            a list of parameters to compose the message.
		 */
		public final void fatal(String legacyMessageId, String messageKey, Object... messageParameter) {
			// The legacy id is appended as the last parameter. A call whose first two arguments
			// are Strings resolves to this overload, so a message key followed by a String
			// parameter is read as legacy id and key.
			fatal(messageKey, toParamArray(legacyMessageId, messageParameter));
		}

		/**
		 * Traces a log entry at the FATAL severity level.
		 * 
		 * @param messageKey
		 *            the readable message key for the log
		 * @param messageParameter
		 *            a list of parameters to compose the message.
		 */
		public final void fatal(String messageKey, Object... messageParameter) {
			getLocation().fatal(new MsgObject(null, messageKey), messageParameter);
		}

		/**
		 * Traces a log entry at the ERROR severity level.
		 * 
		 * @param legacyMessageId
		 *            the log entry first parameter, can be omitted
		 * @param messageKey
		 *            the readable message key for the log
		 * @param messageParameter
		 *            a list of parameters to compose the message.
		 */
		public final void error(String legacyMessageId, String messageKey, Object... messageParameter) {
			error(messageKey, toParamArray(legacyMessageId, messageParameter));
		}

		/**
		 * Traces a log entry at the ERROR severity level.
		 * 
		 * @param messageKey
		 *            the readable message key for the log
		 * @param messageParameter
		 *            a list of parameters to compose the message.
		 */
		public final void error(String messageKey, Object... messageParameter) {
			getLocation().error(new MsgObject(null, messageKey), messageParameter);
		}

		/**
		 * Traces a log entry at the WARNING severity level.
		 * 
		 * @param legacyMessageId
		 *            the log entry first parameter, can be omitted
		 * @param messageKey
		 *            the readable message key for the log
		 * @param messageParameter
		 *            a list of parameters to compose the message.
		 */
		public final void warning(String legacyMessageId, String messageKey, Object... messageParameter) {
			warning(messageKey, toParamArray(legacyMessageId, messageParameter));
		}

		/**
		 * Traces a log entry at the WARNING severity level.
		 * 
		 * @param messageKey
		 *            the readable message key for the log
		 * @param messageParameter
		 *            a list of parameters to compose the message.
		 */
		public final void warning(String messageKey, Object... messageParameter) {
			getLocation().warning(new MsgObject(null, messageKey), messageParameter);
		}

		/**
		 * Traces a log entry at the INFO severity level.
		 * 
		 * @param legacyMessageId
		 *            the log entry first parameter, can be omitted
		 * @param messageKey
		 *            the readable message key for the log
		 * @param messageParameter
		 *            a list of parameters to compose the message.
		 */
		public final void info(String legacyMessageId, String messageKey, Object... messageParameter) {
			info(messageKey, toParamArray(legacyMessageId, messageParameter));
		}

		/**
		 * Traces a log entry at the INFO severity level.
		 * 
		 * @param messageKey
		 *            the readable message key for the log
		 * @param messageParameter
		 *            a list of parameters to compose the message.
		 */
		public final void info(String messageKey, Object... messageParameter) {
			getLocation().info(new MsgObject(null, messageKey), messageParameter);
		}

		/**
		 * Traces a log entry at the DEBUG severity level.
		 * 
		 * @param legacyMessageId
		 *            the log entry first parameter, can be omitted
		 * @param messageKey
		 *            the readable message key for the log
		 * @param messageParameter
		 *            a list of parameters to compose the message.
		 */
		public final void debug(String legacyMessageId, String messageKey, Object... messageParameter) {
			debug(messageKey, toParamArray(legacyMessageId, messageParameter));
		}

		/**
		 * Traces a log entry at the DEBUG severity level.
		 * 
		 * @param messageKey
		 *            the readable message key for the log
		 * @param messageParameter
		 *            a list of parameters to compose the message.
		 */
		public final void debug(String messageKey, Object... messageParameter) {
			getLocation().debug(new MsgObject(null, messageKey), messageParameter);
		}

		/**
		 * Traces an entry to a method.
		 * 
		 * @param subLocationName
		 *            the method name.
		 * @param messageParameter
		 *            a list of parameters to describe the method being called.
		 */
		public final void entering(String subLocationName, Object... messageParameter) {
			getLocation().entering(subLocationName, messageParameter);
		}

		/**
		 * Traces exit from a method.
		 * 
		 * @param subLocationName
		 *            the method name.
		 * @param messageParameter
		 *            a list of parameters to describe the method return value.
		 */
		public final void exiting(String subLocationName, Object... messageParameter) {
			getLocation().exiting(subLocationName, messageParameter);
		}

		/**
		 * Asserts an assumption is true.
		 * 
		 * @param subLocationName
		 *            the method that contains the assumption.
		 * @param assertion
		 *            the assumption to check.
		 * @param description
		 *            the assumption introduced by "assert" (optional).
		 */
		public final void assertion(String subLocationName, boolean assertion, String description) {
			getLocation().assertion(subLocationName, assertion, description);
		}

		/**
		 * Traces an exception that is about to be thrown.
		 * 
		 * @param subLocationName
		 *            the method that throws the exception.
		 * @param t
		 *            the exception to log.
		 */
		public final void throwing(String subLocationName, Throwable t) {
			getLocation().throwing(subLocationName, t);
		}

		/**
		 * Traces an exception that is about to be caught.
		 * 
		 * @param subLocationName
		 *            the method that catches the exception.
		 * @param t
		 *            the exception to log.
		 */
		public final void catching(String subLocationName, Throwable t) {			
			getLocation().catching(subLocationName, t);
		}

		/**
		 * Only unchecked throwables can be traced with a severity and message. Checked exceptions
		 * go through catching(String, Throwable).
		 */
		public final void catching(String subLocationName, RuntimeException t, LocationSeverity severity, String messageKey, Object... messageParameter) {
			getLocation().traceThrowable(toInternalSeverity(severity), subLocationName, new MsgObject(null, messageKey), messageParameter, t);			
		}

		public final void catching(String subLocationName, Error e, LocationSeverity severity, String messageKey, Object... messageParameter) {
			getLocation().traceThrowable(toInternalSeverity(severity), subLocationName, new MsgObject(null, messageKey), messageParameter, e);			
		}

		public final LocationSeverity getSeverity() {
			return fromInternalSeverity(getLocation().getEffectiveSeverity());
		}

		public final void setSeverity(LocationSeverity severityLevel) {
			// A null level throws NullPointerException from the switch in toInternalSeverity.
			getLocation().setEffectiveSeverity(toInternalSeverity(severityLevel));
		}

		public final boolean isWritable(LocationSeverity severity) {
			// The domain is evaluated first: a disabled domain makes every severity unwritable
			// without consulting the library.
			return domain.isEnabled() && Logger.isWritable(toInternalSeverity(severity), getLocation());
		}

		public ILegacyLocation getLegacyLocation() {
			return this;
		}

		/**
		 * Same rules as CategoryImpl.toParamArray: the legacy id is appended last and the input
		 * array is left unchanged.
		 */
		private final Object[] toParamArray(String messageId, Object... messageParameter) {
			if (Utilities.isEmpty(messageId))
				return messageParameter;
			else {
				Object[] argsWithCat;
				if (messageParameter != null) {
					argsWithCat = Arrays.copyOf(messageParameter, messageParameter.length + 1);
					argsWithCat[messageParameter.length] = messageId;
				} else
					argsWithCat = new Object[] { messageId };
				return argsWithCat;
			}
		}

		private final Location getLocation() {
			return (Location) getLogController();
		}

		private final static int toInternalSeverity(LocationSeverity severityLevel) {
			switch (severityLevel) {
			case DEBUG:
				return 100;
			case PATH:
				return 200;
			case INFO:
				return 300;
			case WARNING:
				return 400;
			case ERROR:
				return 500;
			case FATAL:
				return 600;
			default:
				throw new IllegalStateException();
			}
		}

		/**
		 * Example: 150 becomes (150 + 99) / 100 * 100 = 200, PATH. Values below 100 become DEBUG,
		 * and values above 600 become FATAL. The recursion receives a multiple of 100 from 100 to
		 * 600 and ends after one step.
		 */
		private final static LocationSeverity fromInternalSeverity(int internalSeverityLevel) {
			switch (internalSeverityLevel) {
			case 100:
				return LocationSeverity.DEBUG;
			case 200:
				return LocationSeverity.PATH;
			case 300:
				return LocationSeverity.INFO;
			case 400:
				return LocationSeverity.WARNING;
			case 500:
				return LocationSeverity.ERROR;
			case 600:
				return LocationSeverity.FATAL;
			default:
				// ALL, NONE or a level in between: the first of these at or above it, FATAL at most
				return fromInternalSeverity(Math.max(100, (Math.min(internalSeverityLevel, 600) + 99) / 100 * 100));
			}
		}
	}

	// ///// CATEGORIES & LOCATIONS /////

	private static final CategoryImpl ROOT = new CategoryImpl(Category.getRoot());

	/**
	 * The largest size that reaches FileLog unchanged, since LoggingFileDestination narrows the
	 * size to int.
	 */
	public static final int DEFAULT_FILESIZE = Integer.MAX_VALUE;

	public final static ICategory APPLICATIONS = new CategoryImpl(Category.APPLICATIONS);

	public final static ICategory APPS_COMMON = new CategoryImpl(Category.APPS_COMMON);
	public final static ICategory APPS_COMMON_SECURITY = new CategoryImpl(Category.APPS_COMMON_SECURITY);
	public final static ICategory APPS_COMMON_BACKUP = new CategoryImpl(Category.APPS_COMMON_BACKUP);
	public final static ICategory APPS_COMMON_ARCHIVING = new CategoryImpl(Category.APPS_COMMON_ARCHIVING);
	public final static ICategory APPS_COMMON_RESOURCES = new CategoryImpl(Category.APPS_COMMON_RESOURCES);
	public final static ICategory APPS_COMMON_CONFIGURATION = new CategoryImpl(Category.APPS_COMMON_CONFIGURATION);
	public final static ICategory APPS_COMMON_FAILOVER = new CategoryImpl(Category.APPS_COMMON_FAILOVER);
	public final static ICategory APPS_COMMON_INFRASTRUCTURE = new CategoryImpl(Category.APPS_COMMON_INFRASTRUCTURE);

	public final static ICategory SYSTEM = new CategoryImpl(Category.SYSTEM);

	public final static ICategory SYS_DATABASE = new CategoryImpl(Category.SYS_DATABASE);
	public final static ICategory SYS_NETWORK = new CategoryImpl(Category.SYS_NETWORK);
	public final static ICategory SYS_SERVER = new CategoryImpl(Category.SYS_SERVER);
	public final static ICategory SYS_SECURITY = new CategoryImpl(Category.SYS_SECURITY);
	public final static ICategory SYS_USER_INTERFACE = new CategoryImpl(Category.SYS_USER_INTERFACE);
	public final static ICategory SYS_CONFIGURATION = new CategoryImpl(Category.SYS_CONFIGURATION);
	public final static ICategory SYS_LOGGING = new CategoryImpl(Category.SYS_LOGGING);
	public final static ICategory SYS_ENTERPRISE_SERVICES = new CategoryImpl(Category.SYS_ENTERPRISE_SERVICES);
	public final static ICategory SYS_CHANGES = new CategoryImpl(Category.SYS_CHANGES);
	public final static ICategory PERFORMANCE = new CategoryImpl(Category.PERFORMANCE);

	/**
	 * Like ROOT, this is declared above instance because the constructor resets both. Declared
	 * below it, the field would still be null during construction.
	 */
	public static final ILocation rootLocation = new LocationImpl(Location.getRoot());

	/**
	 * Read by the constructor through internalResetConfiguration, so it must stay declared above
	 * instance.
	 */
	public static final ICategory.CategorySeverity DEFAULT_CATEGORY_SEVERITY_LEVEL = ICategory.CategorySeverity.INFO;

	public final static ILocation.LocationSeverity DEFAULT_LOCATION_SEVERITY_LEVEL = ILocation.LocationSeverity.ERROR;

	/**
	 * The constructor never assigns this destination. Console output starts only after
	 * setConsoleDestinationEnabled(true).
	 */
	public static final LoggingConsoleDestination CONSOLE_DESTINATION = new LoggingConsoleDestination(true);

	// ///// INSTANCE & LOCATION /////

	private static Logger instance = new Logger();

	/**
	 * Must follow instance, since getLogger() would return null above it. It uses the one-argument
	 * getLocation, which does not read this field. The domain lookup path does read it, so that
	 * path cannot run before this line.
	 */
	private static final ILocation location = getLogger().getLocation(Logger.class);

}

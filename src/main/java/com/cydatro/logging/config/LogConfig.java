package com.cydatro.logging.config;

import com.cydatro.logging.CoreTracingDomain;
import com.cydatro.logging.ICategory;
import com.cydatro.logging.ILocation;
import com.cydatro.logging.ILoggingSource;
import com.cydatro.logging.Logger;
import com.cydatro.logging.LoggingDestination;
import com.cydatro.logging.LoggingFileDestination;
import com.cydatro.util.ContextualString;
import com.cydatro.util.Log;
import com.cydatro.util.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * <p>
 * Loads the logging configuration from a configuration value provider.
 * </p>
 * <p>
 * The configuration parameter names are the following ones:
 * </p>
 * 
 * <table>
 * <thead>
 * <tr>
 * <th>Parameter Name</th>
 * <th>Description</th>
 * </tr>
 * </thead> <tbody>
 * <tr>
 * <td valign="top">ls.app.severity</td>
 * <td>Application severity. Possible values are the names of
 * ICategory.CategorySeverity (case-insensitive).</td>
 * </tr>
 * <tr>
 * <td valign="top">ls.app.destination</td>
 * <td>Application destinations. Possible values are CSV values of LDC,
 * LDF1, LDF2, LDF3, LDF4, LDF5.</td>
 * </tr>
 * <tr>
 * <td valign="top">ls.sys.severity</td>
 * <td>System severity. Possible values are the names of
 * ICategory.CategorySeverity (case-insensitive).</td>
 * </tr>
 * <tr>
 * <td valign="top">ls.sys.destination</td>
 * <td>System destinations. Possible values are CSV values of LDC, LDF1,
 * LDF2, LDF3, LDF4, LDF5.</td>
 * </tr>
 * <tr>
 * <td valign="top">ls.trc.severity</td>
 * <td>Trace root severity. Possible values are the names of
 * ILocation.LocationSeverity (case-insensitive).</td>
 * </tr>
 * <tr>
 * <td valign="top">ls.trc.destination</td>
 * <td>Trace destinations. Possible values are CSV values of LDC, LDF1,
 * LDF2, LDF3, LDF4, LDF5.</td>
 * </tr>
 * <tr>
 * <td valign="top">ls.trc.domain</td>
 * <td>Enabled tracing domains. Possible values are CSV values of tracing
 * domain names.</td>
 * </tr>
 * <tr>
 * <td valign="top">ld.console.enabled</td>
 * <td>Console logging destination enabled or not. Possible values are true or
 * false.</td>
 * </tr>
 * <tr>
 * <td valign="top">ld.console.formatter</td>
 * <td>Console logging destination formatter. Possible values are the names of
 * LoggingDestination.LoggingFormatter (case-insensitive).</td>
 * </tr>
 * <tr>
 * <td valign="top">ld.file[1-5].enabled</td>
 * <td>Nth file logging destination enabled or not. Must be defined for the nth
 * destination to be configured. Possible values are true or false.</td>
 * </tr>
 * <tr>
 * <td valign="top">ld.file[1-5].name</td>
 * <td>Nth file logging destination file name. Resolved against the given
 * environment properties.</td>
 * </tr>
 * <tr>
 * <td valign="top">ld.file[1-5].size</td>
 * <td>Nth file logging destination Max File Size, converted to bytes.</td>
 * </tr>
 * <tr>
 * <td valign="top">ld.file[1-5].setsize</td>
 * <td>Nth file logging destination Max File Set Size. Possible values are
 * integers.</td>
 * </tr>
 * <tr>
 * <td valign="top">ld.file[1-5].formatter</td>
 * <td>Nth file logging destination formatter. Possible values are the names of
 * LoggingDestination.LoggingFormatter (case-insensitive).</td>
 * </tr>
 * </tbody>
 * </table>
 * 
 */
public final class LogConfig

{
  /**
   * Each key must have a property name in PropertiesLogConfigValueProvider. Otherwise lookups
   * through that provider fail.
   */
  public static enum LogConfigKey
  {
    LDC_ENABLED,
    LDC_FORMATTER,
    LDF1_ENABLED,
    LDF1_FILE_NAME,
    LDF1_FILE_SIZE,
    LDF1_FILESET_SIZE,
    LDF1_FORMATTER,
    LDF2_ENABLED,
    LDF2_FILE_NAME,
    LDF2_FILE_SIZE,
    LDF2_FILESET_SIZE,
    LDF2_FORMATTER,
    LDF3_ENABLED,
    LDF3_FILE_NAME,
    LDF3_FILE_SIZE,
    LDF3_FILESET_SIZE,
    LDF3_FORMATTER,
    LDF4_ENABLED,
    LDF4_FILE_NAME,
    LDF4_FILE_SIZE,
    LDF4_FILESET_SIZE,
    LDF4_FORMATTER,
    LDF5_ENABLED,
    LDF5_FILE_NAME,
    LDF5_FILE_SIZE,
    LDF5_FILESET_SIZE,
    LDF5_FORMATTER,
    LS_APP_SEVERITY,
    LS_SYS_SEVERITY,
    LS_TRC_SEVERITY,
    LS_APP_DESTINATION,
    LS_SYS_DESTINATION,
    LS_TRC_DESTINATION,
    LS_TRC_DOMAIN;
  }

  /**
   * <p>
   * Enum for all logging destinations supported by this configurator.
   * </p>
   * 
   */
  public static enum LoggingDestinationName
  {
    CONSOLE("LDC"),
    FILE1("LDF1"),
    FILE2("LDF2"),
    FILE3("LDF3"),
    FILE4("LDF4"),
    FILE5("LDF5");

    private final String destinationName;

    /**
     * <p>
     * Creates a <i>LoggingDestinationName</i> instance with the specified
     * destination name.
     * </p>
     */
    private LoggingDestinationName(String destinationName)
    {
      this.destinationName = destinationName;
    }

    /**
     * <p>
     * Returns the logging destination matching the specified destination name,
     * or null if there is none.
     * </p>
     *
     * @param destinationName
     *          The specified destination name.
     */
    public static final LoggingDestinationName getLoggingDestinationName(final String destinationName)
    {
      // Exact, case-sensitive match on the short name such as "LDF1". A null or unknown name
      // yields null.
      for (LoggingDestinationName dn : LoggingDestinationName.values())
      {
        if (dn.getDestinationName().equals(destinationName))
        {
          return dn;
        }
      }
      return null;
    }

    public final String getDestinationName()
    {
      return destinationName;
    }
  }

  /**
   * <p>
   * Logging configuration interface.
   * </p>
   * 
   */
  @Deprecated
  private static interface ILegacyLoggingConfiguration
  {
    /**
     * <p>
     * Sets the log level.
     * </p>
     * 
     * @param severity
     *          The desired severity.
     */
    @Deprecated
    public void setLegacyLogLevel(ILocation.LocationSeverity severity);

    /**
     * <p>
     * Resets tracing domains.
     * </p>
     * 
     * @param domainEnabled
     *          Whether the domains are enabled.
     */
    public void resetTracingDomains(boolean domainEnabled);

    /**
     * <p>
     * Enables tracing domains.
     * </p>
     */
    public void enableTracingDomains(List<String> domainNames);
  }

  /**
   * <p>
   * Map containing the destinations.
   * </p>
   * 
   */
  private final Map<String, LoggingDestination> destinations;
  /**
   * <p>
   * Map containing the working destinations.
   * </p>
   * 
   */
  private final Map<ILoggingSource, List<String>> workingDestinations;
  private final IConfigurationValueProvider<LogConfigKey> configValueProvider;
  private final TracingDomainConfig tracingDomainConfig;
  /**
   * Set once in the constructor. The severity and domain setters still check it for null before
   * use.
   */
  private ILegacyLoggingConfiguration llConfig;

  // For log configurator only.
  private static final ILocation location = Logger.getLogger().getLocation(LogConfig.class);

  /**
   * <p>
   * Creates an instance reading its values from the System properties.
   * </p>
   *
   * @param tracingDomainConfig
   *          The tracing domain configuration.
   */
  public LogConfig(final TracingDomainConfig tracingDomainConfig)
  {
    // The provider keeps this Properties object, so each configure call reads the current system
    // properties.
    this(tracingDomainConfig, new PropertiesLogConfigValueProvider(System.getProperties()));
  }

  /**
   * <p>
   * Creates an instance.
   * </p>
   *
   * @param tracingDomainConfig
   *          The tracing domain configuration.
   * @param configValueProvider
   *          The provider of the configuration values.
   */
  public LogConfig(final TracingDomainConfig tracingDomainConfig, IConfigurationValueProvider<LogConfigKey> configValueProvider)
  {
    super();
    // Checked only when assertions are enabled. Otherwise a null provider fails on its first use
    // in configure.
    assert configValueProvider != null : "paramValueProvider must not be null";

    this.configValueProvider = configValueProvider;
    destinations = new HashMap<String, LoggingDestination>();
    workingDestinations = new HashMap<ILoggingSource, List<String>>();
    this.tracingDomainConfig = tracingDomainConfig;
    // The console is registered under "LDC" for every instance. File destinations are added only
    // by configure.
    addLoggingDestination(LoggingDestinationName.CONSOLE.getDestinationName(), Logger.CONSOLE_DESTINATION);
    setLegacyLogConfig(new ILegacyLoggingConfiguration()
    {
      @Override
      public void setLegacyLogLevel(ILocation.LocationSeverity severity)
      {
        Log.setLogLevel(Log.LOGLEVEL[Log.getLevelFromSeverity(severity)]);
      }

      @Override
      public void resetTracingDomains(boolean domainEnabled)
      {
        Log.enableDomains("ALL", domainEnabled);
      }

      @Override
      public void enableTracingDomains(List<String> domainNames)
      {

        // Blank and unrecognised domain names are skipped rather than failing the configuration.
        for (String domainStr : domainNames)
        {
          if (Utilities.isEmpty(domainStr))
          {
            continue;
          }

          CoreTracingDomain domain = CoreTracingDomain.fromString(domainStr);
          if (domain == null)
          {
            continue;
          }

          switch (domain)
          {
            case SQL:
              Log.enableDomains(Log.SQL_DOMAIN.getId(), true);
              break;
            case NET:
              Log.enableDomains(Log.NETWORK_DOMAIN.getId(), true);
              break;
            case MSG:
              Log.enableDomains(Log.NETWORK_DOMAIN.getId(), true);
              break;
            case HB:
              Log.enableDomains(Log.HEARTBEAT_DOMAIN.getId(), true);
              break;
            case AK:
              Log.enableDomains(Log.AUTOKILL_DOMAIN.getId(), true);
              break;
            case BLK:
              Log.enableDomains(Log.BULKLOAD.getId(), true);
              break;
            case CACHE:
              Log.enableDomains(Log.CACHE_DOMAIN.getId(), true);
              break;
            case LOCK:
              Log.enableDomains(Log.LOCK_DOMAIN.getId(), true);
              break;
            case NOTIF:
              Log.enableDomains(Log.NOTIF_DOMAIN.getId(), true);
              Log.enableDomains(Log.NOTIF_DOMAIN_PUBL.getId(), true);
              Log.enableDomains(Log.NOTIF_DOMAIN_STOR.getId(), true);
              break;
            case ADMIN:
              // ADMIN, HCI and WS all enable the same HTTP domain, and CIF and RIF share the
              // billable item domain.
              Log.enableDomains(Log.HTTP_DOMAIN.getId(), true);
              break;
            case HCI:
              Log.enableDomains(Log.HTTP_DOMAIN.getId(), true);
              break;
            case WS:
              Log.enableDomains(Log.HTTP_DOMAIN.getId(), true);
              break;
            case CIF:
              Log.enableDomains(Log.BILLABLE_ITEM.getId(), true);
              break;
            case RIF:
              Log.enableDomains(Log.BILLABLE_ITEM.getId(), true);
              break;
          }

        }
      }

    });
  }

  public final IConfigurationValueProvider<LogConfigKey> getConfigurationValueProvider()
  {
    return configValueProvider;
  }

  @Deprecated
  private final void setLegacyLogConfig(ILegacyLoggingConfiguration llConfig)
  {
    this.llConfig = llConfig;
  }

  public TracingDomainConfig getTracingDomainConfig()
  {
    return tracingDomainConfig;
  }

  /**
   * <p>
   * Configures the logging with the values of the configuration value provider.
   * The given properties are used to resolve the log file names.
   * </p>
   * 
   * @throws Exception
   *           Logging configuration exception.
   */
  public final void configure(final Properties env) throws Exception
  {
    try
    {
      // Unassign the destinations of an earlier configuration.
      for (Map.Entry<ILoggingSource, List<String>> working : workingDestinations.entrySet())
      {
        for (String destination : working.getValue())
        {
          // The lookup is by name in the current map, so this must run before the file
          // destinations below are replaced. Run later, it would unassign the new object and leave
          // the old one attached.
          working.getKey().unassign(getLoggingDestination(destination));
        }
      }
      // Cleared so that the next call unassigns only what this call assigns.
      workingDestinations.clear();

      /*
       * Console logging destination enabled.
       */
      final Boolean isEnabled = configValueProvider.getBoolean(LogConfigKey.LDC_ENABLED);
      // The formatter applies whenever the key is present, even when it is false. An absent key
      // leaves the console disabled further down.
      if (isEnabled != null)
      {

        /*
         * Console logging destination formatter.
         */
        final String consoleFormatter = configValueProvider.getString(LogConfigKey.LDC_FORMATTER);

        if ((Utilities.isEmpty(consoleFormatter) == false))
        {
          // valueOf throws IllegalArgumentException for an unknown name. The catch below then
          // resets logging to defaults.
          getLoggingDestination(LoggingDestinationName.CONSOLE.getDestinationName())
              .setFormatter(LoggingDestination.LoggingFormatter.valueOf(Utilities.stringToUpperCase(consoleFormatter)));
        }

      }

      /*
       * Log file Destination 1.
       */
      addLoggingFileDestination(LoggingDestinationName.FILE1.getDestinationName(), env, LogConfigKey.LDF1_ENABLED, LogConfigKey.LDF1_FILE_NAME, LogConfigKey.LDF1_FILE_SIZE,
          LogConfigKey.LDF1_FILESET_SIZE, LogConfigKey.LDF1_FORMATTER);

      /*
       * Log file Destination 2.
       */
      addLoggingFileDestination(LoggingDestinationName.FILE2.getDestinationName(), env, LogConfigKey.LDF2_ENABLED, LogConfigKey.LDF2_FILE_NAME, LogConfigKey.LDF2_FILE_SIZE,
          LogConfigKey.LDF2_FILESET_SIZE, LogConfigKey.LDF2_FORMATTER);

      /*
       * Log file Destination 3.
       */
      addLoggingFileDestination(LoggingDestinationName.FILE3.getDestinationName(), env, LogConfigKey.LDF3_ENABLED, LogConfigKey.LDF3_FILE_NAME, LogConfigKey.LDF3_FILE_SIZE,
          LogConfigKey.LDF3_FILESET_SIZE, LogConfigKey.LDF3_FORMATTER);

      /*
       * Log file Destination 4.
       */
      addLoggingFileDestination(LoggingDestinationName.FILE4.getDestinationName(), env, LogConfigKey.LDF4_ENABLED, LogConfigKey.LDF4_FILE_NAME, LogConfigKey.LDF4_FILE_SIZE,
          LogConfigKey.LDF4_FILESET_SIZE, LogConfigKey.LDF4_FORMATTER);

      /*
       * Log file Destination 5.
       */
      addLoggingFileDestination(LoggingDestinationName.FILE5.getDestinationName(), env, LogConfigKey.LDF5_ENABLED, LogConfigKey.LDF5_FILE_NAME, LogConfigKey.LDF5_FILE_SIZE,
          LogConfigKey.LDF5_FILESET_SIZE, LogConfigKey.LDF5_FORMATTER);

      /*
       * Location Severity.
       */

      final String lsAppSeverity = configValueProvider.getString(LogConfigKey.LS_APP_SEVERITY);
      final String lsSysSeverity = configValueProvider.getString(LogConfigKey.LS_SYS_SEVERITY);
      final String lsTrcSeverity = configValueProvider.getString(LogConfigKey.LS_TRC_SEVERITY);

      /*
       * Location Destination.
       */

      final String lsAppDest = configValueProvider.getString(LogConfigKey.LS_APP_DESTINATION);
      final String lsSysDest = configValueProvider.getString(LogConfigKey.LS_SYS_DESTINATION);
      final String lsTrcDest = configValueProvider.getString(LogConfigKey.LS_TRC_DESTINATION);

      /*
       * Location Tracing Domain.
       */

      final String lsTrcDomainStr = configValueProvider.getString(LogConfigKey.LS_TRC_DOMAIN);

      /*
       * All configuration are set. Apply all changes to the logging.
       */
      Logger.getLogger().resetConfiguration();

      // setConsoleDestinationEnabled().
      setConsoleDestinationEnabled(isEnabled != null && isEnabled);

      // setSeverities().
      if (Utilities.isEmpty(lsAppSeverity) == false)
      {
        // An unknown name throws here, after the reset. An empty value keeps the default severity
        // that the reset restored.
        setAppSeverity(ICategory.CategorySeverity.valueOf(Utilities.stringToUpperCase(lsAppSeverity)));
      }
      if (Utilities.isEmpty(lsSysSeverity) == false)
      {
        setSysSeverity(ICategory.CategorySeverity.valueOf(Utilities.stringToUpperCase(lsSysSeverity)));
      }
      if (Utilities.isEmpty(lsTrcSeverity) == false)
      {
        // This also moves the legacy log level, through llConfig.
        setTrcSeverity(ILocation.LocationSeverity.valueOf(Utilities.stringToUpperCase(lsTrcSeverity)));
      }

      // assign().
      if (Utilities.isEmpty(lsAppDest) == false)
      {
        // Each call records the destinations that get assigned, so the next configure can undo
        // them.
        assign(Logger.APPLICATIONS, lsAppDest);
      }
      if (Utilities.isEmpty(lsSysDest) == false)
      {
        assign(Logger.SYSTEM, lsSysDest);
      }
      if (Utilities.isEmpty(lsTrcDest) == false)
      {
        assign(Logger.rootLocation, lsTrcDest);
      }

      // setTrcDomain().
      setTrcDomain(lsTrcDomainStr);

    }
    catch (Throwable t)
    {
      // Any Throwable, including Errors and unknown enum names, returns logging to defaults. The
      // cause is kept inside the wrapped Exception.
      Logger.getLogger().resetConfiguration();
      throw new Exception("Logging configuration is invalid. It has been reset to default.", t);
    }
  }

  /**
   * <p>
   * Sets application category severity.
   * </p>
   */
  public final void setAppSeverity(ICategory.CategorySeverity severity)
  {
    Logger.APPLICATIONS.setSeverity(severity);
  }

  /**
   * <p>
   * Sets system category severity.
   * </p>
   */
  public final void setSysSeverity(ICategory.CategorySeverity severity)
  {
    Logger.SYSTEM.setSeverity(severity);
  }

  /**
   * <p>
   * Sets trace location severity.
   * </p>
   */
  public final void setTrcSeverity(ILocation.LocationSeverity severity)
  {
    Logger.rootLocation.setSeverity(severity);
    // Keeps the legacy log level in step with the root location severity.
    if (llConfig != null)
    {
      llConfig.setLegacyLogLevel(severity);
    }
  }

  /**
   * <p>
   * Sets console logging destination enabled.
   * </p>
   */
  public final void setConsoleDestinationEnabled(final boolean isEnabled)
  {
    Logger.getLogger().setConsoleDestinationEnabled(isEnabled);
  }

  /**
   * <p>
   * Sets tracing domains.
   * </p>
   */
  public final void setTrcDomain(String lsTrcDomainStr)
  {
    // A null value disables every tracing domain. Otherwise all domains are disabled first and
    // only the listed ones are enabled, so domains from an earlier call do not stay on.
    List<String> domains = null;
    if (lsTrcDomainStr != null)
    {
      domains = Utilities.parseCSVString(lsTrcDomainStr, ',');

      // do the mapping with container tracing domains
      tracingDomainConfig.resetTracingDomains(false);
      // The same list goes to both the container domains and the legacy domains, and each is reset
      // before it is enabled.
      tracingDomainConfig.enableTracingDomains(domains);

      if (llConfig != null)
      {
        llConfig.resetTracingDomains(false);
        llConfig.enableTracingDomains(domains);
      }
    }
    else
    {
      tracingDomainConfig.resetTracingDomains(false);
      if (llConfig != null)
      {
        llConfig.resetTracingDomains(false);
      }
    }
  }

  /**
   * <p>
   * Initializes all logging facilities.
   * </p>
   * <p>
   * The logging configuration is reset and the core tracing domains are registered.
   * </p>
   */

  public final static LogConfig initLogging()
  {
    // First, we reset all logging facilities so as to ensure we start with a clean base.
    Logger.getLogger().resetConfiguration();
    // tdc is the object held by lc, so domains registered after construction are still visible to
    // it.
    TracingDomainConfig tdc = new TracingDomainConfig();
    LogConfig lc = new LogConfig(tdc);
    tdc.registerTracingDomains(CoreTracingDomain.values());
    return lc;
  }

  /**
   * <p>
   * This method will first initialize all logging facilities by calling method
   * {@link LogConfig#initLogging()}. Then it will configure all logging facilities with
   * the System Properties, using the parameter names described in {@link LogConfig}.
   * </p>
   * <p>
   * A configuration failure is logged and does not propagate.
   * </p>
   * 
   * @see LogConfig
   */
  public final static LogConfig initLoggingWithSystemProperties()
  {
    LogConfig lc = initLogging();

    try
    {
      // A failure is logged and not thrown. lc is returned with the defaults that configure
      // restored.
      lc.configure(System.getProperties());

      if (location.isWritable(ILocation.LocationSeverity.INFO))
      {
        location.info("Logging is successfully configured with system properties.");
      }

    }
    catch (Throwable t)
    {
      // The failure is logged only if this location is writable at the default severity.
      if (location.isWritable(Logger.DEFAULT_LOCATION_SEVERITY_LEVEL))
      {
        location.catching("main()", t);
      }
    }

    return lc;
  }

  /**
   * <p>
   * Adds the specified logging facility destination (console or file based) to the current log
   * configuration. This destination can then be used to assign a log category or location.
   * </p>
   */
  private final void addLoggingDestination(final String identifier, final LoggingDestination ld)
  {
    // Replaces any destination already stored under the same identifier.
    destinations.put(identifier, ld);
  }

  /**
   * <p>
   * Gets the specified logging facility destination (console or file based).
   * </p>
   */
  public final LoggingDestination getLoggingDestination(final String identifier)
  {
    // Null for an unknown identifier, or for a file destination that no configure call has added.
    return destinations.get(identifier);
  }

  /**
   * <p>
   * Assigns the specified logging facility destinations to the specified logging source.
   * </p>
   */
  public final void assign(final ILoggingSource source, final String destinationsCSV)
  {
    // Unknown names and disabled destinations are skipped silently. A name listed twice is
    // assigned and recorded twice.
    for (String destination : Utilities.parseCSVString(destinationsCSV, ','))
    {
      final LoggingDestination ld = getLoggingDestination(destination);
      if (ld != null)
      {
        if (ld.isEnabled())
        {
          source.assign(ld);

          // Only destinations that were actually assigned are recorded, because configure
          // unassigns exactly these.
          List<String> sd = workingDestinations.get(source);
          if (sd == null)
          {
            sd = new ArrayList<String>();
            workingDestinations.put(source, sd);
          }
          sd.add(destination);

        }
      }
    }
  }

  public final List<String> getAssignedDestinations(final ILoggingSource source)
  {
    // Returns the live list, or null when nothing was assigned to the source.
    return workingDestinations.get(source);
  }

  /**
   * <p>
   * <blockquote> Throws logging exceptions back to caller. Only used internally for log
   * configuration. </blockquote>
   * <ul>
   * <li>ld.file.enabled=[true|false]</li>
   * <li>ld.file.name=logfile</li>
   * <li>ld.file.size=max file size</li>
   * <li>ld.file.setsize=max file set size</li>
   * <li>ld.file.formatter=formatter name</li>
   * </ul>
   * </p>
   */
  private final void addLoggingFileDestination(final String identifier, final Properties env, final LogConfigKey enabledParamName, final LogConfigKey fileNameParamName,
      final LogConfigKey fileSizeParamName, final LogConfigKey filesetSizeParamName, final LogConfigKey formatterParamName)
  {
    // An absent enabled key adds nothing, and a destination from an earlier configure stays in the
    // map under this identifier. With enabled=false a destination is still created, but assign
    // skips it.
    final Boolean isEnabled = configValueProvider.getBoolean(enabledParamName);

    if (isEnabled != null)
    {
      final String fileName = configValueProvider.getString(fileNameParamName);

      // An empty or missing name is skipped without error, even when the destination is enabled.
      if (Utilities.isEmpty(fileName) == false)
      {
        final String fileSize = configValueProvider.getString(fileSizeParamName);
        // Null when unset. Non-numeric text throws NumberFormatException from the provider, which
        // fails the whole configure.
        final Integer filesetSize = configValueProvider.getInteger(filesetSizeParamName);

        // Replace System Properties name part of the file name.
        final String realFileName = ContextualString.toString(fileName, env);

        // The destination is registered before its formatter is set. A bad formatter name
        // therefore throws with the new destination already stored under this identifier.
        final LoggingFileDestination ldf = new LoggingFileDestination(isEnabled, realFileName, Utilities.convertStringToBytes(fileSize), filesetSize);
        addLoggingDestination(identifier, ldf);

        final String formatter = configValueProvider.getString(formatterParamName);
        if ((Utilities.isEmpty(formatter) == false))
        {
          ldf.setFormatter(LoggingDestination.LoggingFormatter.valueOf(Utilities.stringToUpperCase(formatter)));
        }

        if (location.isWritable(ILocation.LocationSeverity.DEBUG))
        {
          location.debug("Logging File Destination {0} is successfully configured: Filename={1}, Filesize={2}, Filesetsize={3}, Formatter={4}", identifier, realFileName, fileSize,
              filesetSize, ldf.getFormatter().name());
        }

      }
    }
    else if (location.isWritable(ILocation.LocationSeverity.DEBUG))
    {
      location.debug("Logging File Destination is {0} is disabled.", identifier);
    }
  }

}

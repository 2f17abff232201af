/*
 * Supplies LogConfig's settings from a Properties object. Each LogConfigKey is turned into a
 * dotted property name, such as ld.file1.enabled, through a static table. The raw text found under
 * that name is then converted to the requested type. The Integer, Long, Boolean and Date getters
 * return null when Utilities.isEmpty flags the text, and LogConfig reads that null as an unset
 * option.
 */
package com.cydatro.logging.config;

import com.cydatro.logging.config.LogConfig.LogConfigKey;
import com.cydatro.util.Utilities;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesLogConfigValueProvider implements IConfigurationValueProvider<LogConfigKey> {

	/**
	 * Kept by reference and read on every call, so entries changed after construction, such as
	 * System properties, affect later lookups.
	 */
	private final Properties props;

	public PropertiesLogConfigValueProvider(Properties props) {
		this.props = props;
	}

	@Override
	public Integer getInteger(LogConfigKey name) {
		// Non-numeric text such as "5x" makes Integer.valueOf throw NumberFormatException;
		// LogConfig.configure catches it and resets the logging configuration.
		String value = this.props.getProperty(getPropertyName(name));
		if (Utilities.isEmpty(value) == false)
			return Integer.valueOf(value);
		else
			return null;
	}

	@Override
	public Long getLong(LogConfigKey name) {
		String value = this.props.getProperty(getPropertyName(name));
		if (Utilities.isEmpty(value) == false)
			return Long.valueOf(value);
		else
			return null;
	}

	@Override
	public Boolean getBoolean(LogConfigKey name) {
		String value = this.props.getProperty(getPropertyName(name));
		if (Utilities.isEmpty(value) == false) {
			// Boolean.valueOf yields true only for "true", ignoring case, so other text such as
			// "yes" gives false rather than null; the destination is still set up, only disabled.
			return Boolean.valueOf(value);
		} else {
			return null;
		}
	}

	@Override
	public Date getDate(LogConfigKey name) {
		String value = this.props.getProperty(getPropertyName(name));
		if (Utilities.isEmpty(value) == false)
			try {
				// A malformed date is turned into null, the same result as an unset key, so
				// callers cannot tell the two apart.
				return Utilities.ISO_8601_DATE_FORMAT.parse(value);
			} catch (ParseException e) {
				return null;
			}
		else
			return null;
	}

	@Override
	public String getString(LogConfigKey name) {
		// Unlike the typed getters, an empty value comes back as "" rather than null, so callers
		// check it with Utilities.isEmpty.
		return this.props.getProperty(getPropertyName(name));
	}

	private final String getPropertyName(LogConfigKey logConfigKeyName) {
		// Every LogConfigKey has an entry in paramNames, so a new key must be added there too, or
		// its lookup uses a null property name.
		return paramNames.get(logConfigKeyName);
	}

	/**
	 * Declared before the static block so the map exists when the block fills it; afterwards it is
	 * only read.
	 */
	private static final Map<LogConfigKey, String> paramNames = new HashMap<LogConfigKey, String>();

	static {
		paramNames.put(LogConfigKey.LS_APP_SEVERITY, "ls.app.severity");
		paramNames.put(LogConfigKey.LS_SYS_SEVERITY, "ls.sys.severity");
		paramNames.put(LogConfigKey.LS_TRC_SEVERITY, "ls.trc.severity");
		paramNames.put(LogConfigKey.LS_APP_DESTINATION, "ls.app.destination");
		paramNames.put(LogConfigKey.LS_SYS_DESTINATION, "ls.sys.destination");
		paramNames.put(LogConfigKey.LS_TRC_DESTINATION, "ls.trc.destination");
		paramNames.put(LogConfigKey.LS_TRC_DOMAIN, "ls.trc.domain");
		paramNames.put(LogConfigKey.LDC_ENABLED, "ld.console.enabled");
		paramNames.put(LogConfigKey.LDC_FORMATTER, "ld.console.formatter");
		paramNames.put(LogConfigKey.LDF1_ENABLED, "ld.file1.enabled");
		paramNames.put(LogConfigKey.LDF1_FILE_NAME, "ld.file1.name");
		paramNames.put(LogConfigKey.LDF1_FILE_SIZE, "ld.file1.size");
		paramNames.put(LogConfigKey.LDF1_FILESET_SIZE, "ld.file1.setsize");
		paramNames.put(LogConfigKey.LDF1_FORMATTER, "ld.file1.formatter");
		paramNames.put(LogConfigKey.LDF2_ENABLED, "ld.file2.enabled");
		paramNames.put(LogConfigKey.LDF2_FILE_NAME, "ld.file2.name");
		paramNames.put(LogConfigKey.LDF2_FILE_SIZE, "ld.file2.size");
		paramNames.put(LogConfigKey.LDF2_FILESET_SIZE, "ld.file2.setsize");
		paramNames.put(LogConfigKey.LDF2_FORMATTER, "ld.file2.formatter");
		paramNames.put(LogConfigKey.LDF3_ENABLED, "ld.file3.enabled");
		paramNames.put(LogConfigKey.LDF3_FILE_NAME, "ld.file3.name");
		paramNames.put(LogConfigKey.LDF3_FILE_SIZE, "ld.file3.size");
		paramNames.put(LogConfigKey.LDF3_FILESET_SIZE, "ld.file3.setsize");
		paramNames.put(LogConfigKey.LDF3_FORMATTER, "ld.file3.formatter");
		paramNames.put(LogConfigKey.LDF4_ENABLED, "ld.file4.enabled");
		paramNames.put(LogConfigKey.LDF4_FILE_NAME, "ld.file4.name");
		paramNames.put(LogConfigKey.LDF4_FILE_SIZE, "ld.file4.size");
		paramNames.put(LogConfigKey.LDF4_FILESET_SIZE, "ld.file4.setsize");
		paramNames.put(LogConfigKey.LDF4_FORMATTER, "ld.file4.formatter");
		paramNames.put(LogConfigKey.LDF5_ENABLED, "ld.file5.enabled");
		paramNames.put(LogConfigKey.LDF5_FILE_NAME, "ld.file5.name");
		paramNames.put(LogConfigKey.LDF5_FILE_SIZE, "ld.file5.size");
		paramNames.put(LogConfigKey.LDF5_FILESET_SIZE, "ld.file5.setsize");
		paramNames.put(LogConfigKey.LDF5_FORMATTER, "ld.file5.formatter");
	}

}

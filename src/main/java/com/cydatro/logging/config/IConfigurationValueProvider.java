/*
 * Declares typed getters that look up a configuration value by a generic key; LogConfig treats a
 * null result as unset.
 */
package com.cydatro.logging.config;

import java.util.Date;

public interface IConfigurationValueProvider<ConfigurationKeyType> {

	public Integer getInteger(ConfigurationKeyType name);

	public Long getLong(ConfigurationKeyType name);

	public Boolean getBoolean(ConfigurationKeyType name);

	public Date getDate(ConfigurationKeyType name);

	public String getString(ConfigurationKeyType name);
	
}

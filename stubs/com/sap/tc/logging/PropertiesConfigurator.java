// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Configures locations and categories from properties, in this syntax:
 * 
 * <pre>
 * NAME.severity = DEBUG|PATH|INFO|WARNING|ERROR|FATAL
 * NAME.logs     = console|file:PATH[, ...]
 * </pre>
 * 
 * where NAME is <code>root</code> for the root location, a dotted location
 * name, or a category path that starts with <code>/</code>. The logs are
 * added to those that the controller has; a file log uses the
 * {@link ListFormatter} and has no size limit. An unknown severity or kind of
 * log is an IllegalArgumentException, a file that cannot be opened an
 * IOException. Other keys are left alone.
 */
public class PropertiesConfigurator {

	private final Properties properties;

	public PropertiesConfigurator(Properties properties) {
		this.properties = properties;
	}

	public void initConfigure() throws IOException {
		Map<String, Log> files = new HashMap<String, Log>();
		for (String key : properties.stringPropertyNames()) {
			int dot = key.lastIndexOf('.');
			String attribute = key.substring(dot + 1);
			if (dot < 0 || !(attribute.equals("severity") || attribute.equals("logs"))) {
				continue;
			}
			String name = key.substring(0, dot);
			LogController lc = name.equals("root") ? Location.getRoot() : name.startsWith("/") ? Category.getCategory(name) : Location.getLocation(name);
			String value = properties.getProperty(key).trim();
			if (attribute.equals("severity")) {
				lc.setEffectiveSeverity(Formatter.severity(value));
			} else {
				for (String log : value.split(",")) {
					lc.addLog(log(log.trim(), files));
				}
			}
		}
	}

	private static Log log(String log, Map<String, Log> files) throws IOException {
		if (log.equals("console")) {
			return new ConsoleLog();
		}
		if (!log.startsWith("file:")) {
			throw new IllegalArgumentException("Unknown kind of log: " + log);
		}
		String path = log.substring("file:".length());
		if (!files.containsKey(path)) {
			new FileOutputStream(path, true).close();
			files.put(path, new FileLog(path, 0, 1));
		}
		return files.get(path);
	}
}

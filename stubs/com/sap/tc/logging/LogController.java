// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging;

import com.sap.tc.logging.interfaces.IRPPublisher;
import com.sap.tc.logging.interfaces.ISATChecker;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Function;

/**
 * A named source of records in a tree: a record goes to the logs of its
 * controller and of every ancestor, each log once.
 */
public abstract class LogController {

	private static final Map<String, LogController> controllers = new HashMap<String, LogController>();
	static volatile ISATChecker activityTracking;

	private final String name;
	LogController parent;
	private int severity = -1;
	private final Set<Log> logs = new CopyOnWriteArraySet<Log>();

	LogController(String name) {
		this.name = name;
	}

	/**
	 * @return the controller of the name under the root, made with its parents
	 *         (the name cut at its last separator) if it does not exist yet.
	 */
	@SuppressWarnings("unchecked")
	static synchronized <T extends LogController> T find(T root, char separator, String name, Function<String, T> make) {
		if (name.equals(root.getName())) {
			return root;
		}
		T lc = (T) controllers.get(name);
		if (lc == null) {
			int end = name.lastIndexOf(separator);
			lc = make.apply(name);
			lc.parent = end <= 0 ? root : find(root, separator, name.substring(0, end), make);
			controllers.put(name, lc);
		}
		return lc;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the severity of this controller, else its parent's; nothing is
	 *         writable where none is set.
	 */
	public int getEffectiveSeverity() {
		if (severity >= 0) {
			return severity;
		}
		return parent == null ? Integer.MAX_VALUE : parent.getEffectiveSeverity();
	}

	public void setEffectiveSeverity(int severity) {
		this.severity = severity;
	}

	public void addLog(Log log) {
		logs.add(log);
	}

	public void removeLog(Log log) {
		logs.remove(log);
	}

	public void removeLogs() {
		logs.clear();
	}

	public static void setActivityTracking(ISATChecker checker) {
		activityTracking = checker;
	}

	/**
	 * Writes a record of this controller, its runtime properties set by the
	 * registered publisher.
	 */
	void log(int severity, String locName, Object msgCode, String msgClear, Object[] args, String csnComponent) {
		LogRecord record = new LogRecord(this, locName, Thread.currentThread(), severity, null, 0, msgCode, null, msgClear, null, csnComponent);
		record.setArgObjs(args);
		IRPPublisher publisher = LoggingManager.publisher;
		if (publisher != null) {
			publisher.reInitProperties(record);
		}
		Set<Log> targets = new LinkedHashSet<Log>();
		for (LogController lc = this; lc != null; lc = lc.parent) {
			targets.addAll(lc.logs);
		}
		for (Log log : targets) {
			log.write(record);
		}
	}
}

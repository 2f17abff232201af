// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging;

import com.sap.tc.logging.interfaces.IRPRecord;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A record: its source, time, severity, message and runtime properties.
 */
public class LogRecord implements IRPRecord {

	Date time = new Date();
	String sourceName;
	String locName;
	String threadName;
	String csnComponent;
	Object msgCode;
	String user;
	String session;
	String dsrTransactionId;
	String dsrUser;
	String dsrRootContextId;
	String dsrConnection;
	Integer dsrCounter;
	private final int severity;
	private final String msgClear;
	private List<Object> argObjs;

	public LogRecord(LogController source, String locName, Thread thr, int severity, String[] relatives, int msgType, Object msgCode,
			String resourceBundleName, String msgClear, String[] args, String csnComponent) {
		this.sourceName = source == null ? null : source.getName();
		this.locName = locName;
		this.threadName = thr == null ? null : thr.getName();
		this.severity = severity;
		this.msgCode = msgCode;
		this.msgClear = msgClear;
		this.csnComponent = csnComponent;
		setArgObjs(args);
	}

	void setArgObjs(Object[] args) {
		argObjs = args == null || args.length == 0 ? null : Arrays.asList(args);
	}

	/**
	 * @return the message text: a pattern when the record has arguments.
	 */
	public String getMsgClear() {
		return msgClear;
	}

	/**
	 * @return the arguments as strings, or null when the record has none.
	 */
	public List<String> getArgs() {
		if (argObjs == null) {
			return null;
		}
		List<String> args = new ArrayList<String>();
		for (Object arg : argObjs) {
			args.add(String.valueOf(arg));
		}
		return args;
	}

	public List<Object> getArgObjs() {
		return argObjs;
	}

	/**
	 * @return the message text formatted with the arguments.
	 */
	public String getMessage() {
		return format(msgClear, argObjs == null ? null : argObjs.toArray());
	}

	static String format(String pattern, Object[] args) {
		if (args == null || args.length == 0) {
			return pattern;
		}
		try {
			return MessageFormat.format(pattern, args);
		} catch (IllegalArgumentException e) {
			return pattern;
		}
	}

	public Date getTime() {
		return time;
	}

	public int getSeverity() {
		return severity;
	}

	@Override
	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public void setSession(String session) {
		this.session = session;
	}

	@Override
	public void setDSRTransactionID(String transactionId) {
		this.dsrTransactionId = transactionId;
	}

	@Override
	public void setDsrUser(String dsrUser) {
		this.dsrUser = dsrUser;
	}

	@Override
	public void setDSRRootContextID(String rootContextId) {
		this.dsrRootContextId = rootContextId;
	}

	@Override
	public void setDSRConnection(String connection) {
		this.dsrConnection = connection;
	}

	@Override
	public void setDSRCounter(int counter) {
		this.dsrCounter = counter;
	}
}

// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging;

/**
 * A message text: a java.text.MessageFormat pattern when arguments come.
 */
public class MsgObject {

	private final String text;

	public MsgObject(String msgCode, String text) {
		this.text = text;
	}

	String getText() {
		return text;
	}
}

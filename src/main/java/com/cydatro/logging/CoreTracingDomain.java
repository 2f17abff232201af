package com.cydatro.logging;

import com.cydatro.util.Utilities;

/**
 * <p>
 * Built-in logging trace domains for CydaTro core components.
 * </p>
 */
public enum CoreTracingDomain implements ITracingDomain {

	SQL("SQL"),
	NET("NET"),
	MSG("MSG"),
	HB("HB"),
	AK("AK"),
	BLK("BLK"),
	CACHE("CACHE"),
	LOCK("LOCK"),
	NOTIF("NOTIF"),
	ADMIN("ADMIN"),
	HCI("HCI"),
	WS("WS"),
	CIF("CIF"),
	RIF("RIF"),
	/**
	 * This constant's name differs from its pretty name; fromString and getName use "SLDDS", so
	 * the string "SLDDataSupplier" does not resolve to this domain.
	 */
	SLDDataSupplier("SLDDS"),
	JCO("JCO");

	private final String prettyName;

	/**
	 * Each constant is a single shared instance, so enabling a domain affects every user of it in
	 * the process.
	 */
	private boolean isEnabled;

	CoreTracingDomain(String prettyName) {
		this.prettyName = prettyName;
		this.isEnabled = false;
	}

	@Override
	public final boolean isEnabled() {
		return this.isEnabled;
	}

	@Override
	public final void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	@Override
	public String getName() {
		return this.prettyName;
	}

	/**
	 * Returns the tracing domain with name <code>tracingDomainStr</code>.
	 * 
	 * @param tracingDomainStr String representation of a tracing domain name.
	 * @return The tracing domain with name <code>tracingDomainStr</code>. If
	 *         <code>tracingDomainStr</code> does not denote any core tracing
	 *         domain, return <code>null</code>.
	 */
	public static final CoreTracingDomain fromString(String tracingDomainStr) {
		// A null or empty name returns null without scanning the constants.
		if (! Utilities.isEmpty(tracingDomainStr)) {
			for (CoreTracingDomain domain : CoreTracingDomain.values()) {
				if (Utilities.equalsString(domain.getName(), tracingDomainStr)) {
					return domain;
				}
			}
		}
		return null;
	}

}

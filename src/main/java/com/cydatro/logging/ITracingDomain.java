package com.cydatro.logging;

/**
 * <p>
 * The interface of tracing domains. Each tracing domain can be enabled or disabled.
 * </p>
 */
public interface ITracingDomain {

	/**
	 * Tests whether this TracingDomain is enabled.
	 * 
	 * @return <code>true</code> if, and only if, this {@link ITracingDomain} is enabled. Return <code>false</code> else.
	 */
	boolean isEnabled();

	/**
	 * Enables or disables this TracingDomain.
	 * 
	 * @param isEnabled If <code>true</code>, enable this {@link ITracingDomain}, else disable it.
	 */
	void setEnabled(boolean isEnabled);

	/**
	 * Gets the name of this tracing domain.
	 * 
	 * @return The name of this tracing domain.
	 */
	String getName();

}

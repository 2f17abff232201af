// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging.interfaces;

/**
 * Chooses the records that a reader gives back.
 */
public interface IFilter {
	boolean setEnableFilter(boolean enable);

	boolean isFilterEnabled();

	boolean beRead(byte[] record);
}

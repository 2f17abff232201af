// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging.interfaces;

/**
 * The runtime properties of a record.
 */
public interface IRPRecord {
	void setUser(String user);

	void setSession(String session);

	void setDSRTransactionID(String transactionId);

	void setDsrUser(String dsrUser);

	void setDSRRootContextID(String rootContextId);

	void setDSRConnection(String connection);

	void setDSRCounter(int counter);
}

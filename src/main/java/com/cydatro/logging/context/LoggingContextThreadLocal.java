package com.cydatro.logging.context;

import com.cydatro.util.Utilities;
import com.sap.tc.logging.interfaces.IRPPublisher;
import com.sap.tc.logging.interfaces.IRPRecord;
import com.sap.tc.logging.interfaces.ISATChecker;

/**
 * Holds a LoggingContext per thread.
 * This kind of variable allows to have a memory space specific
 * to each thread. It allows to share information among different
 * objects without passing arguments to them.
 *
 */
public class LoggingContextThreadLocal {

	/**
	 * Plain, unsynchronized fields; each instance is reached only through the current thread's
	 * slot in userThreadLocal.
	 */
	public static final class LoggingContext implements IRPPublisher, ISATChecker {

		/**
		 * Object user
		 */
		private String userId = null;

		/**
		 * Object session
		 */
		private String sessionId = null;

		/**
		 * Object Domain Specific Resource Transaction ID
		 * The transaction ID retrieved for the DSR request
		 */
		private String DSRTransactionID = null;

		/**
		 * Object Domain Specific Object Root context ID
		 */
		private String DSRRootContextID = null;

		/**
		 * DSR User
		 */
		private String DSRUser = null;

		/**
		 * DSR Connection
		 */
		private String DSRConnection = null;

		/**
		 * DSR Counter, only published when not negative
		 */
		private int DSRCounter = -1;

		/*
		 * Check if the activity is on an enabled activity category
		 */
		private ILoggingContextSATChecker activityTracking = null;

		/**
		 * Get the User Id
		 * @return the user id
		 */
		public final String getUserId() {
			return userId;
		}

		/**
		 * Set the User Id
		 * @param userId
		 */
		public final void setUserId(final String userId) {
			this.userId = userId;
		}

		/**
		 * Get the Session Id
		 * @return the session id
		 */
		public String getSessionId() {
			return sessionId;
		}

		/**
		 * Set the Session Id
		 * @param sessionId
		 */
		public void setSessionId(final String sessionId) {
			this.sessionId = sessionId;
		}

		/**
		 * Implementation of IRPPublisher
		 */
		@Override
		public IRPRecord reInitProperties(final IRPRecord _rpRecord) {
			// An empty user id is published as "<system>".
			if ( Utilities.isEmpty(getUserId()) ) {
				_rpRecord.setUser("<system>");
			}
			else {
				_rpRecord.setUser(getUserId());
			}
			// Session is always written, even when null. The DSR fields below are written only
			// when non-empty, so the record keeps its own values otherwise.
			_rpRecord.setSession(getSessionId());
			if (!Utilities.isEmpty(getDSRTransactionID())) {
				_rpRecord.setDSRTransactionID(getDSRTransactionID());
			}
			if (!Utilities.isEmpty(getDSRUser())) {
				_rpRecord.setDsrUser(getDSRUser());
			}
			if (!Utilities.isEmpty(getDSRRootContextID())) {
				_rpRecord.setDSRRootContextID(getDSRRootContextID());
			}
			if (!Utilities.isEmpty(getDSRConnection())) {
				_rpRecord.setDSRConnection(getDSRConnection());
			}
			// -1 is the unset marker; 0 is published.
			if (getDSRCounter() >= 0) {
				_rpRecord.setDSRCounter(getDSRCounter());
			}
			return _rpRecord;
		}

		@Override
		public boolean isActivity(final String _filterItem) {
			// Without a checker, no activity is tracked.
			if (activityTracking != null) {
				return activityTracking.isActivity(_filterItem);
			} else {
				// The SAT is not set
				return false;
			}
		}

		@Override
		public boolean isActivity(final String _filterItem, final int _severity) {
			if (activityTracking != null) {
				return activityTracking.isActivity(_filterItem, _severity);
			} else {
				// The SAT is not set
				return false;
			}
		}

		public ILoggingContextSATChecker getActivityTracking() {
			return activityTracking;
		}

		public void setActivityTracking(final ILoggingContextSATChecker activityTracking) {
			this.activityTracking = activityTracking;
		}

		public String getDSRTransactionID() {
			return DSRTransactionID;
		}

		public void setDSRTransactionID(final String transaction) {
			this.DSRTransactionID = transaction;
		}

		public String getDSRUser() {
			return DSRUser;
		}

		public void setDSRUser(final String DSRUser) {
			this.DSRUser = DSRUser;
		}

		public String getDSRRootContextID() {
			return DSRRootContextID;
		}

		public void setDSRRootContextID(final String DSRRootContextID) {
			this.DSRRootContextID = DSRRootContextID;
		}

		public String getDSRConnection() {
			return DSRConnection;
		}

		public void setDSRConnection(final String DSRConnection) {
			this.DSRConnection = DSRConnection;
		}

		public int getDSRCounter() {
			return DSRCounter;
		}

		public void setDSRCounter(final int DSRCounter) {
			this.DSRCounter = DSRCounter;
		}
	}

	/**
	 * A per thread shared data store for a LoggingContext
	 */
    private static final ThreadLocal<LoggingContext> userThreadLocal = new ThreadLocal<LoggingContext>();

    /**
     * Returns ALWAYS non null LoggingContext
     * Do not return null to avoid problems in this mechanism
     * @return a non-null LoggingContext
     */
    public static final LoggingContext getLoggingContext() {
    	// Creates and stores a context on the first call per thread, so the result is never null.
    	final LoggingContext lc = userThreadLocal.get();

        if (lc != null) {
        	return lc;
        }

        return set(new LoggingContext());
    }

    /**
     * Replaces the LoggingContext of the current thread with a new one
	 * @return the new non-null LoggingContext
     */
    public static final LoggingContext getNewLoggingContext() {
    	// Values set earlier on this thread are dropped with the old context.
    	return set(new LoggingContext());
    }

    public static final void unsetLoggingContext() {
    	// Without this, a reused thread would keep the previous context's user, session and DSR
    	// values. The next getLoggingContext then starts fresh.
    	userThreadLocal.remove();
    }

    /**
     * Returns its argument so callers can store and return in one step.
     */
    private static final LoggingContext set(final LoggingContext lc) {
    	userThreadLocal.set(lc);

        return lc;
    }
}

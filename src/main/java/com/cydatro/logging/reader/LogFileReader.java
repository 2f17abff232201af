package com.cydatro.logging.reader;

import com.sap.tc.logging.LogRecord;
import com.sap.tc.logging.exceptions.DataException;
import com.sap.tc.logging.exceptions.FileDataException;
import com.sap.tc.logging.exceptions.OpenException;
import com.sap.tc.logging.interfaces.IFilter;
import com.sap.tc.logging.interfaces.ILoggingResultSet;
import com.sap.tc.logging.reader.FileReadLog;

/**
 * The purpose of this class is to read specific log file
 */
public class LogFileReader {

	/**
	 * Reader of the log file
	 */
	final private FileReadLog fileReadLog;
	
	/**
	 * Constructor
	 * @param _fileName
	 * @throws LogReadFailureException 
	 */
	public LogFileReader(String _fileName) throws LogReadFailureException {
		/**
		 * Open the logs file
		 */
		try {
			// Only FileDataException is wrapped here.
			fileReadLog = new FileReadLog(_fileName);
		} catch (FileDataException e1) {
			throw new LogReadFailureException(e1.getMessage(), e1);
		}

		/**
		 * Filter that accepts every record
		 */
		fileReadLog.addFilter(new IFilter() {
			@Override
			public boolean setEnableFilter(boolean enable) {
				// Echoes the argument without storing it; isFilterEnabled stays true.
				return enable;
			}
			@Override
			public boolean isFilterEnabled() {
				return true;
			}
			@Override
			public boolean beRead(byte[] record) {
				return true;
			}
		});
	}
	
	/**
	 * Access to the latest traces of this run
	 * @param nbTraces 
	 * The number of traces to read
	 * @return the formatted traces, oldest first
	 * @throws LogReadFailureException 
	 */
    public final String[] readLastLogs(final int nbTraces)
    	throws LogReadFailureException {
		try {
			// Order matters: open, then seek to the end of the latest file, then read backwards
			// from there.
			fileReadLog.moveToEOFS();
			fileReadLog.open();
			fileReadLog.seek(fileReadLog.getFileLatest().length());
			ILoggingResultSet result = fileReadLog.readPrevious(nbTraces);
			final String[] traces = new String[result.getSize()];
			// Results arrive newest first, and the loop reverses them. With 3 results, index 2
			// goes to traces[0] and index 0 goes to traces[2].
			for(int i = result.getSize()-1; i >= 0; i--){
				LogRecord lr = (LogRecord)result.getResults().get(i);
				traces[result.getSize() - 1 - i] = fileReadLog.getFormatter().format(lr);
			}
			return traces;
		} catch (FileDataException e1) {
			throw new LogReadFailureException(e1.getMessage(), e1);
		} catch (DataException e) {
			throw new LogReadFailureException(e.getMessage(), e);
		} catch (OpenException e) {
			throw new LogReadFailureException(e.getMessage(), e);
		}
    }
}

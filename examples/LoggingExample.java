/*
 * Sets system properties that turn on a console destination and a file destination in the
 * temporary directory, holding up to 1MB per file in a set of 3 files, and sends the trc and app
 * settings to both. It then applies them through LogConfig. One record each is written through a
 * class location, the APPLICATIONS category and the legacy Log, and the last three records are
 * read back from the file and printed.
 */
import com.cydatro.logging.ILocation;
import com.cydatro.logging.Logger;
import com.cydatro.logging.config.LogConfig;
import com.cydatro.logging.reader.LogFileReader;
import com.cydatro.util.Log;

/**
 * Configures the logging from system properties, writes through a location,
 * a category and the legacy Log, then reads the last records of the file.
 */
@SuppressWarnings("deprecation")
public class LoggingExample {

	public static void main(String[] args) throws Exception {
		System.setProperty("ld.console.enabled", "true");
		System.setProperty("ld.console.formatter", "cydatro");
		System.setProperty("ld.file1.enabled", "true");
		System.setProperty("ld.file1.name", "${java.io.tmpdir}/cydatro-example.log");
		System.setProperty("ld.file1.size", "1MB");
		System.setProperty("ld.file1.setsize", "3");
		System.setProperty("ld.file1.formatter", "list");
		System.setProperty("ls.trc.severity", "info");
		System.setProperty("ls.trc.destination", "LDC, LDF1");
		System.setProperty("ls.app.destination", "LDC, LDF1");
		// Must come after the properties above are set, since this is the call that reads them.
		LogConfig.initLoggingWithSystemProperties();
		Log.setServerName("example-server");

		ILocation location = Logger.getLogger().getLocation(LoggingExample.class);
		location.info("Copied {0} files", 3);
		Logger.APPLICATIONS.warning("EX-1", "Quota of {0} at {1}%", "alice", 95);
		Log.inform("Legacy message");

		// Rebuilds the path given in ld.file1.name, with the temporary directory filled in by
		// hand.
		String file = System.getProperty("java.io.tmpdir") + "/cydatro-example.log";
		System.out.println("Last records of " + file + ":");
		for (String record : new LogFileReader(file).readLastLogs(3)) {
			System.out.print(record);
		}
	}
}

/*
 * Tests LogConfig, TracingDomainConfig and PropertiesLogConfigValueProvider. logConfig builds a
 * LogConfig over given properties with every core tracing domain registered. configure creates the
 * ld.* destinations, resolves ${...} references against the properties it is passed, assigns
 * destinations and severities from the ls.* keys, and enables tracing domains along with the
 * matching legacy Log domains. Other tests cover locations bound to a domain, unregistered
 * domains, configuring twice, bad values that reset the logging, mapped domain names, and the
 * value provider's type conversions.
 */
package com.cydatro.logging.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.cydatro.logging.CoreTracingDomain;
import com.cydatro.logging.ILocation;
import com.cydatro.logging.ILocation.LocationSeverity;
import com.cydatro.logging.ITracingDomain;
import com.cydatro.logging.Logger;
import com.cydatro.logging.LoggingDestination.LoggingFormatter;
import com.cydatro.logging.LoggingFileDestination;
import com.cydatro.logging.FileDestinations;
import com.cydatro.util.Log;

public class LogConfigTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static LogConfig logConfig(Properties properties) {
		// Domains must be registered before they can be enabled by name; an unregistered name such
		// as JCO in the mapping test is ignored.
		TracingDomainConfig tdc = new TracingDomainConfig();
		tdc.registerTracingDomains(CoreTracingDomain.values());
		return new LogConfig(tdc, new PropertiesLogConfigValueProvider(properties));
	}

	@Test
	public void domainLocationIsWritableOnlyWhileItsDomainIsEnabled() throws Exception {
		LogConfig lc = LogConfig.initLogging();
		ILocation sldds = Logger.getLogger().getLocation(CoreTracingDomain.SLDDataSupplier, LogConfigTest.class);
		ILocation sql = Logger.getLogger().getLocation(CoreTracingDomain.SQL, LogConfigTest.class);
		// A location bound to a tracing domain is not writable even at ERROR until its domain is
		// enabled.
		assertFalse(sldds.isWritable(LocationSeverity.ERROR));
		lc.setTrcDomain("SLDDS");
		assertTrue(sldds.isWritable(LocationSeverity.ERROR));
		assertFalse(sql.isWritable(LocationSeverity.ERROR));
		// setTrcDomain replaces the enabled domain rather than adding one, so enabling SQL turns
		// SLDDS off again.
		lc.setTrcDomain("SQL");
		assertFalse(sldds.isWritable(LocationSeverity.ERROR));
		assertTrue(sql.isWritable(LocationSeverity.ERROR));
	}

	@Test
	public void unregisteredDomainGivesAPlainLocationAndAWarning() throws Exception {
		LogConfig.initLogging();
		LoggingFileDestination destination = FileDestinations.create(folder, LoggingFormatter.LIST);
		Logger.rootLocation.assign(destination);
		Logger.rootLocation.setSeverity(LocationSeverity.WARNING);
		// Domain never registered; its own isEnabled returns false, yet the location is writable,
		// so the domain of an unregistered location is not consulted.
		ITracingDomain unknown = new ITracingDomain() {
			public boolean isEnabled() {
				return false;
			}

			public void setEnabled(boolean isEnabled) {
			}

			public String getName() {
				return "UNKNOWN";
			}
		};
		assertTrue(Logger.getLogger().getLocation(unknown, LogConfigTest.class).isWritable(LocationSeverity.ERROR));
		// The warning is written under the Logger class's location name, which is why the root
		// threshold is lowered to WARNING first.
		assertTrue(FileDestinations.text(destination).contains("#WARNING#com.cydatro.logging.Logger#"));
		assertTrue(FileDestinations.text(destination).contains("Tracing domain UNKNOWN is not registered."));
	}

	@Test
	public void configureAssignsTheConfiguredDestinationsAndDomains() throws Exception {
		Properties properties = new Properties();
		properties.setProperty("ld.console.enabled", "true");
		properties.setProperty("ld.console.formatter", "cydatro");
		properties.setProperty("ld.file1.enabled", "true");
		// ${log.dir} is not set in these properties; it is resolved from the env properties passed
		// to configure, as the file name assertion shows.
		properties.setProperty("ld.file1.name", "${log.dir}/trace.log");
		properties.setProperty("ld.file1.size", "1MB");
		properties.setProperty("ld.file1.setsize", "2");
		properties.setProperty("ls.trc.severity", "info");
		properties.setProperty("ls.trc.destination", "LDC, LDF1");
		properties.setProperty("ls.sys.severity", "warning");
		properties.setProperty("ls.sys.destination", "LDF1");
		// Enabling SQL and NOTIF also turns on the legacy Log domains with those ids, which the
		// listeners below record.
		properties.setProperty("ls.trc.domain", "SQL,NOTIF");
		Properties env = new Properties();
		env.setProperty("log.dir", folder.getRoot().getPath());
		final List<String> enabledLegacyDomains = new ArrayList<String>();
		// Each listener records its domain's id and new state. HTTP is expected to stay silent,
		// while NOTIF is expected to bring NOTIF_PUBL and NOTIF_STOR with it.
		for (final Log.Domain domain : Arrays.asList(Log.SQL_DOMAIN, Log.NOTIF_DOMAIN, Log.NOTIF_DOMAIN_PUBL, Log.NOTIF_DOMAIN_STOR, Log.HTTP_DOMAIN)) {
			domain.setListener(new Log.Domain.Listener() {
				public void handle(boolean enabled) {
					enabledLegacyDomains.add(domain.getId() + "=" + enabled);
				}
			});
		}
		LogConfig lc = logConfig(properties);
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		// Output to System.out is captured so the console destination's text can be checked, and
		// the finally block restores the original stream.
		System.setOut(new PrintStream(console, true));
		try {
			lc.configure(env);
			Logger.getLogger().getLocation(LogConfigTest.class).info("Trace record");
			Logger.getLogger().getLocation(LogConfigTest.class).debug("Debug record");
			// SYS_NETWORK takes the warning severity from ls.sys, so this record reaches LDF1 and
			// the info record below does not.
			Logger.SYS_NETWORK.warning("MSG1", "System record");
			Logger.SYS_NETWORK.info("MSG2", "System info");
		} finally {
			System.setOut(out);
		}

		LoggingFileDestination file1 = (LoggingFileDestination) lc.getLoggingDestination("LDF1");
		assertEquals(new File(folder.getRoot(), "trace.log").getPath(), file1.getFileName());
		// 1MB is read as 1024 × 1024 bytes.
		assertEquals(1024 * 1024, file1.getFileSize());
		assertEquals(2, file1.getFilesetSize());
		String text = FileDestinations.text(file1);
		assertTrue(text, text.contains("Trace record") && text.contains("System record"));
		assertFalse(text, text.contains("Debug record") || text.contains("System info"));
		assertTrue(console.toString(), console.toString().contains(" - INFORM - Trace record"));
		// The ls.trc destinations are assigned to the root location and are reported by id, in the
		// order configured.
		assertEquals(Arrays.asList("LDC", "LDF1"), lc.getAssignedDestinations(Logger.rootLocation));
		// The enabled domain names come back in name order, not in the order configured.
		assertEquals(Arrays.asList("NOTIF", "SQL"), new ArrayList<String>(lc.getTracingDomainConfig().getEnabledTracingDomainNames()));
		assertEquals(Arrays.asList("SQL=true", "NOTIF=true", "NOTIF_PUBL=true", "NOTIF_STOR=true"), enabledLegacyDomains);
		// Setting the trc severity to info also sets the legacy Log level, which reports itself as
		// INFORM.
		assertEquals("INFORM", Log.getLogLevelString());
	}

	@Test
	public void configuringAgainReplacesTheAssignedDestinations() throws Exception {
		Properties properties = new Properties();
		properties.setProperty("ld.file1.enabled", "true");
		properties.setProperty("ld.file1.name", folder.newFile().getPath());
		properties.setProperty("ld.file1.size", "1MB");
		properties.setProperty("ld.file1.setsize", "1");
		properties.setProperty("ls.sys.destination", "LDF1");
		LogConfig lc = logConfig(properties);
		// Configuring twice must leave one assignment of LDF1 to SYSTEM; a second assignment would
		// write the record twice.
		lc.configure(properties);
		lc.configure(properties);
		Logger.SYSTEM.error("MSG1", "System record");

		String text = FileDestinations.text((LoggingFileDestination) lc.getLoggingDestination("LDF1"));
		assertEquals(text, 1, text.split("System record", -1).length - 1);
		assertEquals(Arrays.asList("LDF1"), lc.getAssignedDestinations(Logger.SYSTEM));
	}

	@Test
	public void badValueResetsTheLoggingAndIsThrownByConfigureOnly() throws Exception {
		LoggingFileDestination destination = FileDestinations.create(folder, LoggingFormatter.LIST);
		Logger.rootLocation.assign(destination);
		Logger.rootLocation.setSeverity(LocationSeverity.DEBUG);
		Properties properties = new Properties();
		properties.setProperty("ls.trc.severity", "loud");
		try {
			// configure must throw here, so reaching fail means the bad severity was accepted.
			logConfig(properties).configure(properties);
			fail("configure() accepted a bad severity");
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("reset"));
		}
		// After the failure the logging is reset: the root goes back to ERROR and loses its
		// destination, so even an error record is not written.
		assertEquals(LocationSeverity.ERROR, Logger.rootLocation.getSeverity());
		Logger.rootLocation.error("Not written after the reset");
		assertFalse(FileDestinations.text(destination).contains("Not written"));

		// The destination is assigned to LogConfig's own location, so the error that
		// initLoggingWithSystemProperties catches is written there and not thrown.
		Logger.getLogger().getLocation(LogConfig.class).assign(destination);
		System.setProperty("ls.trc.severity", "loud");
		LogConfig.initLoggingWithSystemProperties();
		// Clears the bad value so later tests that read system properties do not fail.
		System.clearProperty("ls.trc.severity");
		assertTrue(FileDestinations.text(destination).contains("Caught in main(): java.lang.Exception: Logging configuration is invalid."));
	}

	@Test
	public void tracingDomainConfigMapsEnablesAndResetsDomains() {
		// The mapping prefixes X_ to each name and reverseMap strips those two characters, so
		// enabled names come back in their unmapped form.
		TracingDomainConfig tdc = new TracingDomainConfig(new TracingDomainConfig.ITracingDomainMapping() {
			public String map(String tracingDomain) {
				return "X_" + tracingDomain;
			}

			public String reverseMap(String internalName) {
				return internalName.substring(2);
			}
		});
		tdc.registerTracingDomains(CoreTracingDomain.NET, CoreTracingDomain.SLDDataSupplier);
		// Names match regardless of case, the empty string is skipped, and JCO is ignored because
		// it is not registered.
		tdc.enableTracingDomains(Arrays.asList("sldds", "", "NET", "JCO"));
		assertEquals(Arrays.asList("NET", "SLDDS"), new ArrayList<String>(tdc.getEnabledTracingDomainNames()));
		assertEquals(CoreTracingDomain.SLDDataSupplier, tdc.getTracingDomain("SLDDS"));
		assertNull(tdc.getTracingDomain("JCO"));
		// Resetting leaves no enabled domains.
		tdc.resetTracingDomains(false);
		assertTrue(tdc.getEnabledTracingDomainNames().isEmpty());
		// fromString matches the short domain name, not the constant's name, and gives null for
		// null.
		assertEquals(CoreTracingDomain.SLDDataSupplier, CoreTracingDomain.fromString("SLDDS"));
		assertNull(CoreTracingDomain.fromString("SLDDataSupplier"));
		assertNull(CoreTracingDomain.fromString(null));
	}

	@Test
	public void valueProviderConvertsPropertyValues() throws Exception {
		Properties properties = new Properties();
		properties.setProperty("ld.file1.setsize", "5");
		// Too large for an int, so this size is read with getLong.
		properties.setProperty("ld.file1.size", "9000000000");
		properties.setProperty("ld.file1.enabled", "true");
		properties.setProperty("ls.trc.domain", "SQL");
		// A date value is parsed with the yyyy-MM-dd pattern, whatever key it is stored under.
		properties.setProperty("ls.app.severity", "2026-12-11");
		properties.setProperty("ls.sys.severity", "");
		PropertiesLogConfigValueProvider provider = new PropertiesLogConfigValueProvider(properties);
		assertEquals(Integer.valueOf(5), provider.getInteger(LogConfig.LogConfigKey.LDF1_FILESET_SIZE));
		assertEquals(Long.valueOf(9000000000L), provider.getLong(LogConfig.LogConfigKey.LDF1_FILE_SIZE));
		assertEquals(Boolean.TRUE, provider.getBoolean(LogConfig.LogConfigKey.LDF1_ENABLED));
		assertEquals("SQL", provider.getString(LogConfig.LogConfigKey.LS_TRC_DOMAIN));
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2026-12-11"), provider.getDate(LogConfig.LogConfigKey.LS_APP_SEVERITY));
		// A value that is not a date gives null rather than an exception.
		assertNull(provider.getDate(LogConfig.LogConfigKey.LS_TRC_DOMAIN));
		// An empty value gives null.
		assertNull(provider.getInteger(LogConfig.LogConfigKey.LS_SYS_SEVERITY));
		// A key that is not set gives null.
		assertNull(provider.getBoolean(LogConfig.LogConfigKey.LDF2_ENABLED));
	}
}

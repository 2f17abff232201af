package com.cydatro.logging;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <p>
 * Resource bundle reader for CydaTro logging. This class is used to extract formatted log messages from some bundles (see
 * {@link #getMessage(String, Object...)}).
 * </p>
 */
public class LogResourceBundle {

	private final ResourceBundle resourceBundle;

	/**
	 * Creates a new log bundle for a given resource base name.
	 * 
	 * @param resourcesBaseName Base name of underlying bundles.
	 * @throws MissingResourceException If required bundles cannot be found.
	 */
	public LogResourceBundle(String resourcesBaseName) throws MissingResourceException {
		// getBundle throws instead of returning null, so construction fails when no bundle exists
		// for resourcesBaseName.
		this.resourceBundle = ResourceBundle.getBundle(resourcesBaseName);
	}

	/**
	 * Gets a formatted log message identified by a message code present in the underlying resource files.
	 * <p>
	 * If the bundle is not loaded or does not contain a usable message for the given {@code messageCode}, this method returns a simple message
	 * containing {@code messageCode} and {@code args}, followed on a new line by a caution message.
	 * 
	 * @param messageCode Code of the requested formatted message.
	 * @param args Arguments to use in the formatting.
	 * @return The formatted log message identified by {@code messageCode} in the underlying resource files or a default message if something goes
	 *         wrong during the process.
	 */
	public final String getMessage(String messageCode, Object... args) {
		if (this.resourceBundle == null) {
			return "Log " + messageCode + ": " + Arrays.toString(args) + "\nCaution: LogResourceBundle is not loaded.";
		}
		try {
			// String.valueOf turns a null code into the key "null", which then goes to the
			// missing-resource branch.
			final String localizedMessage = this.resourceBundle.getString(String.valueOf(messageCode));
			// A malformed pattern in the bundle raises IllegalArgumentException from
			// MessageFormat, which reaches the caller.
			return MessageFormat.format(localizedMessage, args);
		} catch (MissingResourceException mre) {
			// Fallback example: code "E42" with args [a, 7] gives "Log E42: [a, 7]" and then the
			// caution line.
			return "Log " + messageCode + ": " + Arrays.toString(args) + "\nCaution: LogResource cannot be found.";
		} catch (ClassCastException cce) {
			return "Log " + messageCode + ": " + Arrays.toString(args) + "\nCaution: LogResource is not a string.";
		} catch (NullPointerException npe) {
			return "Log " + messageCode + ": " + Arrays.toString(args) + "\nCaution: LogResource key is null or empty.";
		}
	}

}

package com.cydatro.logging;

/**
 * <p>
 * The interface of objects to use for whole blocs logging.
 * <p>
 * An {@link ICategory} is associated to a {@link ILegacyCategory}.
 * 
 * @see ILegacyCategory
 */
public interface ICategory extends ILoggingSource {

	/**
	 * The constants go from most to least severe, so ordinal() and compareTo() follow that rank
	 * and a new constant must be inserted at its rank.
	 */
	public enum CategorySeverity {
		FATAL, //
		ERROR, //
		WARNING, //
		/**
		 * Each constant matches one logging method (fatal, error, warning, info); unlike
		 * LocationSeverity there is no DEBUG or PATH level for categories.
		 */
		INFO //
	}

	/**
	 * Logs a message with {@link CategorySeverity#FATAL} logging severity.
	 * 
	 * @param messageId Id of the logged message.
	 * @param message Logged message.
	 * @param args Extra message arguments for formating of logged message.
	 */
	void fatal(String messageId, String message, Object... args);

	/**
	 * Logs a message with {@link CategorySeverity#ERROR} logging severity.
	 * 
	 * @param messageId Id of the logged message.
	 * @param message Logged message.
	 * @param args Extra message arguments for formating of logged message.
	 */
	void error(String messageId, String message, Object... args);

	/**
	 * Logs a message with {@link CategorySeverity#WARNING} logging severity.
	 * 
	 * @param messageId Id of the logged message.
	 * @param message Logged message.
	 * @param args Extra message arguments for formating of logged message.
	 */
	void warning(String messageId, String message, Object... args);

	/**
	 * Logs a message with {@link CategorySeverity#INFO} logging severity.
	 * 
	 * @param messageId Id of the logged message.
	 * @param message Logged message.
	 * @param args Extra message arguments for formating of logged message.
	 */
	void info(String messageId, String message, Object... args);

	/**
	 * Gets the severity of this {@link ICategory}.
	 * 
	 * @return The severity of this {@link ICategory}.
	 */
	CategorySeverity getSeverity();

	/**
	 * Sets the severity of this category.
	 * 
	 * @param severity New severity of this category.
	 */
	void setSeverity(CategorySeverity severity);

	/**
	 * Tests whether a given {@link CategorySeverity} would be logged by this {@link ICategory}.
	 * 
	 * @param severity {@link CategorySeverity} to test.
	 * @return <code>true</code> if, and only if, a log record of severity <code>severity</code> would be logged by this
	 *         {@link ICategory}. Return <code>false</code> else.
	 */
	boolean isWritable(CategorySeverity severity);

	/**
	 * Gets the {@link ILegacyCategory} that this {@link ICategory} logs onto.
	 * 
	 * @return The {@link ILegacyCategory} that this {@link ICategory} logs onto.
	 */
	ILegacyCategory getLegacyCategory();

}

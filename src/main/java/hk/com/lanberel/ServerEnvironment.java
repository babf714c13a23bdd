package hk.com.lanberel;

/**
 * Server environment the application connects to.
 */
public enum ServerEnvironment {

	/**
	 * The system test environment.
	 */
	SYSTEM_TEST,

	/**
	 * The user acceptance test environment.
	 */
	UAT,

	/**
	 * The production environment.
	 */
	PRODUCTION,

	/**
	 * Quality assurance environment.
	 */
	QA
}

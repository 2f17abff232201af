// Stand-in for SAP's logging API (com.sap.tc.logging), which the SAP runtime provides in production.
package com.sap.tc.logging;

/**
 * A log controller named by a path; its parents follow the path, up to the
 * root category <code>/</code>.
 */
public class Category extends LogController {

	private static final Category ROOT = new Category("/");

	public static final Category APPLICATIONS = getCategory("/Applications");
	public static final Category APPS_COMMON = getCategory("/Applications/Common");
	public static final Category APPS_COMMON_SECURITY = getCategory("/Applications/Common/Security");
	public static final Category APPS_COMMON_BACKUP = getCategory("/Applications/Common/Backup");
	public static final Category APPS_COMMON_ARCHIVING = getCategory("/Applications/Common/Archiving");
	public static final Category APPS_COMMON_RESOURCES = getCategory("/Applications/Common/Resources");
	public static final Category APPS_COMMON_CONFIGURATION = getCategory("/Applications/Common/Configuration");
	public static final Category APPS_COMMON_FAILOVER = getCategory("/Applications/Common/Failover");
	public static final Category APPS_COMMON_INFRASTRUCTURE = getCategory("/Applications/Common/Infrastructure");
	public static final Category SYSTEM = getCategory("/System");
	public static final Category SYS_DATABASE = getCategory("/System/Database");
	public static final Category SYS_NETWORK = getCategory("/System/Network");
	public static final Category SYS_SERVER = getCategory("/System/Server");
	public static final Category SYS_SECURITY = getCategory("/System/Security");
	public static final Category SYS_USER_INTERFACE = getCategory("/System/UserInterface");
	public static final Category SYS_CONFIGURATION = getCategory("/System/Configuration");
	public static final Category SYS_LOGGING = getCategory("/System/Logging");
	public static final Category SYS_ENTERPRISE_SERVICES = getCategory("/System/EnterpriseServices");
	public static final Category SYS_CHANGES = getCategory("/System/Changes");
	public static final Category PERFORMANCE = getCategory("/Performance");

	private Category(String path) {
		super(path);
	}

	public static Category getRoot() {
		return ROOT;
	}

	static Category getCategory(String path) {
		return find(ROOT, '/', path, Category::new);
	}
}

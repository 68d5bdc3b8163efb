package module;

import android.os.Build;

/**
 * Settings of the score module. URL_TABLE and DEVICE_ID are given by the application at start;
 * APPLICATION_TYPE by setBuildType.
 */
public class ScoreModuleConstants {

	public static String URL_TABLE = "";
	/**
	 * Attempts per request before giving up, with TIMEOUT between them.
	 */
	public static final int MAX_COUNT_OF_TRY = 3;
	/**
	 * Milliseconds to wait before trying again when nothing answered.
	 */
	public static final int TIMEOUT = 1000;
	public static String DEVICE_ID = "";
	public static final String VERSION_APPLICATION = "1.0";
	public static final String VERSION_MODULE = "1.0";
	public static String APPLICATION_TYPE = "0";
	public static final String APPLICATION_NAME = "checkersbattler";
	/**
	 * The device model, read once when the class loads.
	 */
	public static final String DEVICE_NAME = Build.MODEL;
	/**
	 * Rows of the last table kept in storage.
	 */
	public static final int COUNT_OF_SLOTS = 10;
	/**
	 * Kept in alphabetical order.
	 */
	public static final String[] COUNTRIES = {"Australia", "Belarus", "Brazil", "Canada", "China",
			"France", "Germany", "India", "Italy", "Japan", "Kazakhstan", "Poland", "Russia",
			"Spain", "Ukraine", "United Kingdom", "United States"};
	/**
	 * Storage name of the kept table; changing it loses what was stored before.
	 */
	public static final String STORAGE_ID = "score_module";
}

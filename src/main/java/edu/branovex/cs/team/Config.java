package edu.branovex.cs.team;

import android.app.Activity;
import android.widget.TextView;

/**
 * This class stores system wide configuration values
 */
public class Config {

	public static final String LOG_TAG = "TeC";
	public static String uuid;
	public static Activity context = null;
	public static Object editor = null;
	/**
	 * Typed as Object so any device kind can be stored; readers cast it.
	 */
	public static Object device = null; // Used for generic device
	
	public static TextView textView = null;
	
	public static String ipAddress = null;
}

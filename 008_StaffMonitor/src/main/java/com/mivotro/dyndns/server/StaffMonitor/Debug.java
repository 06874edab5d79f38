package com.mivotro.dyndns.server.StaffMonitor;

import org.bukkit.Bukkit;

/**
 * Every method here is static, so one flag switches console debug output on or off for the whole
 * plugin.
 */
public class Debug {
	private static boolean debugging = false;	// Set to true for debugging.
	
	/**
	 * Sets the debugging varible to true or false. This value
	 * determines whether or not debugging is printed to the console.
	 * @param status A boolean determining whether debugging will be printed/
	 */
	public static void setStatus(boolean status) {
		// StaffMonitor.onEnable sets this from the "debug" config key before any listener is
		// registered.
		debugging = status;
	}
	
	/**
	 * Prints out the debug information, given that debugging is true.
	 * @param className The class name from which the debug statement originated.
	 * @param lineNumber The line number the debug statement originated.
	 * @param info The information string to output.
	 */
	public static void print(String className, int lineNumber, String info) {
		if (debugging == true)
			System.out.println("[Debug] [" + className + "] [" + lineNumber + "] " + info);
	}
	
	
	/**
	 * Prints with no class or line prefix; nothing is printed while debugging is off.
	 */
	public static void simplePrint(String info) {
		if (debugging == true)
			System.out.println("[Debug] " + info);
	}
	/**
	 * Will print the specified value to the console if debugging is set to true. This is a wrapper
	 * that automatically casts supported types to Strings.
	 * @param info The value to be printed to the cosole.
	 */
	public static void simplePrint(int info) {
		if (debugging == true)
			System.out.println("[Debug] " + info);
	}
	
	/**
	 * Will print the specified value to the console if debugging is set to true. This is a wrapper
	 * that automatically casts booleans to Strings.
	 * @param info The value to be printed to the cosole.
	 */
	public static void simplePrint(boolean info) {
		if (debugging == true)
			System.out.println("[Debug] " + info);
	}
	
	/**
	 * Returns whether the debubg mode is active or not
	 */	
	public static boolean isDebugging() {
		return debugging ;
	}
	
	/**
	 * Announce an event to all the players
	 */	
	 public static void announce(String info, boolean serverBroadcast) {
		 // The broadcast only happens when debugging is on, whatever serverBroadcast says.
		 if (debugging == true) {
			 System.out.println("[Debug] " + info);
			 if (serverBroadcast == true) {
				 Bukkit.getServer().broadcastMessage("[Debug]" + info);
			 }
		 }
	 }
}

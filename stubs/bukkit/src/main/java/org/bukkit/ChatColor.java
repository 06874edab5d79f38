/* Stand-in for the Bukkit API (no registry here serves it): only what the plug-ins here call. */
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), GOLD('6'), GRAY('7'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	/** Turns altColorChar followed by a colour or format code, e.g. "&c", into '\u00A7' and that code. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		// Keeps case, unlike Bukkit: "&C" gives "§C".
		return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "((?i)[0-9a-fk-or])", "\u00A7$1");
	}
}

package org.bukkit;

/**
 * Stand-in for the Bukkit API: the colours the plug-in uses, each written as its § code.
 */
public enum ChatColor {
	/**
	 * Only six colours; Bukkit's ChatColor has every code.
	 */
	DARK_BLUE('1'), DARK_PURPLE('5'), GOLD('6'), BLUE('9'), GREEN('a'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}

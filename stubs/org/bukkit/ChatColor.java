// Stand-in for the Bukkit server API.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), LIGHT_PURPLE('d'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /**
     * Removes § and any next character, unlike Bukkit.
     */
    public static String stripColor(String text) {
        return text.replaceAll("\u00a7.", "");
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}

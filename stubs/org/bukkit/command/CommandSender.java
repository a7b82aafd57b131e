// Stand-in for the Bukkit server API.
package org.bukkit.command;

import java.util.List;

import org.bukkit.ChatColor;

public interface CommandSender {
    String getName();

    /** Host: every message this sender has received. */
    List<String> getMessages();

    default void sendMessage(String message) {
        getMessages().add(message);
        System.out.println("[" + getName() + "] " + ChatColor.stripColor(message));
    }
}

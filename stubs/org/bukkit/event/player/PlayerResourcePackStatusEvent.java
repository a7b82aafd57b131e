// Stand-in for the Bukkit server API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerResourcePackStatusEvent extends PlayerEvent {
    public enum Status {
        ACCEPTED, DECLINED, FAILED_DOWNLOAD, SUCCESSFULLY_LOADED
    }

    private final Status status;

    public PlayerResourcePackStatusEvent(Player player, Status status) {
        super(player);
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}

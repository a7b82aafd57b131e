// Stand-in for the Bukkit server API.
package org.bukkit.event.player;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;

public class PlayerPickupArrowEvent extends PlayerEvent {
    private final Arrow arrow;

    public PlayerPickupArrowEvent(Player player, Arrow arrow) {
        super(player);
        this.arrow = arrow;
    }

    public Arrow getArrow() {
        return arrow;
    }
}

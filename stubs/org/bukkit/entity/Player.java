// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final List<String> messages = new ArrayList<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private Location compassTarget;
    private String resourcePack;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<String> getMessages() {
        return messages;
    }

    /** The UUID of an offline-mode server: the same for a name at every start. */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getCompassTarget() {
        return compassTarget;
    }

    public void setCompassTarget(Location location) {
        this.compassTarget = location.clone();
    }

    /** Host: the resource pack this player was last offered. */
    public String getResourcePack() {
        return resourcePack;
    }

    public void setResourcePack(String url) {
        this.resourcePack = url;
        System.out.println("[" + name + "] is offered the resource pack " + url);
    }

    /** The player breaks the block: BlockBreakEvent, then, unless cancelled, its drops and air in its place. */
    public boolean breakBlock(Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, this);
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        // Only potatoes drop anything here, one potato whatever the crop's age.
        if (event.isDropItems() && block.getType() == Material.POTATOES) {
            block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(Material.POTATO));
        }
        block.setType(Material.AIR);
        return true;
    }
}

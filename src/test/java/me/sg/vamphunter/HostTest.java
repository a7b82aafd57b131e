/*
 * Gives each plugin test a freshly started host in its own temporary folder, plus helpers that
 * read as plain actions: typing a command, firing an event, building a named item with custom
 * model data, and listing the items dropped in a world.
 */
package me.sg.vamphunter;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the plugin on the stand-in host, as its main does, with Alice and Bob online. */
abstract class HostTest {
    /**
     * JUnit makes a new folder for each test, and Server.start puts the plugin data folder under
     * it.
     */
    @TempDir
    File dir;
    Server server;
    Player alice;
    Player bob;

    @BeforeEach
    void start() throws Exception {
        server = Server.start(dir);
        alice = server.join("Alice");
        bob = server.join("Bob");
    }

    String lastMessage(CommandSender sender) {
        List<String> messages = sender.getMessages();
        // Returns null when nothing arrived, so a string check on the result throws instead of
        // returning false.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    void type(CommandSender sender, String commandLine) {
        server.dispatchCommand(sender, commandLine);
    }

    <E extends Event> E fire(E event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    ItemStack item(Material type, String name, int modelData) {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setCustomModelData(modelData);
        item.setItemMeta(meta);
        return item;
    }

    List<Item> items(World world) {
        return world.getEntities().stream().filter(Item.class::isInstance).map(Item.class::cast).toList();
    }
}

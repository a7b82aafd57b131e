package me.sg.vamphunter;

import java.io.File;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the plugin on the stand-in host, as its main does, with Alice and Bob online. */
abstract class HostTest {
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
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    void type(CommandSender sender, String commandLine) {
        server.dispatchCommand(sender, commandLine);
    }

    List<Item> items(World world) {
        return world.getEntities().stream().filter(Item.class::isInstance).map(Item.class::cast).toList();
    }
}

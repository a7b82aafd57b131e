/*
 * Checks what enabling the plugin leaves behind once HostTest has started the host: config.yml
 * written into the plugin's data folder, an executor on each of the six commands (getpack's being
 * an Onjoin), both recipes registered under their keys, and a resource pack set on a player who
 * joined afterwards.
 */
package me.sg.vamphunter;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.NamespacedKey;
import org.junit.jupiter.api.Test;

class StartTest extends HostTest {

    @Test
    void loadingEnablesThePlugin() {
        assertTrue(new File(dir, "plugins/Vamphunter/config.yml").isFile());
        for (String command : List.of("vampire", "hunter", "speedrunner", "compass", "broadcast", "getpack")) {
            assertNotNull(server.getPluginCommand(command).getExecutor(), command);
        }
        assertInstanceOf(Onjoin.class, server.getPluginCommand("getpack").getExecutor());
        Vamphunter plugin = Vamphunter.getInstance();
        assertNotNull(server.getRecipe(new NamespacedKey(plugin, "BUKKIT")));
        assertNotNull(server.getRecipe(new NamespacedKey(plugin, "Holy_Cross")));
        // Onjoin heard the join
        assertNotNull(alice.getResourcePack());
    }
}

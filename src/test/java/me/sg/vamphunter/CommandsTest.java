/*
 * Sends the plugin's commands through the host dispatcher, as the console or as a player, and
 * checks the replies, the role lists stored in the config and the answers Checks gives from those
 * lists. HostTest starts a new host in a fresh temporary folder before each test, with two players
 * online.
 */
package me.sg.vamphunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.Test;

class CommandsTest extends HostTest {
    /**
     * Checks reads the lists through Vamphunter.getInstance() on each call, so it sees what a
     * command just stored.
     */
    final Checks checks = new Checks();

    String uuid(Player p) {
        return p.getUniqueId().toString();
    }

    @Test
    void vampireAddAndRemoveChangeTheStoredList() throws Exception {
        type(server.getConsoleSender(), "vampire add Alice");
        assertEquals("\u00a7aAlice is now a vampire.", lastMessage(server.getConsoleSender()));
        type(server.getConsoleSender(), "vampire add Bob");
        // The list keeps the order of adding: Alice then Bob gives their UUIDs in that order.
        assertEquals(List.of(uuid(alice), uuid(bob)), Vamphunter.getInstance().getConfig().getList("vampire"));
        type(server.getConsoleSender(), "vampire remove Alice");
        assertEquals(List.of(uuid(bob)), Vamphunter.getInstance().getConfig().getList("vampire"));
        // Reading config.yml from disk shows the removal was saved, not only changed in memory.
        String saved = Files.readString(new File(dir, "plugins/Vamphunter/config.yml").toPath());
        assertTrue(saved.contains(uuid(bob)) && !saved.contains(uuid(alice)), saved);

        type(bob, "vampire add Bob");
        assertTrue(lastMessage(bob).endsWith("This player is already a vampire"));
        // This reply is searched for among all replies rather than taken as the last one, so lines
        // sent after the red error don't matter.
        type(bob, "vampire add");
        assertTrue(bob.getMessages().contains("\u00a7cIncorrect format."));
        // Carol never joined, so no online player is found.
        type(bob, "vampire add Carol");
        assertTrue(lastMessage(bob).endsWith("This player does not exist."));
        type(bob, "vampire bite Alice");
        assertTrue(lastMessage(bob).contains("/vampire remove playerName"));
    }

    @Test
    void hunterRefusesASpeedrunner() {
        type(server.getConsoleSender(), "speedrunner add Bob");
        // A speedrunner can't also be a hunter, and the reply points to removing the speedrunner
        // role first.
        type(server.getConsoleSender(), "hunter add Bob");
        assertTrue(lastMessage(server.getConsoleSender()).contains("/speedrunner remove playerName"));
        assertFalse(checks.checkHunter(bob));
        type(server.getConsoleSender(), "hunter add Alice");
        assertTrue(checks.checkHunter(alice));
    }

    @Test
    void speedrunnerRefusesAHunter() {
        type(server.getConsoleSender(), "hunter add Bob");
        type(server.getConsoleSender(), "speedrunner add Bob");
        assertTrue(lastMessage(server.getConsoleSender()).contains("/hunter remove playerName"));
        assertFalse(checks.checkSpeedrunner(bob));
        type(server.getConsoleSender(), "speedrunner add Alice");
        assertTrue(checks.checkSpeedrunner(alice));
    }

    @Test
    void compassIsForHuntersOnly() {
        type(server.getConsoleSender(), "hunter add Alice");
        type(alice, "compass");
        // The compass is expected as a dropped Item at the hunter's location.
        Item compass = items(alice.getWorld()).get(0);
        assertEquals(Material.COMPASS, compass.getItemStack().getType());
        assertEquals(alice.getLocation(), compass.getLocation());
        type(bob, "compass");
        assertTrue(lastMessage(bob).contains("only hunters"));
        type(server.getConsoleSender(), "compass");
        assertTrue(lastMessage(server.getConsoleSender()).contains("console cannot"));
        // There is still one item, so neither refusal dropped a compass.
        assertEquals(1, items(alice.getWorld()).size());
    }

    @Test
    void broadcastFalseSilencesTheBroadcasts() {
        type(server.getConsoleSender(), "vampire add Alice");
        // Health 10 leaves room to heal, so a hit by the vampire has something to broadcast.
        alice.setHealth(10);
        type(server.getConsoleSender(), "broadcast false");
        fire(new EntityDamageByEntityEvent(alice, bob, 2));
        assertTrue(bob.getMessages().isEmpty());
        type(server.getConsoleSender(), "broadcast true");
        fire(new EntityDamageByEntityEvent(alice, bob, 2));
        assertTrue(lastMessage(bob).contains("Alice\u00a7e has gained"));
    }

    @Test
    void getpackGivesThePackLink() {
        type(bob, "getpack");
        assertTrue(lastMessage(bob).endsWith("https://downloads.example/VampirePack.zip"));
    }

    @Test
    void huntersCompassPointsAtTheSpeedrunner() {
        type(server.getConsoleSender(), "hunter add Alice");
        type(server.getConsoleSender(), "hunter add Bob");
        // Two ticks pass, yet each hunter is expected to get the missing-speedrunner warning
        // exactly once.
        server.getScheduler().tick();
        server.getScheduler().tick();
        for (Player hunter : List.of(alice, bob)) {
            assertEquals(1, hunter.getMessages().stream().filter(m -> m.contains("speedrunner you are tracking is missing")).count());
        }
        Player carol = server.join("Carol");
        type(server.getConsoleSender(), "speedrunner add Carol");
        // Moving her off the spawn point the hunters stand on makes the expected target clearly
        // her position.
        carol.teleport(new Location(carol.getWorld(), 100, 70, -40));
        server.getScheduler().tick();
        assertEquals(carol.getLocation(), alice.getCompassTarget());
        assertEquals(carol.getLocation(), bob.getCompassTarget());
        // Carol has no hunter role, so nothing sets her own compass target.
        assertNull(carol.getCompassTarget());
    }
}

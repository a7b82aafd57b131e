// Stand-in for the Bukkit server API.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * The host: one world, the players who joined, the console, and the plugin named in plugin.yml.
 * {@link #main} starts it; each line on standard input is then a command, typed at the console
 * ("/vampire add Alice") or by a player ("Bob: /compass"), and the host ticks once after it.
 */
public class Server {
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final World world = new World();

    /** Loads the plugin that plugin.yml names, with its data folder in workDir/plugins/NAME, and enables it. */
    @SuppressWarnings("unchecked")
    public static Server start(File workDir) throws ReflectiveOperationException {
        Server server = new Server();
        Bukkit.setServer(server);
        Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, name, new File(workDir, "plugins/" + name));
        for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
            server.commands.put(command.toLowerCase(Locale.ROOT), new PluginCommand(command, plugin));
        }
        // Skips onLoad, which Bukkit calls before onEnable.
        plugin.onEnable();
        return server;
    }

    public static void main(String[] args) throws Exception {
        Server server = start(new File("."));
        for (String name : args) {
            server.join(name);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            int colon = line.indexOf(": /");
            CommandSender sender = colon < 0 ? server.console : server.getPlayer(line.substring(0, colon));
            String command = line.substring(colon + 1).trim();
            if (sender == null || !command.startsWith("/")) {
                System.out.println("Type /command at the console, or NAME: /command for a player who is online.");
                continue;
            }
            try {
                server.dispatchCommand(sender, command.substring(1));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            server.scheduler.tick();
        }
    }

    /** A player joins the world at its spawn point. */
    public Player join(String name) {
        Player player = new Player(name, new Location(world, 0, 64, 0));
        players.put(name.toLowerCase(Locale.ROOT), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public Player getPlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    public boolean addRecipe(Recipe recipe) {
        // A repeated key silently replaces the recipe, whereas Bukkit rejects a duplicate key with
        // an exception.
        recipes.put(recipe.getKey(), recipe);
        return true;
    }

    public Recipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }

    public int broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
        return players.size();
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        // The executor's false result is only returned, whereas Bukkit would then send the
        // command's usage text.
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}

/*
 * Runs the /hunter and /speedrunner commands and drops a compass when a hunter dies. Roles are
 * stored in the plugin config as lists of player UUID strings under the keys hunter and
 * speedrunner. Every successful change is written to disk with saveConfig. Each command takes an
 * add or remove action and the name of an online player. A player holding one role is refused the
 * other, so these checks keep the two lists apart.
 */
package me.sg.vamphunter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class Compass implements CommandExecutor, Listener {
  /**
   * Always returns true, so Bukkit never prints the command's usage text; wrong input is answered
   * with the plugin's own messages instead.
   */
  @SuppressWarnings("ALL")
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    FileConfiguration config = Vamphunter.getInstance().getConfig();
    Checks c = new Checks();
    if (cmd.getName().equalsIgnoreCase("hunter")){
      if (args.length == 2){
        // Bukkit.getPlayer finds only online players, so an offline or unknown name gets the
        // does-not-exist reply.
        Player p = Bukkit.getPlayer(args[1]);
        if (p == null){
          sender.sendMessage(ChatColor.RED + "This player does not exist.");
          return true;
        }
        // Role exclusivity is checked before the action is read, so even remove is refused for a
        // current speedrunner.
        if (c.checkSpeedrunner(p)){
          sender.sendMessage(ChatColor.RED + "This player is currently a " +
              "speedrunner and thus cannot be assigned the role of the hunter.");
          sender.sendMessage(ChatColor.RED + "/speedrunner remove playerName to remove the player's role" +
              " as the speedrunner");
          return true;
        }
        if (Bukkit.getPlayer(args[1]) != null){
          if (args[0].equalsIgnoreCase("add")){
            // Keeps the same UUID from being added to the list a second time.
            if (c.checkHunter(p)){
              sender.sendMessage(ChatColor.RED + "This player is already a hunter.");
              return true;
            }
            // Null when no list is stored under the key; the first add then creates the list.
            List<String> hunters = (List<String>) config.getList("hunter");
            if (hunters == null) {
              // mutable, since the stored list is modified in place on later calls
              List<String> list = new ArrayList<>(Collections.singletonList(p.getUniqueId().toString()));
              config.set("hunter", list);
              Vamphunter.getInstance().saveConfig();
              sender.sendMessage(ChatColor.GREEN + args[1] + " is now a hunter.");
              return true;
            } else {
              // The list returned by getList is changed, then set back under the same key before
              // saving.
              hunters.add(p.getUniqueId().toString());
              config.set("hunter", hunters);
              Vamphunter.getInstance().saveConfig();
            }
            sender.sendMessage(ChatColor.GREEN + args[1] + " is now a hunter.");
            return true;
          } else if (args[0].equalsIgnoreCase("remove")) {
            List<String> hunters = (List<String>) config.getList("hunter");
            if(hunters == null){
              // With no stored list, the key is set to an empty string and the player is still
              // reported as removed.
              config.set("hunter", "");
              Vamphunter.getInstance().saveConfig();
              sender.sendMessage(ChatColor.GREEN + args[1] + " is no longer a hunter.");
              return true;
            }else {
              // List.remove drops the first matching UUID string; a player not in the list leaves
              // it unchanged but still gets the success message.
              hunters.remove(p.getUniqueId().toString());
              config.set("hunter", hunters);
              Vamphunter.getInstance().saveConfig();
              sender.sendMessage(ChatColor.GREEN + args[1] + " is no longer a hunter.");
              return true;
            }
          } else {
            // An action other than add or remove prints usage, then falls through to the final
            // return.
            sender.sendMessage(ChatColor.RED + "Incorrect format.");
            sender.sendMessage(ChatColor.YELLOW + "/hunter add playerName" + ChatColor.GREEN + " to make someone the hunter. ");
            sender.sendMessage(ChatColor.YELLOW + "/hunter remove playerName" + ChatColor.GREEN + " to remove someone the hunter. ");
          }
        }
      } else {
        sender.sendMessage(ChatColor.RED + "Incorrect format.");
        sender.sendMessage(ChatColor.YELLOW + "/hunter add playerName" + ChatColor.GREEN + " to make someone the hunter. ");
        sender.sendMessage(ChatColor.YELLOW + "/hunter remove playerName" + ChatColor.GREEN + " to remove someone the hunter. ");
        return true;
      }
    }
    if (cmd.getName().equalsIgnoreCase("speedrunner")){
      // Unlike /hunter, the wrong-count case has no return of its own and ends at the final
      // return.
      if (args.length != 2) {
        sender.sendMessage(ChatColor.RED + "Incorrect format.");
        sender.sendMessage(ChatColor.YELLOW + "/speedrunner add playerName" + ChatColor.GREEN + " to make someone the speedrunner. ");
        sender.sendMessage(ChatColor.YELLOW + "/speedrunner remove playerName" + ChatColor.GREEN + " to remove someone the speedrunner. ");
      }else {
        Player p = Bukkit.getPlayer(args[1]);
        if (p == null){
          sender.sendMessage(ChatColor.RED + "This player does not exist.");
          return true;
        }
        // This mirrors the /hunter check: a hunter can neither be added to nor removed from the
        // speedrunner list.
        if (c.checkHunter(p)){
          sender.sendMessage(ChatColor.RED + "This player is currently a hunter and thus cannot be assigned the role of the speedrunner.");
          sender.sendMessage(ChatColor.RED + "/hunter remove playerName to remove the player's role as the hunter");
          return true;
        }
        if (args[0].equalsIgnoreCase("add")) {
          if (c.checkSpeedrunner(p)) {
            sender.sendMessage(ChatColor.RED + "This player is already a speedrunner.");
            return true;
          }
          List<String> speedrunners = (List<String>) config.getList("speedrunner");
          if (speedrunners == null) {
            // mutable, since the stored list is modified in place on later calls
            List<String> list = new ArrayList<>(Collections.singletonList(p.getUniqueId().toString()));
            config.set("speedrunner", list);
            Vamphunter.getInstance().saveConfig();
            sender.sendMessage(ChatColor.GREEN + args[1] + " is now a speedrunner.");
            return true;
          } else {
            speedrunners.add(p.getUniqueId().toString());
            config.set("speedrunner", speedrunners);
            Vamphunter.getInstance().saveConfig();
            sender.sendMessage(ChatColor.GREEN + args[1] + " is now a speedrunner.");
            return true;
          }
        } else if (args[0].equalsIgnoreCase("remove")) {
          List<String> speedrunners = (List<String>) config.getList("speedrunner");
          if (speedrunners == null) {
            config.set("speedrunner", "");
            Vamphunter.getInstance().saveConfig();
            sender.sendMessage(ChatColor.GREEN + args[1] + " is no longer a speedrunner.");
            return true;
          } else {
            speedrunners.remove(p.getUniqueId().toString());
            config.set("speedrunner", speedrunners);
            Vamphunter.getInstance().saveConfig();
            sender.sendMessage(ChatColor.GREEN + args[1] + " is no longer a speedrunner.");
            return true;
          }
        } else {
          sender.sendMessage(ChatColor.RED + "Incorrect format.");
          sender.sendMessage(ChatColor.YELLOW + "/speedrunner add playerName" + ChatColor.GREEN + " to make someone the speedrunner. ");
          sender.sendMessage(ChatColor.YELLOW + "/speedrunner remove playerName" + ChatColor.GREEN + " to remove someone the speedrunner. ");
        }
      }
    }
    return true;
  }

  @EventHandler
  public void onHunterDeath(PlayerDeathEvent e){
    // Only hunters drop a compass, spawned at the death location as a separate item next to the
    // normal death drops.
    Checks c = new Checks();
    if (c.checkHunter(e.getEntity())){
        e.getEntity().getWorld().dropItem(e.getEntity().getLocation(), new ItemStack(Material.COMPASS));
    }
  }
}

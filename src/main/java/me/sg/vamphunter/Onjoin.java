/*
 * Sends each joining player the plugin's resource pack, reports the client's response in chat, and
 * offers a command that repeats the download link. The join handler asks for the pack. The
 * client's answer then arrives as a status event handled by packDecision. The getPack command lets
 * a player who declined, or whose download failed, fetch the pack by hand.
 */
package me.sg.vamphunter;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent;

public class Onjoin implements Listener, CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and other non-player senders get no reply; returning true on every path keeps
        // Bukkit from printing the command's usage text.
        if(sender instanceof Player) {
            // Matched case-insensitively, so the "getpack" name this executor is registered under
            // in Vamphunter also matches.
            if (cmd.getName().equalsIgnoreCase("getPack")) {
                sender.sendMessage(ChatColor.GREEN + "Datapack link: https://downloads.example/VampirePack.zip");
                return true;
            }
        }
        return true;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        // Requested on every join, so the client is asked again each time it connects.
        e.getPlayer().setResourcePack("https://downloads.example/VampirePack.zip");

    }

    @EventHandler
    public void packDecision(PlayerResourcePackStatusEvent e){
        // Only these four statuses send a message; any other status is ignored.
        if(e.getStatus().equals(PlayerResourcePackStatusEvent.Status.ACCEPTED)){
            e.getPlayer().sendMessage(ChatColor.GREEN + "The resoucepack have started to download. Link for manual download: https://downloads.example/VampirePack.zip");
        }
        else if(e.getStatus().equals(PlayerResourcePackStatusEvent.Status.DECLINED)){
            e.getPlayer().sendMessage(ChatColor.RED + "I strongly recommend that you download this custom resourcepack.");
            e.getPlayer().sendMessage(ChatColor.RED + "Without it, the texture of Garlic, Garlic arrow and the Holy Cross will be unrecognizable");
            e.getPlayer().sendMessage(ChatColor.RED + "The pack do NOT change any of the vanilla textures");
            e.getPlayer().sendMessage(ChatColor.RED + "/getPack to retry or click here for manual download: https://downloads.example/VampirePack.zip");
        }
        else if(e.getStatus().equals(PlayerResourcePackStatusEvent.Status.SUCCESSFULLY_LOADED)){
            e.getPlayer().sendMessage(ChatColor.GREEN + "The resourcepack has successfully loaded.");
        }
        else if(e.getStatus().equals(PlayerResourcePackStatusEvent.Status.FAILED_DOWNLOAD)){
            e.getPlayer().sendMessage(ChatColor.YELLOW + "It seems that the download has failed. /getPack to retry or click here for manual download: https://downloads.example/VampirePack.zip");
        }

    }
}

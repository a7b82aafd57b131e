/*
 * Makes garlic, a snowball tagged with the display name Garlic and custom model data 101938483,
 * and gives it its effects. Garlic comes from breaking potato crops and, by chance, grass. It can
 * be planted on farmland as potatoes, and a garlic snowball that hits a vampire adds a set of
 * harmful potion effects. onPlant and onThrow share Vamphunter.lookAtBlock, and
 * Vamphunter.garlicCooldown holds each player's next allowed throw time.
 */
package me.sg.vamphunter;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.CropState;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Crops;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Garlic implements Listener {
  Vamphunter vh = Vamphunter.getInstance();
  Checks c = new Checks();
  Random r = new Random();

  @EventHandler
  public void harvestGarlic(BlockBreakEvent e){
    if (e.getBlock().getType().equals(Material.POTATOES)){
      // All normal drops of the potato block are switched off; only the garlic below is dropped.
      e.setDropItems(false);
      ItemStack garlic = new ItemStack(Material.SNOWBALL);
      ItemMeta meta = garlic.getItemMeta();
      meta.setDisplayName("Garlic");
      meta.setCustomModelData(101938483);
      garlic.setItemMeta(meta);
      Block crop = e.getBlock();
      BlockState state = crop.getState();
      // Reads the growth stage through the legacy Crops material data; the cast assumes the block
      // state's data is Crops.
      Crops cropData = (Crops) state.getData();
      CropState cropState = cropData.getState();
      // A ripe crop drops 2 garlic plus a third half the time, a medium one drops 1 or 2, and any
      // other stage drops 1.
      if(cropState.equals(CropState.RIPE)){
        e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), garlic);
        e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), garlic);
        if (Math.random() < 0.5){
          e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), garlic);
        }
      } else if(cropState.equals(CropState.MEDIUM)){
        e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), garlic);
        if (Math.random() < 0.5){
          e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), garlic);
        }
      } else {
        e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), garlic);
      }
    }
  }
  @EventHandler
  public void onSnowballHit(ProjectileHitEvent e){
    if (e.getEntity() instanceof Snowball){
      Snowball snowball = (Snowball) e.getEntity();
      ItemStack garlic = new ItemStack(Material.SNOWBALL);
      ItemMeta meta = garlic.getItemMeta();
      meta.setDisplayName("Garlic");
      meta.setCustomModelData(101938483);
      garlic.setItemMeta(meta);
      if (e.getHitEntity() instanceof Player){
        Player p = (Player) e.getHitEntity();
        // ItemStack.equals compares the whole stack, meta included, so plain snowballs without the
        // Garlic name and model data do nothing here.
        if(snowball.getItem().equals(garlic) && c.checkVampire(p)){
          // Durations are in ticks and amplifier 1 means level II, so this is 3 seconds of Poison
          // II at 20 ticks per second.
          p.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 60, 1));
          p.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 150, 0));
          p.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 60, 1));
          p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 1));
          p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 150, 1));
          p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 1));
          if (vh.getConfig().getString("broadcast").equals("true")){
            Bukkit.broadcastMessage(ChatColor.RED + p.getName() + ChatColor.YELLOW + " has been hit by a garlic, the universal vampire repellent.");
          }
        }
      }
    }
  }

  @EventHandler
  public void onThrow(ProjectileLaunchEvent e){
    if(e.getEntity() instanceof Snowball){
      Snowball snowball = (Snowball) e.getEntity();
      ItemStack garlic = new ItemStack(Material.SNOWBALL);
      ItemMeta meta = garlic.getItemMeta();
      meta.setDisplayName("Garlic");
      meta.setCustomModelData(101938483);
      garlic.setItemMeta(meta);
      if (snowball.getItem().equals(garlic) && e.getEntity().getShooter() instanceof Player){
        Player p = (Player) e.getEntity().getShooter();
        // the throw fired by the planting click does not start a cooldown
        if(vh.lookAtBlock){
          vh.lookAtBlock = false;
          return;
        }
        // Cancels the throw while the stored time is still ahead; with 3200 ms left the message
        // shows 3200 / 1000 + 1 = 4 seconds, because integer division rounds down before the +1.
        if (vh.garlicCooldown.containsKey(p) && vh.garlicCooldown.get(p) > System.currentTimeMillis()){
          e.setCancelled(true);
          long timeLeft = ((vh.garlicCooldown.get(p) - System.currentTimeMillis()) / 1000) + 1;
          p.sendMessage(ChatColor.RED + "Sorry, but please wait " + timeLeft + " more second(s) to throw another Garlic");
          return;
        }
        // The next allowed throw is 5 seconds from now.
        vh.garlicCooldown.put(p, System.currentTimeMillis() + 5000);
      }
    }
  }

  @EventHandler
  public void onPlant(PlayerInteractEvent e){
    if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && e.getClickedBlock().getType().equals(Material.FARMLAND)){
      Location loc = e.getClickedBlock().getLocation();
      // The crop goes in the block directly above the clicked farmland, and only if that block is
      // air.
      loc.setY(loc.getY() + 1);
      if (loc.getBlock().getType().equals(Material.AIR)){
        if (e.getPlayer().getInventory().getItemInMainHand().hasItemMeta() &&
            e.getPlayer().getInventory().getItemInMainHand().getItemMeta().hasCustomModelData()) {
          if (e.getPlayer().getInventory().getItemInMainHand().getItemMeta().getCustomModelData() == 101938483){
            loc.getBlock().setType(Material.POTATOES);
            loc.getWorld().playSound(loc, Sound.ITEM_CROP_PLANT, 1.0F, 1.0F);
            // Cancelling stops the normal right-click use; the flag set next is read and cleared
            // by onThrow.
            e.setCancelled(true);
            vh.lookAtBlock = true;
          }
        }
        if (e.getPlayer().getInventory().getItemInMainHand().getType().equals(Material.POTATO)){
          // A plain potato cannot be planted: the whole held stack is deleted and the click is
          // cancelled.
          e.getPlayer().getInventory().setItem(e.getPlayer().getInventory().getHeldItemSlot(), null);
          e.setCancelled(true);
        }
      }
    }
  }

  @EventHandler
  public void grassDropGarlic(BlockBreakEvent e){
    if (e.getBlock().getType().equals(Material.GRASS) || e.getBlock().getType().equals(Material.TALL_GRASS)) {
      // nextInt(20) is below 1 only when it returns 0, so each broken grass block drops garlic
      // with a 1 in 20 chance.
      if (r.nextInt(20) < 1) {
        ItemStack garlic = new ItemStack(Material.SNOWBALL);
        ItemMeta meta = garlic.getItemMeta();
        meta.setDisplayName("Garlic");
        meta.setCustomModelData(101938483);
        garlic.setItemMeta(meta);
        e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), garlic);
      }
    }
  }
}

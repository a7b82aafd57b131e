/*
 * Makes garlic arrows, arrows tagged with custom model data 101938485, poison the vampires they
 * hit. onLaunch records the UUID of each such arrow in Vamphunter.garlicArrowUUIDs and starts a
 * 5-second per-player cooldown in garlicArrowCooldown. onArrowHit looks the UUID up to apply the
 * effects. onPickUp turns a tracked arrow picked up from the ground back into a Garlic_Arrow item.
 */
package me.sg.vamphunter;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerPickupArrowEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class GarlicArrow implements Listener {
  Vamphunter vh = Vamphunter.getInstance();
  Checks c = new Checks();

  @EventHandler
  public void onPickUp(PlayerPickupArrowEvent e){
    if (e.getArrow() instanceof Arrow){
      Arrow arrow = (Arrow) e.getArrow();
      // Tracked UUIDs are removed from the set only when the arrow hits a player, so an arrow
      // lying in a block is still found here.
      for (UUID uuid: vh.garlicArrowUUIDs){
        if (uuid.equals(arrow.getUniqueId())){
          arrow.remove();
          ItemStack garlicArrow = new ItemStack(Material.ARROW);
          ItemMeta meta = garlicArrow.getItemMeta();
          meta.setDisplayName("Garlic_Arrow");
          meta.setCustomModelData(101938485);
          garlicArrow.setItemMeta(meta);
          // The entity is removed and a new Garlic_Arrow item is dropped at the player's feet; the
          // normal pickup of the arrow entity is then cancelled.
          e.getPlayer().getWorld().dropItem(e.getPlayer().getLocation(), garlicArrow);
          e.setCancelled(true);
        }
      }
    }
  }

  @EventHandler
  public void onArrowHit(ProjectileHitEvent e){
    if (e.getEntity() instanceof Arrow){
      Arrow arrow = (Arrow) e.getEntity();
      if (e.getHitEntity() instanceof Player){
        Player p = (Player) e.getHitEntity();
        for (UUID uuid: vh.garlicArrowUUIDs){
          if (uuid.equals(arrow.getUniqueId())) {
            // The UUID is dropped on any player hit, vampire or not, so each arrow applies its
            // effects at most once.
            vh.garlicArrowUUIDs.remove(arrow.getUniqueId());
            if (c.checkVampire(p)){
                p.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 60, 1));
                p.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 150, 0));
                p.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 60, 1));
                p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 1));
                p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 150, 1));
                p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 1));
                if (vh.getConfig().getString("broadcast").equals("true")){
                  Bukkit.broadcastMessage(ChatColor.RED + p.getName() + ChatColor.YELLOW + " has been hit by a Garlic Arrow, the universal vampire repellent on an Arrow.");
                }
            }
            // the collection was just modified, so stop iterating
            break;
          }
        }
      }
    }
  }

  @EventHandler
  public void onLaunch(EntityShootBowEvent e){
    ItemStack arrow = e.getConsumable();
    // Only the model data marks a garlic arrow; the display name is not checked.
    if (arrow.hasItemMeta() && arrow.getItemMeta().hasCustomModelData() && arrow.getItemMeta().getCustomModelData() == 101938485){
      if (e.getEntity() instanceof Player){
        Player p = (Player) e.getEntity();
        // This uses the same cooldown pattern as garlic snowballs: while the stored time is still
        // ahead, the shot is cancelled and the remaining whole seconds plus one are shown.
        if (vh.garlicArrowCooldown.containsKey(p) && vh.garlicArrowCooldown.get(p) > System.currentTimeMillis()){
          e.setCancelled(true);
          long timeLeft = ((vh.garlicArrowCooldown.get(p) - System.currentTimeMillis()) / 1000) + 1;
          p.sendMessage(ChatColor.RED + "Sorry, but please wait " + timeLeft + " more second(s) to shoot another garlic Arrow");
          return;
        }
        // Recorded only after the cooldown check passes, so cancelled shots are never tracked.
        vh.garlicArrowUUIDs.add(e.getProjectile().getUniqueId());
        vh.garlicArrowCooldown.put(p, System.currentTimeMillis() + 5000);
      }
    }
  }
}

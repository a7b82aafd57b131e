/*
 * Gives vampire players two combat rules, both driven by the same player-on-entity damage event.
 * When a player that Checks.checkVampire accepts hits a living target, onAttack heals the attacker
 * by the hit's final damage, capped at 20 health, and may broadcast the gain. artificialWeakness
 * cuts a vampire's hit to 1 damage when Vamphunter.checkDmg accepts the held item and the vampire
 * stands in light above 8.
 */
package me.sg.vamphunter;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

@SuppressWarnings("ALL")
public class BloodSucking implements Listener{
  Checks c = new Checks();

  @EventHandler
  public void onAttack(EntityDamageByEntityEvent e){
    if (e.getEntity() instanceof LivingEntity){
      if (e.getEntity().getType().equals(EntityType.BOAT) || e.getEntity().getType().equals(EntityType.ARMOR_STAND) ||
          e.getEntity().getType().equals(EntityType.ENDER_CRYSTAL) || e.getEntity().getType().equals(EntityType.UNKNOWN) ||
          e.getEntity().getType().equals(EntityType.MINECART) ||  e.getEntity().getType().equals(EntityType.MINECART_CHEST) ||
          e.getEntity().getType().equals(EntityType.MINECART_FURNACE) || e.getEntity().getType().equals(EntityType.MINECART_COMMAND) ||
          e.getEntity().getType().equals(EntityType.MINECART_TNT) || e.getEntity().getType().equals(EntityType.MINECART_HOPPER) ||
          e.getEntity().getType().equals(EntityType.MINECART_MOB_SPAWNER)) {
        return;
      }
      if (e.getDamager().getType().equals(EntityType.PLAYER)){
        // One decimal place, rounded up, so a gain of 2.34 is shown as 2.4.
        DecimalFormat df = new DecimalFormat("#.#");
        df.setRoundingMode(RoundingMode.CEILING);
        Player p = (Player) e.getDamager();
        if (c.checkVampire(p)){
          double vampHealth = p.getHealth();
          // At full health there is nothing to heal, so no message is sent either.
          if (vampHealth == 20.0){
            return;
          }
          double dmg = e.getFinalDamage();
          // Healing is capped at 20: with health 15 and final damage 8, the sum 23 exceeds 20, so
          // health becomes 20 and the message reports 5.
          if ((vampHealth + dmg) > 20.0) {
            p.setHealth(20.0);
            Double addedHealth = 20.0 - vampHealth;
            if (Vamphunter.getInstance().getConfig().getString("broadcast").equals("true")){
              Bukkit.broadcastMessage(ChatColor.RED + p.getName() + ChatColor.YELLOW + " has gained " + df.format(addedHealth) + " points of health and is now at full health!");
            }
          } else {
            p.setHealth(vampHealth + dmg);
            if (Vamphunter.getInstance().getConfig().getString("broadcast").equals("true")){
              // Reached only when the sum is at most 20; health 12 and damage 8 lands exactly on
              // 20 and takes the full-health wording.
              if ((vampHealth + dmg) == 20){
                Bukkit.broadcastMessage(ChatColor.RED + p.getName() + ChatColor.YELLOW + " has gained " + df.format(dmg) + " points of health and is now at full health!");
              } else {
                Bukkit.broadcastMessage(ChatColor.RED + p.getName() + ChatColor.YELLOW + " has gained " + df.format(dmg) + " points of health!");
              }
            }
          }
        }
      }
    }
  }
  @EventHandler
  public void artificialWeakness(EntityDamageByEntityEvent e){
    if(e.getDamager().getType().equals(EntityType.PLAYER)){
      Player p = (Player) e.getDamager();
      if (c.checkVampire(p)){
        if (Vamphunter.getInstance().checkDmg(p.getInventory().getItemInMainHand())){
          Block block = p.getLocation().getBlock();
          // Light level of the block at the vampire's feet; only levels 9 to 15 weaken the hit,
          // and the base damage becomes 1 whatever the held item would normally deal.
          if (block.getLightLevel() > 8) {
            e.setDamage(1);
          }
        }
      }
    }
  }
}

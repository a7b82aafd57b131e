/*
 * Turns a melee hit with the Holy Cross into a one-use punishment for a vampire player. When a
 * player hits another player while holding an item with the custom model data that addHolyCross
 * gives the crafted cross, and checkVampire accepts the victim, several things follow: the victim
 * gets potion effects, a lightning strike and a short blindness timer, the attacker loses the
 * cross, and a chat broadcast is sent if the broadcast config value is "true".
 */
package me.sg.vamphunter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class HolyCross implements Listener {

    Checks c = new Checks();

    @EventHandler
    public void onAttack(EntityDamageByEntityEvent e){
        if(e.getDamager().getType().equals(EntityType.PLAYER)) {

            Player p = (Player) e.getDamager();
            if(p.getInventory().getItemInMainHand() == null){
                return;
            }
            if(p.getInventory().getItemInMainHand().hasItemMeta() && p.getInventory().getItemInMainHand().getItemMeta().hasCustomModelData()
            && p.getInventory().getItemInMainHand().getItemMeta().getCustomModelData() == 101938484){

                if(e.getEntity().getType().equals(EntityType.PLAYER)){
                    Player p2 = (Player) e.getEntity();
                    if(c.checkVampire(p2)){

                        // Durations are in ticks and amplifiers start at 0, so this is Slowness IV
                        // for 10 seconds at the normal 20 ticks per second.
                        p2.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 3));
                        p2.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 60, 1));
                        p2.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 150, 0));
                        p2.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 100, 0));
                        p2.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 300, 1));
                        p2.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 20, 1));
                        p2.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 60, 0));
                        p2.getWorld().strikeLightning(p2.getLocation());

                        // Starts one second after the hit and repeats every second. The runs with
                        // count 0 to 5 each add a one-second blindness. The seventh run, with
                        // count 6, also adds a three-second blindness and cancels the timer, so no
                        // run follows it.
                        new BukkitRunnable(){
                            int count = 0;
                            @Override
                            public void run() {
                                if(count > 5){
                                    p2.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 0));
                                    cancel();
                                }
                                p2.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 20, 0));
                                count++;
                            }
                        }.runTaskTimer(Vamphunter.getInstance(), 20, 20);


                        // Clearing the held slot removes the whole stack, so each hit on a vampire
                        // uses up the cross; hits on mobs or other players leave it in hand.
                        p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null); //Removes the item
                        p.getWorld().playSound(p.getLocation(), Sound.ENTITY_ITEM_BREAK,1,1);
                        if(Vamphunter.getInstance().getConfig().getString("broadcast").equals("true")){
                            Bukkit.broadcastMessage(ChatColor.RED + p2.getName() + ChatColor.YELLOW + " has been stabbed in the heart with a Holy Cross and is in critical condition.");
                        }

                    }
                }

            }

        }
    }



}

// Stand-in for the Bukkit server API.
package org.bukkit.potion;

public enum PotionEffectType {
    BLINDNESS, CONFUSION, INCREASE_DAMAGE, POISON, SLOW, SLOW_DIGGING, WEAKNESS, WITHER
}

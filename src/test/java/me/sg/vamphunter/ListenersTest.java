/*
 * Fires Bukkit events and scheduler ticks directly at the enabled plugin and checks what its
 * listeners and timers do: healing and the weak-item damage cut, light-based effects, garlic from
 * crops and grass, planting and throwing garlic, garlic arrows, the holy cross and a hunter's
 * death. Items come from HostTest.item, so they carry the display name and custom model data the
 * tests compare on. Vampires are made with the console command, so the role lands in the config
 * where Checks reads it. Both players join at spawn, so they share one block and its light level.
 */
package me.sg.vamphunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.CropState;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupArrowEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent;
import org.bukkit.event.player.PlayerResourcePackStatusEvent.Status;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class ListenersTest extends HostTest {
    /**
     * These are the five effects a garlic hit is expected to give; tests check that all of them
     * are present or none are.
     */
    static final List<PotionEffectType> GARLIC_EFFECTS = List.of(PotionEffectType.POISON, PotionEffectType.WEAKNESS,
            PotionEffectType.BLINDNESS, PotionEffectType.CONFUSION, PotionEffectType.SLOW);

    /**
     * Garlic is a snowball told apart from a plain one only by its display name and custom model
     * data.
     */
    ItemStack garlic() {
        return item(Material.SNOWBALL, "Garlic", 101938483);
    }

    void makeVampire(Player p) {
        type(server.getConsoleSender(), "vampire add " + p.getName());
    }

    /**
     * Counts dropped stacks equal to a fresh garlic in the host's single world; callers take
     * differences, because earlier drops stay in the world.
     */
    long garlicDrops() {
        return items(alice.getWorld()).stream().filter(i -> i.getItemStack().equals(garlic())).count();
    }

    @Test
    void joiningOffersThePackAndEachStatusAnswers() {
        assertEquals("https://downloads.example/VampirePack.zip", bob.getResourcePack());
        // Each status fires one event; the test expects seven replies in all and checks the first,
        // sixth and seventh by their wording.
        for (Status status : Status.values()) {
            fire(new PlayerResourcePackStatusEvent(bob, status));
        }
        assertEquals(7, bob.getMessages().size());
        assertTrue(bob.getMessages().get(0).contains("started to download"));
        assertTrue(bob.getMessages().get(5).contains("download has failed"));
        assertTrue(bob.getMessages().get(6).contains("successfully loaded"));
    }

    @Test
    void vampireHealsByTheDamageDealtUpToFull() {
        makeVampire(alice);
        // A diamond sword keeps the weak-item cut out of the way, so the full damage counts as
        // healing.
        alice.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_SWORD));
        alice.setHealth(10);
        fire(new EntityDamageByEntityEvent(alice, bob, 4));
        assertEquals(14, alice.getHealth());
        assertTrue(lastMessage(bob).endsWith("has gained 4 points of health!"));
        // 14 plus 9 would be 23, so health stops at the maximum of 20, and only the 6 actually
        // gained is reported, with the full-health wording.
        fire(new EntityDamageByEntityEvent(alice, bob, 9));
        assertEquals(20, alice.getHealth());
        assertTrue(lastMessage(bob).endsWith("has gained 6 points of health and is now at full health!"));
        alice.setHealth(10);
        // An armor stand is a living entity but not a player, and hitting it is expected not to
        // heal.
        fire(new EntityDamageByEntityEvent(alice, new LivingEntity(EntityType.ARMOR_STAND, bob.getLocation()), 4));
        assertEquals(10, alice.getHealth());
    }

    @Test
    void weakItemInTheLightDealsOneDamage() {
        makeVampire(alice);
        // Block light starts at 15, so a wooden sword swung in full light has its 5 damage cut to
        // 1.
        alice.getInventory().setItemInMainHand(new ItemStack(Material.WOODEN_SWORD));
        assertEquals(1, fire(new EntityDamageByEntityEvent(alice, bob, 5)).getDamage());
        // At light 8 the same hit keeps its 5 damage, so the cut starts somewhere above 8.
        alice.getLocation().getBlock().setLightLevel(8);
        assertEquals(5, fire(new EntityDamageByEntityEvent(alice, bob, 5)).getDamage());
    }

    @Test
    void weaponStrengthRules() {
        Vamphunter plugin = Vamphunter.getInstance();
        ItemStack sharpWoodenSword = new ItemStack(Material.WOODEN_SWORD);
        ItemMeta meta = sharpWoodenSword.getItemMeta();
        meta.addEnchant(Enchantment.DAMAGE_ALL, 1, false);
        sharpWoodenSword.setItemMeta(meta);
        assertTrue(plugin.checkDmg(new ItemStack(Material.WOODEN_SWORD)));
        assertFalse(plugin.checkDmg(sharpWoodenSword));
        assertTrue(plugin.checkDmg(new ItemStack(Material.WOODEN_HOE)));
        assertTrue(plugin.checkDmg(new ItemStack(Material.STONE_PICKAXE)));
        assertTrue(plugin.checkDmg(new ItemStack(Material.AIR)));
        assertFalse(plugin.checkDmg(new ItemStack(Material.DIAMOND_SWORD)));
    }

    @Test
    void lightTimersGiveStrengthInTheDarkAndWeaknessInTheLight() {
        makeVampire(alice);
        makeVampire(bob);
        // Both vampires stand on the spawn block, so light 7 is dark for both, and one tick is
        // enough to give strength.
        alice.getLocation().getBlock().setLightLevel(7);
        server.getScheduler().tick();
        assertTrue(alice.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE));

        // In full light again, alice with a diamond sword gets weakness, while bob, on the same
        // block, holds a weak wooden sword.
        alice.getLocation().getBlock().setLightLevel(15);
        alice.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_SWORD));
        bob.getInventory().setItemInMainHand(new ItemStack(Material.WOODEN_SWORD));
        // With a weak item in hand in the light, the tick is expected to clear even weakness added
        // by hand.
        bob.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 30, 0));
        server.getScheduler().tick();
        assertTrue(alice.hasPotionEffect(PotionEffectType.WEAKNESS));
        assertFalse(bob.hasPotionEffect(PotionEffectType.WEAKNESS));
    }

    @Test
    void potatoCropsDropGarlicByRipeness() {
        int x = 0;
        for (CropState state : List.of(CropState.RIPE, CropState.MEDIUM, CropState.SMALL)) {
            Block crop = alice.getWorld().getBlockAt(x++, 64, 5);
            crop.setType(Material.POTATOES);
            crop.setCropState(state);
            long before = garlicDrops();
            alice.breakBlock(crop);
            long dropped = garlicDrops() - before;
            // The allowed drops are 2 to 3 for RIPE, 1 to 2 for MEDIUM and exactly 1 for SMALL.
            long least = state == CropState.RIPE ? 2 : 1;
            long most = state == CropState.SMALL ? 1 : least + 1;
            assertTrue(dropped >= least && dropped <= most, state + " dropped " + dropped);
        }
        // No potato items appear anywhere, so the crops drop garlic instead of potatoes.
        assertTrue(items(alice.getWorld()).stream().noneMatch(i -> i.getItemStack().getType() == Material.POTATO));
    }

    @Test
    void grassSometimesDropsGarlic() {
        for (int x = 0; x < 400; x++) {
            Block grass = alice.getWorld().getBlockAt(x, 64, 9);
            grass.setType(x % 2 == 0 ? Material.GRASS : Material.TALL_GRASS);
            alice.breakBlock(grass);
        }
        // Drops are by chance, so the test only bounds the total over 400 broken blocks between 1
        // and 59 rather than fixing a rate.
        assertTrue(garlicDrops() > 0 && garlicDrops() < 60, garlicDrops() + " garlic");
    }

    @Test
    void garlicOnFarmlandPlantsPotatoesAndPotatoesAreTaken() {
        Block farmland = alice.getWorld().getBlockAt(3, 63, 3);
        farmland.setType(Material.FARMLAND);
        alice.getInventory().setItemInMainHand(garlic());
        // Right-clicking farmland at y 63 with garlic is cancelled, and potatoes appear on the
        // block above.
        assertTrue(fire(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_BLOCK, farmland)).isCancelled());
        assertEquals(Material.POTATOES, alice.getWorld().getBlockAt(3, 64, 3).getType());

        Block other = alice.getWorld().getBlockAt(4, 63, 3);
        other.setType(Material.FARMLAND);
        // A plain potato on farmland is also cancelled; the test expects it gone from the hand and
        // nothing planted.
        alice.getInventory().setItemInMainHand(new ItemStack(Material.POTATO));
        assertTrue(fire(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_BLOCK, other)).isCancelled());
        assertEquals(Material.AIR, alice.getInventory().getItemInMainHand().getType());
        assertEquals(Material.AIR, alice.getWorld().getBlockAt(4, 64, 3).getType());
    }

    @Test
    void garlicThrowHasACooldownThatPlantingDoesNotStart() {
        Block farmland = alice.getWorld().getBlockAt(3, 63, 3);
        farmland.setType(Material.FARMLAND);
        alice.getInventory().setItemInMainHand(garlic());
        // Planting with garlic comes first, to show that it does not count toward the throw
        // cooldown.
        fire(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_BLOCK, farmland));
        // Launches are fired back to back with no ticks between: two pass, and the third is
        // cancelled with a wait message.
        assertFalse(fire(new ProjectileLaunchEvent(new Snowball(alice, garlic()))).isCancelled());
        assertFalse(fire(new ProjectileLaunchEvent(new Snowball(alice, garlic()))).isCancelled());
        assertTrue(fire(new ProjectileLaunchEvent(new Snowball(alice, garlic()))).isCancelled());
        assertTrue(lastMessage(alice).endsWith("more second(s) to throw another Garlic"));
    }

    @Test
    void garlicHitsOnlyVampires() {
        makeVampire(alice);
        // A plain snowball on the vampire and a garlic on a non-vampire both leave every garlic
        // effect off.
        fire(new ProjectileHitEvent(new Snowball(bob, new ItemStack(Material.SNOWBALL)), alice));
        fire(new ProjectileHitEvent(new Snowball(alice, garlic()), bob));
        assertTrue(GARLIC_EFFECTS.stream().noneMatch(e -> alice.hasPotionEffect(e) || bob.hasPotionEffect(e)));
        // Only garlic hitting a vampire applies all five effects, and bob, the thrower, gets the
        // repellent message.
        fire(new ProjectileHitEvent(new Snowball(bob, garlic()), alice));
        assertTrue(GARLIC_EFFECTS.stream().allMatch(alice::hasPotionEffect));
        assertTrue(lastMessage(bob).endsWith("has been hit by a garlic, the universal vampire repellent."));
    }

    @Test
    void recipesMakeTheGarlicArrowAndTheHolyCross() {
        Vamphunter plugin = Vamphunter.getInstance();
        ShapelessRecipe arrow = (ShapelessRecipe) server.getRecipe(new NamespacedKey(plugin, "BUKKIT"));
        // The recipe is shapeless: an arrow plus garlic. The garlic slot rejects a plain snowball,
        // so it checks more than the material.
        List<RecipeChoice> choices = arrow.getChoiceList();
        assertTrue(choices.get(0).test(new ItemStack(Material.ARROW)));
        assertTrue(choices.get(1).test(garlic()));
        assertFalse(choices.get(1).test(new ItemStack(Material.SNOWBALL)));
        assertEquals(item(Material.ARROW, "Garlic_Arrow", 101938485), arrow.getResult());

        ShapedRecipe cross = (ShapedRecipe) server.getRecipe(new NamespacedKey(plugin, "Holy_Cross"));
        // The cross recipe is shaped: a plus of four iron blocks around one diamond, giving the
        // named wooden sword.
        assertEquals(List.of(" I ", "IDI", " I "), List.of(cross.getShape()));
        assertEquals(new ItemStack(Material.IRON_BLOCK), cross.getIngredientMap().get('I'));
        assertEquals(new ItemStack(Material.DIAMOND), cross.getIngredientMap().get('D'));
        assertEquals(item(Material.WOODEN_SWORD, "Holy_Cross", 101938484), cross.getResult());
    }

    @Test
    void garlicArrowIsRememberedHitsVampiresAndIsPickedUpAsAnItem() {
        makeVampire(bob);
        ItemStack garlicArrow = item(Material.ARROW, "Garlic_Arrow", 101938485);
        Arrow shot = new Arrow(alice);
        // The first garlic arrow passes and its Arrow is kept; a second one right after is
        // cancelled by the cooldown.
        assertFalse(fire(new EntityShootBowEvent(alice, garlicArrow, shot)).isCancelled());
        assertTrue(fire(new EntityShootBowEvent(alice, garlicArrow, new Arrow(alice))).isCancelled());
        assertTrue(lastMessage(alice).endsWith("to shoot another garlic Arrow"));
        // The kept arrow hitting the vampire applies all five garlic effects and tells the
        // shooter.
        fire(new ProjectileHitEvent(shot, bob));
        assertTrue(GARLIC_EFFECTS.stream().allMatch(bob::hasPotionEffect));
        assertTrue(lastMessage(alice).endsWith("the universal vampire repellent on an Arrow."));

        Arrow lying = new Arrow(bob);
        // Bob's own shot marks this arrow as garlic; the result of that shot is not checked.
        fire(new EntityShootBowEvent(bob, garlicArrow, lying));
        // Picking the arrow up is cancelled, the arrow entity is removed, and a dropped item equal
        // to the garlic arrow appears in its place.
        assertTrue(fire(new PlayerPickupArrowEvent(alice, lying)).isCancelled());
        assertFalse(lying.isValid());
        assertEquals(garlicArrow, items(alice.getWorld()).get(0).getItemStack());
    }

    @Test
    void holyCrossStabsAVampireAndBreaks() {
        makeVampire(bob);
        alice.getInventory().setItemInMainHand(item(Material.WOODEN_SWORD, "Holy_Cross", 101938484));
        // One hit with the cross is expected to add six effects, strike lightning in the vampire's
        // world and empty the attacker's hand.
        fire(new EntityDamageByEntityEvent(alice, bob, 4));
        for (PotionEffectType type : List.of(PotionEffectType.SLOW, PotionEffectType.POISON, PotionEffectType.WITHER,
                PotionEffectType.SLOW_DIGGING, PotionEffectType.CONFUSION, PotionEffectType.WEAKNESS)) {
            assertTrue(bob.hasPotionEffect(type), type.toString());
        }
        assertTrue(bob.getWorld().getEntities().stream().anyMatch(e -> e.getType() == EntityType.LIGHTNING));
        assertEquals(Material.AIR, alice.getInventory().getItemInMainHand().getType());
        assertTrue(lastMessage(alice).endsWith("has been stabbed in the heart with a Holy Cross and is in critical condition."));

        // Blindness is removed before each 20-tick second, yet it comes back every time for seven
        // seconds, so the plugin keeps reapplying it.
        for (int second = 1; second <= 7; second++) {
            bob.removePotionEffect(PotionEffectType.BLINDNESS);
            for (int tick = 0; tick < 20; tick++) {
                server.getScheduler().tick();
            }
            assertTrue(bob.hasPotionEffect(PotionEffectType.BLINDNESS), "second " + second);
        }
        // After those 140 ticks, 40 more pass with blindness removed and it stays off, so the
        // reapplying has ended.
        bob.removePotionEffect(PotionEffectType.BLINDNESS);
        for (int tick = 0; tick < 40; tick++) {
            server.getScheduler().tick();
        }
        assertFalse(bob.hasPotionEffect(PotionEffectType.BLINDNESS));
    }

    @Test
    void aHunterWhoDiesDropsACompass() {
        type(server.getConsoleSender(), "hunter add Alice");
        // Bob has no role, so his death drops nothing, while a hunter's death drops one plain
        // compass.
        fire(new PlayerDeathEvent(bob));
        assertTrue(items(bob.getWorld()).isEmpty());
        fire(new PlayerDeathEvent(alice));
        assertEquals(new ItemStack(Material.COMPASS), items(alice.getWorld()).get(0).getItemStack());
    }
}

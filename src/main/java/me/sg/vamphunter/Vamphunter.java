/*
 * Sets up the plugin on enable: it stores the static instance, writes the default config,
 * registers listeners and commands, starts three timers that each run every tick, and adds the
 * Garlic Arrow and Holy Cross recipes. The config holds a "vampire" list of player UUID strings,
 * edited by the vampire command, and a "broadcast" flag stored as "true" or "false". Together,
 * lightLevel and noWeakness give vampires Strength in the dark and Weakness in bright light while
 * they hold an item checkDmg rates as strong. compassPoint aims hunters' compasses at a
 * speedrunner.
 */
package me.sg.vamphunter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Vamphunter extends JavaPlugin implements CommandExecutor {

    Checks checks = new Checks();
    Garlic garlic = new Garlic();
    BloodSucking bloodSucking = new BloodSucking();

    /**
     * Null until onEnable runs; HolyCross reads it to schedule its timer and to read the config.
     */
    private static Vamphunter instance;

    //Maps and array lists for plugin
    Map<Player, Long> garlicCooldown;
    /**
     * These collections and the lookAtBlock flag are only created in onEnable, so they are null
     * before the plugin is enabled.
     */
    Map<Player, Long> garlicArrowCooldown;
    ArrayList<UUID> garlicArrowUUIDs;
    Boolean lookAtBlock;

    public static Vamphunter getInstance() {
        return instance;
    }
    @Override
    public void onEnable() {
        // Assigned first so that the listeners and timers set up below can already reach the
        // plugin through getInstance.
        instance = this;

        garlicCooldown = new HashMap<>();
        garlicArrowCooldown = new HashMap<>();
        garlicArrowUUIDs = new ArrayList<>();
        lookAtBlock = false;
        // Writes the default config.yml only when no config file exists yet, so values saved later
        // by the commands survive restarts.
        saveDefaultConfig();
        getLogger().info(ChatColor.GREEN + "VampireHunter enabled");

        // Each listener is a fresh instance, separate from the garlic and bloodSucking fields.
        getServer().getPluginManager().registerEvents(new Garlic(), this);
        getServer().getPluginManager().registerEvents(new Compass(), this);
        getServer().getPluginManager().registerEvents(new BloodSucking(), this);
        getServer().getPluginManager().registerEvents(new Onjoin(), this);
        getServer().getPluginManager().registerEvents(new HolyCross(), this);
        getServer().getPluginManager().registerEvents(new GarlicArrow(), this);
        getCommand("vampire").setExecutor(this);
        // hunter and speedrunner each get their own Compass instance, so fields of one Compass are
        // not shared with the other command or with the registered listener.
        getCommand("hunter").setExecutor(new Compass());
        getCommand("speedrunner").setExecutor(new Compass());
        getCommand("getpack").setExecutor(new Onjoin());

        // The three timers are scheduled before the recipes are added; each first runs one tick
        // after enabling.
        lightLevel();
        noWeakness();
        compassPoint();
        addGarlicArrowRecipe();
        addHolyCross();

    }

    /**
     * The result is an arrow named Garlic_Arrow with custom model data 101938485. The ingredient
     * is an ExactChoice built from a snowball named Garlic with model data 101938483, so only a
     * snowball carrying that exact meta matches, not a plain one.
     */
    public void addGarlicArrowRecipe(){
        ItemStack garlicArrow = new ItemStack(Material.ARROW);
        ItemMeta meta = garlicArrow.getItemMeta();
        meta.setDisplayName("Garlic_Arrow");
        meta.setCustomModelData(101938485);
        garlicArrow.setItemMeta(meta);
        ShapelessRecipe rec = new ShapelessRecipe(new NamespacedKey(this, "BUKKIT"), new ItemStack(garlicArrow));

        ItemStack garlic = new ItemStack(Material.SNOWBALL);
        meta = garlic.getItemMeta();
        meta.setDisplayName("Garlic");
        meta.setCustomModelData(101938483);
        garlic.setItemMeta(meta);
        RecipeChoice garlicChoice = new RecipeChoice.ExactChoice(garlic);
        rec.addIngredient(Material.ARROW);
        rec.addIngredient(garlicChoice);
        getServer().addRecipe(rec);
    }

    /**
     * The pattern puts iron blocks above, below, left and right of a diamond, with empty corners.
     * It yields a wooden sword named Holy_Cross whose model data 101938484 is the value
     * HolyCross.onAttack checks for.
     */
    public void addHolyCross(){
        NamespacedKey key = new NamespacedKey(this, "Holy_Cross");
        ItemStack holyCross = new ItemStack(Material.WOODEN_SWORD);
        ItemMeta meta = holyCross.getItemMeta();
        meta.setDisplayName("Holy_Cross");
        meta.setCustomModelData(101938484);
        holyCross.setItemMeta(meta);

        ShapedRecipe recipe = new ShapedRecipe(key, holyCross);
        recipe.shape(" I ", "IDI", " I ");
        recipe.setIngredient('I', Material.IRON_BLOCK);
        recipe.setIngredient('D', Material.DIAMOND);

        getServer().addRecipe(recipe);

    }

    /**
     * Checks the command name against vampire, compass and broadcast in turn. Every path returns
     * true, so Bukkit never prints the usage message, and a name matching none of them does
     * nothing.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("vampire")) {

            if (args.length != 2) {
                sender.sendMessage(ChatColor.RED + "Incorrect format.");
                sender.sendMessage(ChatColor.YELLOW + "/vampire add playerName" + ChatColor.GREEN + " to make someone the vampire. ");
                sender.sendMessage(ChatColor.YELLOW + "/vampire remove playerName" + ChatColor.GREEN + " to remove someone the vampire. ");
                return true;
            }
            // Bukkit.getPlayer looks only among online players, so offline players cannot be added
            // or removed here.
            Player p = Bukkit.getPlayer(args[1]);
            if (p == null) {
                sender.sendMessage(ChatColor.RED + "This player does not exist.");
                return true;
            }
            if (args[0].equalsIgnoreCase("add")) {
                List<String> vampires = (List<String>) getConfig().getList("vampire");

                if (vampires != null) {
                    // Compares UUID strings, not names, so the same player is never stored twice
                    // and an entry still matches after a name change.
                    for(String uuid : vampires){
                        if(uuid.equals(p.getUniqueId().toString())){
                            sender.sendMessage(ChatColor.LIGHT_PURPLE + "This player is already a vampire");
                            return true;
                        }
                    }
                }

                // A missing "vampire" key yields null, so the first vampire starts a new mutable
                // list.
                if (vampires == null) {
                    List<String> list = new ArrayList<>(Collections.singletonList(p.getUniqueId().toString()));
                    getConfig().set("vampire", list);
                    saveConfig();
                    sender.sendMessage(ChatColor.GREEN + args[1] + " is now a vampire.");
                    return true;
                }
                vampires.add(p.getUniqueId().toString());
                getConfig().set("vampire", vampires);
                saveConfig();
                sender.sendMessage(ChatColor.GREEN + args[1] + " is now a vampire.");
                return true;
            } else if (args[0].equalsIgnoreCase("remove")) {
                List<String> vampires = (List<String>) getConfig().getList("vampire");
                if (vampires == null) {
                    sender.sendMessage(ChatColor.RED + args[1] + " No players are currently vampires.");
                    return true;
                } else {
                    // List.remove with a String removes the first entry equal to this UUID string.
                    vampires.remove(p.getUniqueId().toString());
                    getConfig().set("vampire", vampires);
                    saveConfig();
                    sender.sendMessage(ChatColor.GREEN + args[1] + " is no longer a vampire.");
                    return true;
                }

            }else{
                sender.sendMessage(ChatColor.RED + "Incorrect format.");
                sender.sendMessage(ChatColor.YELLOW + "/vampire add playerName" + ChatColor.GREEN + " to make someone the vampire. ");
                sender.sendMessage(ChatColor.YELLOW + "/vampire remove playerName" + ChatColor.GREEN + " to remove someone the vampire. ");
            }
        }


        if(cmd.getName().equalsIgnoreCase("compass")){
            if(sender instanceof ConsoleCommandSender){
                sender.sendMessage(ChatColor.RED + "Sorry, but console cannot use this command.");
                return true;
            }
            Player p = (Player) sender;

            if(checks.checkHunter(p)){
                // The compass is dropped on the ground at the hunter's feet rather than placed in
                // the inventory.
                p.getWorld().dropItem(p.getLocation(), new ItemStack(Material.COMPASS));
                p.sendMessage(ChatColor.GREEN + "You have received a compass.");
                return true;
            }else{
                p.sendMessage(ChatColor.RED + "Sorry but only hunters can access this command.");
            }

        }

        if(cmd.getName().equalsIgnoreCase("broadcast")){
            if(args.length != 1){
                sender.sendMessage(ChatColor.RED + "Incorrect format. " + ChatColor.YELLOW + "/broadcast true | false");
                return true;
            }
            // Stored as a string because HolyCross compares getString("broadcast") with "true";
            // the argument itself is matched case-insensitively.
            if(args[0].equalsIgnoreCase("true")){
                getConfig().set("broadcast", "true");
                saveConfig();
                sender.sendMessage("Broatcasting is enabled");
                return true;
            }else if(args[0].equalsIgnoreCase("false")){
                getConfig().set("broadcast", "false");
                saveConfig();
                sender.sendMessage("Broatcasting is disabled");
                return true;
            }else{
                sender.sendMessage(ChatColor.RED + "Incorrect format. " + ChatColor.YELLOW + "/broadcast true | false");
            }
        }



        return true;
    }

    public void compassPoint() {
        // Runs every tick, so each hunter's compass follows the speedrunner's current location.
        getServer().getScheduler().runTaskTimer(this, new Runnable() {
            final List<Player> told = new ArrayList<>();

            @Override
            public void run() {
                Player tracked = null;
                // If several online players pass checkSpeedrunner, the last one iterated is
                // tracked.
                for (Player speedrunner : Bukkit.getOnlinePlayers()) {
                    if (checks.checkSpeedrunner(speedrunner)) {
                        tracked = speedrunner;
                    }
                }
                for (Player on : Bukkit.getOnlinePlayers()) {
                    if (checks.checkHunter(on)) {
                        if(tracked == null){
                            // told limits the missing-target warning to one per loss rather than
                            // one per tick. Removing the hunter once a target exists lets the
                            // warning fire again on the next loss.
                            if(!told.contains(on)){
                                told.add(on);
                                on.sendMessage(ChatColor.RED + "The speedrunner you are tracking is missing.");
                            }
                            continue;
                        }
                        told.remove(on);
                        on.setCompassTarget(tracked.getLocation());
                    }

                }
            }
        },1L, 1L);
    }


    public void noWeakness() {
        // Runs every tick alongside lightLevel. In light above 8, when checkDmg accepts the held
        // item, it strips the short Weakness that lightLevel hands out.
        getServer().getScheduler().runTaskTimer(this, new Runnable() {
            @Override
            public void run() {
                for (Player on : Bukkit.getOnlinePlayers()) {
                    if (checks.checkVampire(on)) {
                        Block block = on.getLocation().getBlock();
                        if (block.getLightLevel() > 8 && checkDmg(on.getInventory().getItemInMainHand())) {
                            if (on.hasPotionEffect(PotionEffectType.WEAKNESS)) {
                                //removePotionEffect removes all potion effect with given type
                                PotionEffect effect = on.getPotionEffect(PotionEffectType.WEAKNESS);
                                if(effect.getAmplifier() == 0 && effect.getDuration() <= 30){
                                    on.removePotionEffect(PotionEffectType.WEAKNESS);
                                }
                            }
                        }
                    }
                }
            }
        },1L, 1L);
    }

    public void lightLevel(){
        getServer().getScheduler().runTaskTimer(this, new Runnable(){
            @Override
            public void run() {
                for(Player on : Bukkit.getOnlinePlayers()){
                    if(checks.checkVampire(on)){
                        Block block = on.getLocation().getBlock();
                        if(block.getLightLevel() <= 7) {
                            if (on.hasPotionEffect(PotionEffectType.WEAKNESS)) {
                                PotionEffect effect = on.getPotionEffect(PotionEffectType.WEAKNESS);
                                if (effect.getAmplifier() == 0 && effect.getDuration() <= 30) {
                                    on.removePotionEffect(PotionEffectType.WEAKNESS);
                                }
                            }
                            on.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 30, 0));
                        }else if(block.getLightLevel() > 8 && !checkDmg(on.getInventory().getItemInMainHand())){
                            if(on.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE)) {
                                PotionEffect effect = on.getPotionEffect(PotionEffectType.INCREASE_DAMAGE);
                                if (effect.getAmplifier() == 0 && effect.getDuration() <= 30) {
                                    on.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
                                }
                            }
                            on.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 30, 0));
                        }
                    }
                }
            }
        },1L, 1L);
    }

    /**
     * Returns true when the item counts as weak. That covers anything whose material name contains
     * none of SHOVEL, SWORD, PICKAXE, AXE or TRIDENT (an empty hand is AIR), and the listed
     * low-tier tools. Any other tool, such as a stone sword, any axe or a trident, returns false.
     */
    public boolean checkDmg(ItemStack item){

        String type = item.getType().toString();

        if(type.contains("SHOVEL") || type.contains("SWORD") || type.contains("PICKAXE") || type.contains("AXE") || type.contains("TRIDENT")){
            ItemMeta meta = item.getItemMeta();
            if(meta.hasEnchants() && meta.hasEnchant(Enchantment.DAMAGE_ALL)){
                int lvl = meta.getEnchantLevel(Enchantment.DAMAGE_ALL);
                if(getDmgValue(item.getType()) + (lvl * 0.5) > 4){
                    return false;
                }
            }

            switch (item.getType()){
                case WOODEN_PICKAXE:
                    return true;
                case WOODEN_SWORD:
                    return true;
                case WOODEN_SHOVEL:
                    return true;
                case IRON_PICKAXE:
                    return true;

                case IRON_SHOVEL:
                    return true;

                case GOLDEN_SWORD:
                    return true;
                case GOLDEN_PICKAXE:
                    return true;
                case GOLDEN_SHOVEL:
                    return true;
                case STONE_PICKAXE:
                    return true;
                case STONE_SHOVEL:
                    return true;
                default:
                    if(type.contains("HOE")){
                        return true;
                    }
                    return false;
            }
        }

        return true;
    }

    /**
     * A per-material base figure used only for the Sharpness threshold in checkDmg; hoes give 1
     * and any unlisted material gives 0.
     */
    public double getDmgValue(Material material){
        if(material.toString().contains("HOE")){
            return 1;
        }
        switch (material){
            case WOODEN_PICKAXE:
                return 2;

            case WOODEN_SWORD:
                return 4;

            case WOODEN_SHOVEL:
                return 2.5;

            case IRON_PICKAXE:
                return 4;

            case GOLDEN_SWORD:
                return 4;

            case GOLDEN_PICKAXE:
                return 2;

            case GOLDEN_SHOVEL:
                return 2.5;

            case STONE_PICKAXE:
                return 3;

            case STONE_SHOVEL:
                return 3.5;

            default:
                return 0;

        }



    }



}

// Stand-in for the Bukkit server API.
package org.bukkit.block;

import org.bukkit.CropState;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.Crops;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    /**
     * Starts at full light; Bukkit computes light from the world.
     */
    private int lightLevel = 15;
    private CropState cropState = CropState.SEEDED;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getLightLevel() {
        return lightLevel;
    }

    /** Host: the light that reaches this block, 0 to 15. */
    public void setLightLevel(int lightLevel) {
        this.lightLevel = lightLevel;
    }

    /** Host: how far the crop on this block has grown. */
    public void setCropState(CropState cropState) {
        this.cropState = cropState;
    }

    public BlockState getState() {
        // Always gives crop data, whereas Bukkit's data matches the block's material.
        return new BlockState(new Crops(cropState));
    }
}

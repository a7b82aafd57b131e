// Stand-in for the Bukkit server API.
package org.bukkit.material;

public class MaterialData {
}

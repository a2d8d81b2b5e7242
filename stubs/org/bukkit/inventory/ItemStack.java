// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;

public interface ItemStack {
    Material getType();
}

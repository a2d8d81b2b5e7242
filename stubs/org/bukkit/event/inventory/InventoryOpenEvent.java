// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * Built from the inventory itself, unlike Bukkit's, which is built from an InventoryView.
 */
public class InventoryOpenEvent extends Event {
    private final Inventory inventory;

    public InventoryOpenEvent(Player player, Inventory inventory) {
        super(player);
        this.inventory = inventory;
    }

    public Inventory getInventory() { return inventory; }
}

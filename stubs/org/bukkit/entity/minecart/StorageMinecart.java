// Stand-in for the Bukkit API.
package org.bukkit.entity.minecart;

import org.bukkit.inventory.InventoryHolder;

public interface StorageMinecart extends InventoryHolder {}

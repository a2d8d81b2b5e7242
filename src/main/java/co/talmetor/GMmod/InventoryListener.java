/*
 * Blocks creative-mode players from dropping items, opening certain containers and using spawn
 * eggs unless they hold the matching permission. Each handler first lets gmmod.bypass holders
 * through, then sends a deny message and cancels the event. Deny messages use the prefix copied at
 * construction followed by a msg.deny.* text read live from the plugin's config. Containers with
 * an inventory holder are judged when their inventory opens, while ender chests, anvils and spawn
 * eggs are judged on a right-click on a block.
 */
package co.talmetor.GMmod;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Beacon;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.Chest;
import org.bukkit.block.Dispenser;
import org.bukkit.block.DoubleChest;
import org.bukkit.block.Dropper;
import org.bukkit.block.Furnace;
import org.bukkit.block.Hopper;
import org.bukkit.entity.Player;
import org.bukkit.entity.minecart.StorageMinecart;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.InventoryHolder;

public class InventoryListener implements Listener {

    /**
     * Plugin whose config supplies the deny message texts.
     */
    public GMmod pl;
    /**
     * Copied once in the constructor, so a later reload does not change it.
     */
    public String msgprefix;

	@EventHandler
    public void onItemDrop(PlayerDropItemEvent event){
		// Bypass is checked before game mode, so bypass holders can drop items in any mode.
		if(event.getPlayer().hasPermission("gmmod.bypass"))return;
		// Drops in modes other than creative are never blocked.
		if (event.getPlayer().getGameMode().equals(GameMode.CREATIVE)){
			if (!event.getPlayer().hasPermission("gmmod.drop")) {
				event.getPlayer().sendMessage(Utils.fixColors(msgprefix + pl.config.getString("msg.deny.drop")));
				event.setCancelled(true);
			}
		}
    }
  
	@EventHandler
	public void onInventoryOpenEvent(InventoryOpenEvent event) {
		InventoryHolder holder = event.getInventory().getHolder();
		// Looks up the player by name to get a Player, since the event's getPlayer returns a
		// HumanEntity.
		Player p = pl.getServer().getPlayer(event.getPlayer().getName());
		if (p.getGameMode().equals(GameMode.CREATIVE)){
			if (p.hasPermission("gmmod.bypass")) return;
			// Only the first matching holder type is checked; DoubleChest is listed separately for
			// large chests, and any holder type not listed opens normally.
			if (holder instanceof Chest || holder instanceof DoubleChest) {
				if (!event.getPlayer().hasPermission("gmmod.container.chest")) {
					p.sendMessage(Utils.fixColors(msgprefix + pl.config.getString("msg.deny.chest")));
					event.setCancelled(true);
				}
			}
			else if (holder instanceof Dispenser) {
				if (!event.getPlayer().hasPermission("gmmod.container.dispenser")) {
					p.sendMessage(Utils.fixColors(msgprefix + pl.config.getString("msg.deny.dispenser")));
					event.setCancelled(true);
				}
			}
			else if (holder instanceof Hopper) {
				if (!event.getPlayer().hasPermission("gmmod.container.hopper")) {
					p.sendMessage(Utils.fixColors(msgprefix + pl.config.getString("msg.deny.hopper")));
					event.setCancelled(true);
				}
			}
			else if (holder instanceof Furnace) {
				if (!event.getPlayer().hasPermission("gmmod.container.furnace")) {
					p.sendMessage(Utils.fixColors(msgprefix + pl.config.getString("msg.deny.furnace")));
					event.setCancelled(true);
				}
			}
			else if (holder instanceof Dropper) {
				if (!event.getPlayer().hasPermission("gmmod.container.dropper")) {
					p.sendMessage(Utils.fixColors(msgprefix + pl.config.getString("msg.deny.dropper")));
					event.setCancelled(true);
				}
			}
			else if (holder instanceof Beacon) {
				if (!event.getPlayer().hasPermission("gmmod.container.beacon")) {
					p.sendMessage(Utils.fixColors(msgprefix + pl.config.getString("msg.deny.beacon")));
					event.setCancelled(true);					
				}
			}
			else if (holder instanceof StorageMinecart) {
				if (!event.getPlayer().hasPermission("gmmod.container.storageminecart")) {
					p.sendMessage(Utils.fixColors(msgprefix + pl.config.getString("msg.deny.storageminecart")));
					event.setCancelled(true);
				}
			}
			else if (holder instanceof BrewingStand) {
				if (!event.getPlayer().hasPermission("gmmod.container.brewingstand")) {
					p.sendMessage(Utils.fixColors(msgprefix + pl.config.getString("msg.deny.brewingstand")));
					event.setCancelled(true);
				}
			}
			
		}
	}
	
	/**
	 * Catches ender chests and anvils by the type of the clicked block rather than by inventory
	 * holder.
	 */
	@EventHandler
    public void onClick(PlayerInteractEvent event)
    {
        Player p = event.getPlayer();
        if (p.getGameMode().equals(GameMode.CREATIVE)){
        	if (p.hasPermission("gmmod.bypass")) return;
        	// Only right-clicks on a block are checked, so right-clicking air with a spawn egg is
        	// never blocked.
        	if (event.getAction() == Action.RIGHT_CLICK_BLOCK)
            {
	        	if(event.getClickedBlock().getType() == Material.ENDER_CHEST)
	        	{
	        		if (!p.hasPermission("gmmod.container.enderchest")) {
	        			p.sendMessage(Utils.fixColors(msgprefix + pl.config.getString("msg.deny.enderchest")));
	        			event.setCancelled(true);
	        		}
	        	}
	        	else if(event.getClickedBlock().getType() == Material.ANVIL)
	        	{
	        		if (!p.hasPermission("gmmod.container.anvil")) {
	        			p.sendMessage(Utils.fixColors(msgprefix + pl.config.getString("msg.deny.anvil")));
	        			event.setCancelled(true);
	        		}	        		
	        	}
	        	else if (p.getItemInHand().getType() == Material.MONSTER_EGG)
	        	{
	        		if (!p.hasPermission("gmmod.eggspawn")) {
	        			p.sendMessage(Utils.fixColors(msgprefix + pl.config.getString("msg.deny.egg")));
	        			event.setCancelled(true);
	        		}
	        	}
        	}
        }
    }
	
    /**
     * Reads plugin.prefix, so the plugin must set prefix before building the listener.
     */
    public InventoryListener(GMmod plugin) { pl = plugin; msgprefix = pl.prefix; }

}

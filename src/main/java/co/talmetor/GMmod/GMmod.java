/*
 * Enforces config-driven permission limits on creative-mode players and provides a /gmmod command.
 * On enable it loads config.yml, caches the message prefix and registers an InventoryListener that
 * reads this plugin's config for its deny messages. The command either reloads the config or, with
 * no arguments, lists the features the sender is permitted to use. Both the config and prefix
 * fields are shared with the listener, so they must be set before it is constructed.
 */
package co.talmetor.GMmod;

import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class GMmod extends JavaPlugin {
	
	/**
	 * One static logger shared by the whole class; every log line starts with logprefix.
	 */
	public static final Logger log = Logger.getLogger("Minecraft");
	public PluginDescriptionFile pdf = this.getDescription();
	public static final String logprefix = "[GMmod] ";
	/**
	 * Both stay null until onEnable runs; the listener reads config on each event.
	 */
	public FileConfiguration config;
    public String prefix;

    @Override
    public void onEnable()
    {
		// Writes the bundled config.yml only if none exists, so an edited file is never
		// overwritten.
		saveDefaultConfig();
		this.config = this.getConfig();
        this.prefix = this.config.getString("prefix");
		// Must come after prefix is assigned, because the listener's constructor copies prefix.
		getServer().getPluginManager().registerEvents(new InventoryListener(this),this);
		log.info(logprefix + "v"+pdf.getVersion()+" Enabled");
    }
 
    @Override
    public void onDisable()
    {
    	log.info(logprefix + "v"+pdf.getVersion()+" Disabled");
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args){
            // Any /gmmod call returns true, even with an unrecognised first argument, which then
            // does nothing and gets no usage text.
            if (cmd.getName().equalsIgnoreCase("gmmod")){
            	if (args.length > 0) {
            		if (args[0].equalsIgnoreCase("reload")) {
            			if (sender.hasPermission("gmmod.reload")) {
            				// Recreates a deleted config.yml before reloading, so the reload
            				// always has a file to read.
            				this.saveDefaultConfig();
            				this.reloadConfig();
            				this.config = this.getConfig();
                            // Only this field changes on reload; the listener keeps the prefix
                            // copied when it was built, while its message bodies come from
                            // pl.config and follow the reload.
                            this.prefix = this.config.getString("prefix");
		        			log.info(logprefix + " Reloaded");
		            				sender.sendMessage(Utils.fixColors(this.prefix + this.config.getString("msg.reload")));
            			} else {
		    				sender.sendMessage(Utils.fixColors(this.prefix + this.config.getString("msg.noperms")));
	        			}
            		}
            	} else {
            		// With no arguments, sends a header and then one line for each permission the
            		// sender holds, in a fixed order.
            		sender.sendMessage(Utils.fixColors(this.prefix + this.config.getString("msg.permlist")));
            		// Put in front of each entry before fixColors, so colour codes in this value
            		// are translated too.
            		String c = this.config.getString("msg.permlistcolor");
            		if (sender.hasPermission("gmmod.drop")) sender.sendMessage(Utils.fixColors(c + this.config.getString("msg.names.drop")));
            		if (sender.hasPermission("gmmod.container.chest")) sender.sendMessage(Utils.fixColors(c + this.config.getString("msg.names.chest")));
            		if (sender.hasPermission("gmmod.container.dispenser")) sender.sendMessage(Utils.fixColors(c + this.config.getString("msg.names.dispenser")));
            		if (sender.hasPermission("gmmod.container.enderchest")) sender.sendMessage(Utils.fixColors(c + this.config.getString("msg.names.enderchest")));
            		if (sender.hasPermission("gmmod.container.dropper")) sender.sendMessage(Utils.fixColors(c + this.config.getString("msg.names.dropper")));
            		if (sender.hasPermission("gmmod.container.hopper")) sender.sendMessage(Utils.fixColors(c + this.config.getString("msg.names.hopper")));
            		if (sender.hasPermission("gmmod.container.beacon")) sender.sendMessage(Utils.fixColors(c + this.config.getString("msg.names.beacon")));
            		if (sender.hasPermission("gmmod.container.furnace")) sender.sendMessage(Utils.fixColors(c + this.config.getString("msg.names.furnace")));
            		if (sender.hasPermission("gmmod.container.storageminecart")) sender.sendMessage(Utils.fixColors(c + this.config.getString("msg.names.storageminecart")));
            		if (sender.hasPermission("gmmod.container.brewingstand")) sender.sendMessage(Utils.fixColors(c + this.config.getString("msg.names.brewerystand")));
            		if (sender.hasPermission("gmmod.container.anvil")) sender.sendMessage(Utils.fixColors(c + this.config.getString("msg.names.anvil")));
            		if (sender.hasPermission("gmmod.eggspawn")) sender.sendMessage(Utils.fixColors(c + this.config.getString("msg.names.egg")));
            	}
            	return true;
            }
        // Returning false for other commands lets Bukkit print that command's usage.
        return false;
    }
}

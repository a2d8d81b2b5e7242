// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * A missing name, main or version gives null here, while Bukkit refuses such a file when loading
 * it.
 */
public class PluginDescriptionFile extends FileConfiguration {
    public PluginDescriptionFile(InputStream yaml) { super(yaml); }

    public String getName() { return getString("name"); }

    public String getMain() { return getString("main"); }

    public String getVersion() { return getString("version"); }
}

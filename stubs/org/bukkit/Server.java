// Stand-in for a Bukkit server: loads the plug-in that plugin.yml names, as a server loads a jar
// from its plugins folder, and acts out players from console lines.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.*;

import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.entity.minecart.StorageMinecart;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server implements PluginManager {
    private static final Class<?>[] HOLDERS = {Chest.class, DoubleChest.class, Dispenser.class, Hopper.class,
            Furnace.class, Dropper.class, Beacon.class, BrewingStand.class, StorageMinecart.class};
    private final File pluginsFolder;
    private final PrintStream out;
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, ConsolePlayer> players = new HashMap<>();

    public Server(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        new Server(new File("plugins"), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    public PluginManager getPluginManager() { return this; }

    public Player getPlayer(String name) { return players.get(name); }

    /**
     * The plug-in argument is ignored here, while Bukkit keeps it with each handler so that the
     * handlers can be dropped when that plug-in is disabled.
     */
    @Override
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    /** Loads and enables the plug-in, acts out each line until stop or the end, then disables it. */
    public void run(BufferedReader in) throws Exception {
        PluginDescriptionFile pdf = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(pdf.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, pdf.getName()));
        plugin.onEnable();
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            String[] w = line.trim().split("\\s+");
            if (w.length < 2) continue;
            ConsolePlayer player = players.get(w[0]);
            if (w[0].equals("join")) {
                players.put(w[1], new ConsolePlayer(w));
            } else if (w[1].startsWith("/")) {
                String label = w[1].substring(1), usage = pdf.getString("commands." + label + ".usage");
                // Prints the usage exactly as plugin.yml has it, while Bukkit first replaces
                // <command> in it with the label.
                if (usage == null) out.println("Unknown command");
                else if (!plugin.onCommand(player, () -> label, label, Arrays.copyOfRange(w, 2, w.length))) out.println(usage);
            } else if (w[1].equals("drop")) {
                fire(new PlayerDropItemEvent(player));
            } else if (w[1].equals("open")) {
                InventoryHolder holder = holder(w[2]);
                fire(new InventoryOpenEvent(player, () -> holder));
            } else if (w[1].equals("interact")) {
                Action action = Action.valueOf(w[2]);
                Material block = Material.valueOf(w[3]);
                player.hand = Material.valueOf(w[4]);
                fire(new PlayerInteractEvent(player, action, action == Action.RIGHT_CLICK_AIR ? null : () -> block));
            }
        }
        plugin.onDisable();
    }

    /** Hands the event to each kept listener's @EventHandler methods whose parameter type takes it. */
    private void fire(Event event) throws ReflectiveOperationException {
        // Handlers run in reflection order with no priorities, and any exception they throw ends
        // the run, while Bukkit orders them by EventPriority and logs a handler's exception.
        for (Listener listener : listeners)
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                    method.invoke(listener, event);
        out.println(event.isCancelled() ? "cancelled" : "allowed");
    }

    /** A holder of the named type; any other word gives one of none of them, like a crafting table's. */
    private static InventoryHolder holder(String type) {
        Class<?> match = InventoryHolder.class;
        for (Class<?> holder : HOLDERS) if (holder.getSimpleName().equals(type)) match = holder;
        return (InventoryHolder) Proxy.newProxyInstance(Server.class.getClassLoader(), new Class<?>[] {match},
                (proxy, method, args) -> null);
    }

    private class ConsolePlayer implements Player {
        private final String[] words;
        private Material hand = Material.AIR;

        ConsolePlayer(String[] words) { this.words = words; }

        public String getName() { return words[1]; }

        public GameMode getGameMode() { return GameMode.valueOf(words[2]); }

        public boolean hasPermission(String permission) { return Arrays.asList(words).subList(3, words.length).contains(permission); }

        public void sendMessage(String message) { out.println("[" + words[1] + "] " + message); }

        public ItemStack getItemInHand() {
            Material item = hand;
            return () -> item;
        }
    }
}

/*
 * Drives the plug-in through the stub server with scripted console lines and compares everything
 * the server prints. Each test joins players with a game mode and a list of held permissions, then
 * has them drop, open holders, interact or run /gmmod. After each event the server prints allowed
 * or cancelled, and each chat message is printed behind the player's name in brackets. The
 * plug-in's chat prefix is stripped, so the expected strings hold only the message text. Config
 * files go in the temporary plugins folder that the rule makes new for each test.
 */
package co.talmetor.GMmod;

import static org.junit.Assert.assertEquals;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GMmodTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    private String run(BufferedReader lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Server(plugins.getRoot(), new PrintStream(out, true, "UTF-8")).run(lines);
        return out.toString("UTF-8").replace("§6[GMmod] §r", "");
    }

    private String run(String lines) throws Exception {
        return run(new BufferedReader(new StringReader(lines)));
    }

    private static String refused(String what) {
        // A refused action prints the player's red notice and then the server's cancelled line, in
        // that order, because the handlers run and send the notice before fire prints the result.
        return "[a] §cYou may not " + what + ".\ncancelled\n";
    }

    @Test
    public void creativeDropIsRefusedWithoutPermissionOrBypass() throws Exception {
        // Player b holds the drop permission, c is not in creative and d holds the bypass, so only
        // a is refused.
        assertEquals(refused("drop items") + "allowed\nallowed\nallowed\n",
                run("join a CREATIVE\njoin b CREATIVE gmmod.drop\njoin c SURVIVAL\njoin d CREATIVE gmmod.bypass\na drop\nb drop\nc drop\nd drop"));
    }

    @Test
    public void bothChestSizesNeedTheChestPermission() throws Exception {
        assertEquals(refused("open chests") + refused("open chests") + "allowed\nallowed\n",
                run("join a CREATIVE\njoin b CREATIVE gmmod.container.chest\na open Chest\na open DoubleChest\nb open DoubleChest\na open Workbench"));
    }

    @Test
    public void enderChestAnvilAndEggOnABlockAreRefused() throws Exception {
        assertEquals(refused("open ender chests") + refused("use anvils") + refused("spawn from eggs") + "allowed\n", run("join a CREATIVE\na interact RIGHT_CLICK_BLOCK ENDER_CHEST AIR\n"
                + "a interact RIGHT_CLICK_BLOCK ANVIL AIR\na interact RIGHT_CLICK_BLOCK STONE MONSTER_EGG\na interact RIGHT_CLICK_AIR AIR MONSTER_EGG"));
    }

    @Test
    public void listShowsOnlyTheHeldPermissions() throws Exception {
        // Player b's gmmod.container.drop is not one of the listed permissions, so b gets only the
        // heading.
        assertEquals("[a] §eIn creative mode you may use:\n[a] §7Item drop\n[a] §7Chest\n[a] §7Brewing stand\n[b] §eIn creative mode you may use:\n",
                run("join a CREATIVE gmmod.drop gmmod.container.chest gmmod.container.brewingstand\njoin b CREATIVE gmmod.container.drop\na /gmmod\nb /gmmod"));
    }

    @Test
    public void reloadRereadsTheConfigOnDiskOnlyWithPermission() throws Exception {
        Path config = plugins.getRoot().toPath().resolve("GMmod/config.yml");
        assertEquals("[a] §aFresh.\n[b] §cYou do not have permission to do that.\n", run(new BufferedReader(
                new StringReader("join a CREATIVE gmmod.reload\njoin b CREATIVE\na /gmmod reload\nb /gmmod reload")) {
            @Override
            public String readLine() throws IOException {
                // Edits the config that enabling wrote, before each line.
                Files.write(config, new String(Files.readAllBytes(config)).replace("Config reloaded.", "Fresh.").getBytes());
                return super.readLine();
            }
        }));
    }
}

// Stand-in of the game itself: Minecraft's client with its integrated server in one folder. It loads the
// mod as Forge does (the @Mod class and the @Mod.EventBusSubscriber classes under each class path root
// that holds META-INF/mods.toml), logs a player in and takes commands from standard input, printing
// what the player would see.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;

public class StandInServer {
    private static final String HELP = "Commands: read <title> | loot, use, block <x> <y> <z> | area <x1> <y1> <z1> <x2> <y2> <z2>"
            + " | say <text> | wait <ticks> | inv | relog | newworld | screen | click <button> | frame";
    private static boolean modLoaded;
    private final File directory;
    private final PrintStream out;
    private final Minecraft client;
    private MinecraftServer server;
    private ServerPlayer player;

    public StandInServer(File directory, PrintStream out) throws Exception {
        this.directory = directory;
        this.out = out;
        directory.mkdirs();
        client = new Minecraft(out);
        loadMod(out);
        newWorld();
    }

    public static void main(String[] args) throws Exception {
        StandInServer game = new StandInServer(new File(args.length > 0 ? args[0] : "run"), System.out);
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; game.client.isRunning() && (line = in.readLine()) != null; ) game.command(line);
    }

    public ServerPlayer player() { return player; }
    public MinecraftServer server() { return server; }

    /** Constructs the mod and registers its listeners, once for the whole game, as Forge does. */
    private static void loadMod(PrintStream out) throws Exception {
        if (modLoaded) return;
        modLoaded = true;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> mods = new ArrayList<>(), subscribers = new ArrayList<>();
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, loader);
                    if (type.isAnnotationPresent(Mod.class)) mods.add(type);
                    if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(type);
                }
            }
        }
        for (Class<?> mod : mods) {
            mod.getDeclaredConstructor().newInstance();
            out.println("[forge] loaded mod " + mod.getAnnotation(Mod.class).value());
        }
        // Every subscriber is registered on the game bus whatever its annotation says, unlike
        // Forge, which puts Bus.MOD subscribers on the mod's own bus and skips those whose dist
        // does not match the running side.
        subscribers.forEach(MinecraftForge.EVENT_BUS::register);
    }

    private void newWorld() {
        server = new MinecraftServer(directory);
        player = new ServerPlayer(server.level(), "Player");
        server.m_6846_().m_11314_().add(player);
        client.f_91074_ = player;
        login();
    }

    private void login() {
        client.m_91152_(null);
        out.println("Player joined the game");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void command(String line) {
        String[] words = line.trim().split("\\s+");
        String rest = line.trim().substring(words[0].length()).trim();
        try {
            switch (words[0]) {
                case "read" -> read(rest);
                case "loot" -> loot(pos(words, 1));
                case "use" -> use(pos(words, 1));
                case "block" -> out.println(level().m_8055_(pos(words, 1)));
                case "area" -> area(pos(words, 1), pos(words, 4));
                case "say" -> say(rest);
                case "wait" -> waitTicks(Integer.parseInt(words[1]));
                case "inv" -> inventory();
                // Relogging here posts no PlayerLoggedOutEvent and keeps the same player object,
                // while the game logs the player out and gives them a new one.
                case "relog" -> login();
                case "newworld" -> newWorld();
                case "screen" -> screen();
                case "click" -> click(rest);
                case "frame" -> MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics(out)));
                case "" -> { }
                default -> out.println(HELP);
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            out.println(HELP);
        }
    }

    /** One tick of the server and then the client, as fast as it goes. */
    public void tick() {
        // Both tick in turn on the calling thread, while the game runs its integrated server on a
        // thread of its own.
        server.tick();
        client.tick();
    }

    /** Ticks at 20 a second, like the game, until the ticks are done or the game has closed. */
    public void waitTicks(int ticks) {
        long next = System.nanoTime();
        for (int i = 0; i < ticks && client.isRunning(); i++) {
            tick();
            next += 50_000_000L;
            LockSupport.parkNanos(next - System.nanoTime());
        }
    }

    private ServerLevel level() { return server.level(); }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    /** Right-clicks with the written book of that title from the inventory, then opens it. */
    private void read(String title) {
        Inventory inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            CompoundTag tag = stack.m_41783_();
            if (stack.m_41720_() != Items.f_42615_ || tag == null || !tag.m_128461_("title").equalsIgnoreCase(title)) continue;
            inventory.f_35977_ = slot;
            // After the event the pages are printed rather than shown in the book screen the game
            // opens.
            if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND))) return;
            out.println("[book] " + tag.m_128461_("title") + " by " + tag.m_128461_("author"));
            ListTag pages = tag.m_128437_("pages", 8);
            for (int page = 0; page < pages.size(); page++) {
                out.println("  " + Component.Serializer.m_130701_(pages.m_128778_(page)).getString().replace("\n", "\n  "));
            }
            return;
        }
        out.println("No book \"" + title + "\" in the inventory");
    }

    private void loot(BlockPos pos) {
        if (!(level().m_7702_(pos) instanceof ChestBlockEntity chest)) {
            out.println("No chest there");
            return;
        }
        for (int slot = 0; slot < chest.m_6643_(); slot++) {
            ItemStack stack = chest.m_8020_(slot);
            if (stack.m_41619_()) continue;
            if (!player.m_150109_().m_36054_(stack)) {
                out.println("The inventory is full");
                return;
            }
            chest.m_6836_(slot, ItemStack.f_41583_);
            out.println("[took] " + stack);
        }
    }

    private void use(BlockPos pos) {
        PlayerInteractEvent.RightClickBlock event =
                new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, new BlockHitResult(pos));
        // An uncancelled click only prints a line here; the game would also run the block's own
        // use action, such as opening a chest.
        if (!MinecraftForge.EVENT_BUS.post(event)) out.println("You use the " + level().m_8055_(pos).m_60734_());
    }

    private void say(String text) {
        // The typed text is printed, not the event's message, so a listener's setMessage has no
        // effect here, unlike the game, which broadcasts the message the event ends with.
        if (!MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, Component.m_237113_(text)))) {
            out.println("<" + player.m_7755_().getString() + "> " + text);
        }
    }

    private void inventory() {
        Inventory inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            if (!inventory.m_8020_(slot).m_41619_()) out.println(slot + ": " + inventory.m_8020_(slot));
        }
    }

    private void area(BlockPos a, BlockPos b) {
        Map<String, Integer> counts = new TreeMap<>();
        for (int x = Math.min(a.x(), b.x()); x <= Math.max(a.x(), b.x()); x++)
            for (int y = Math.min(a.y(), b.y()); y <= Math.max(a.y(), b.y()); y++)
                for (int z = Math.min(a.z(), b.z()); z <= Math.max(a.z(), b.z()); z++)
                    counts.merge(level().m_8055_(new BlockPos(x, y, z)).m_60734_().toString(), 1, Integer::sum);
        counts.forEach((block, count) -> out.println(count + " " + block));
    }

    private void screen() {
        if (client.f_91080_ == null) out.println("No screen is open");
        else client.f_91080_.m_88315_(new GuiGraphics(out), 0, 0, 0);
    }

    private void click(String label) {
        if (client.f_91080_ != null) {
            for (Button button : client.f_91080_.buttons()) {
                if (button.m_6035_().getString().toLowerCase().startsWith(label.toLowerCase())) {
                    button.m_5691_();
                    return;
                }
            }
        }
        out.println("No button \"" + label + "\"");
    }
}

/*
 * Runs a per-player, book-driven progression. When a server player right-clicks with a written
 * book, handleBookRead matches the book's title and author, then records flags in that player's
 * persistent data. Depending on the book, it spawns structures, stocks chests, hands out further
 * books or queues effects. Every check reads the player's own data, so each one-time action
 * happens once per player, not once per world. Effects wait in two in-memory maps until
 * onPlayerTick releases them, then play from short-lived threads that submit world changes through
 * the executor from m_20194_. The button pair placed by spawnWatcherButton is the pattern
 * onBlockInteract recognises and hands to the Memory 6 dialogue.
 */
package com.example.examplemod.event;

import com.example.examplemod.books.alex.ApologyNoteBook;
import com.example.examplemod.books.alex.FarmCoordinatesBook;
import com.example.examplemod.books.watcher.HelloBook;
import com.example.examplemod.books.watcher.Memory2Book;
import com.example.examplemod.books.watcher.Memory3Book;
import com.example.examplemod.books.watcher.Memory4Book;
import com.example.examplemod.books.watcher.Memory5Book;
import com.example.examplemod.books.watcher.PleaseBook;
import com.example.examplemod.world.BridgeStructure;
import com.example.examplemod.world.DiamondChamber;
import com.example.examplemod.world.FarmStructure;
import com.example.examplemod.world.FinalChamber;
import com.example.examplemod.world.ShelterStructure;
import com.example.examplemod.world.TorchPath;
import com.example.examplemod.world.TowerStructure;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge registers the static methods marked with SubscribeEvent on its main event bus for the mod
 * id watch_jar, so the tick, login and interaction handlers need no explicit registration.
 */
@Mod.EventBusSubscriber(modid = "watch_jar", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BookReadEvent {

    // ── Test mode ─────────────────────────────────────────────────────────────
    public static final boolean TEST_MODE = false;

    // ── Book reading & spawning flags ─────────────────────────────────────────
    private static final String READ_DAY1              = "watch_jar:read_day1_book";
    /**
     * This flag is only read, in the Day 1 branch, and this class never writes it. That branch is
     * still limited to one run per player by READ_DAY1.
     */
    private static final String SPAWNED_DAY5           = "watch_jar:spawned_day5_chest";
    /**
     * Most READ keys gate a whole branch of handleBookRead and are set as it starts. The matching
     * SPAWNED key separately guards the world change inside it.
     */
    private static final String READ_DAY12             = "watch_jar:read_day12_book";
    private static final String SPAWNED_TORCHES        = "watch_jar:spawned_torch_path";
    private static final String READ_DAY23             = "watch_jar:read_day23_book";
    private static final String SPAWNED_CAKE           = "watch_jar:spawned_cake_chest";
    private static final String READ_FARM_COORDS       = "watch_jar:read_farm_coords";
    private static final String SPAWNED_FARM           = "watch_jar:spawned_farm";
    private static final String READ_DAY34             = "watch_jar:read_day34_book";
    private static final String SPAWNED_HELLO          = "watch_jar:spawned_hello_book";
    private static final String READ_HELLO             = "watch_jar:read_hello_book";
    private static final String SPAWNED_TOWER          = "watch_jar:spawned_tower";
    private static final String READ_DAY41             = "watch_jar:read_day41_book";
    private static final String SPAWNED_BRIDGE         = "watch_jar:spawned_bridge";
    /**
     * SPAWNED_PLEASE and SPAWNED_APOLOGY are checked independently in the Day 55 branch, so each
     * of its two helpers runs at most once per player.
     */
    private static final String SPAWNED_PLEASE         = "watch_jar:spawned_please_book";
    private static final String SPAWNED_APOLOGY        = "watch_jar:spawned_apology_note";
    private static final String READ_DAY55             = "watch_jar:read_day55_book";

    // ── Memory book flags ─────────────────────────────────────────────────────
    private static final String READ_MEMORY1 = "watch_jar:read_memory1";

    /**
     * This flag is set on the first read of Day 1, continued. Every later read skips that whole
     * branch, including the Memory 2 gift and the diamond chamber.
     */
    private static final String READ_DAY1_CONTINUED = "watch_jar:read_day1_continued";
    /**
     * Despite its name, this flag is set when Memory 2 is handed to the player in the Day 1,
     * continued branch, not when Memory 2 itself is read.
     */
    private static final String READ_MEMORY2 = "watch_jar:read_memory2";

    private static final String READ_DAY8_CONTINUED = "watch_jar:read_day8_continued";
    /**
     * Like READ_MEMORY2, this flag marks the Memory 3 hand-over in the Day 8, continued branch,
     * not a read of Memory 3.
     */
    private static final String READ_MEMORY3 = "watch_jar:read_memory3";

    /**
     * The Day 20 branch runs on every read. READ_DAY20 only limits the queued effect to the first
     * read, and GAVE_MEMORY4 limits the gift to one hand-over.
     */
    private static final String READ_DAY20 = "watch_jar:read_day20_book";
    private static final String GAVE_MEMORY4 = "watch_jar:gave_memory4";

    private static final String READ_MEMORY4 = "watch_jar:read_memory4";
    /**
     * This flag alone guards the bridge chamber spawn. READ_MEMORY4 is recorded but never stops
     * that spawn.
     */
    private static final String SPAWNED_BRIDGE_CHAMBER = "watch_jar:spawned_bridge_chamber";

    private static final String READ_DAY38 = "watch_jar:read_day38_book";
    /**
     * This is the same split as Day 20: READ_DAY38 guards the effect and GAVE_MEMORY5 guards the
     * Memory 5 gift.
     */
    private static final String GAVE_MEMORY5 = "watch_jar:gave_memory5";

    private static final String READ_MEMORY5     = "watch_jar:read_memory5";
    /**
     * Only this flag decides whether the under-tower room is spawned when Memory 5 is read.
     */
    private static final String SPAWNED_UNDER_TOWER = "watch_jar:spawned_under_tower";

    private static final String READ_DAY45         = "watch_jar:read_day45_book";
    /**
     * Only this flag decides whether FinalChamber.spawn runs. READ_DAY45 only limits the day45
     * effect.
     */
    private static final String SPAWNED_FINAL_CHAMBER = "watch_jar:spawned_final_chamber";

    /**
     * This flag is set only after the secret room has actually been spawned, which needs the
     * watch_jar:shelter_y key to be present.
     */
    private static final String ROOM_SPAWNED = "watch_jar:memory1_room_spawned";
    /**
     * READ_MEMORY6 and SPAWNED_BUTTON are written both by the Memory 6 branch and by handleSkip.
     */
    private static final String READ_MEMORY6    = "watch_jar:read_memory6";
    private static final String SPAWNED_BUTTON  = "watch_jar:spawned_watcher_button";

    // ── Spawn coordinates ─────────────────────────────────────────────────────
    private static final int BUTTON_X  = 2;
    /**
     * BUTTON_X and BUTTON_Z fix the button column at x 2, z 2. Only the height is found at run
     * time.
     */
    private static final int BUTTON_Z  = 2;

    /**
     * The listed blocks are cleared first, then the surface height is found, then two blocks are
     * written. Example: a matching ground block at y 63 makes the scan return 64. The f_50752_
     * block then goes at (2, 64, 2) and the button above it at (2, 65, 2).
     */
    public static void spawnWatcherButton(ServerLevel level) {
        // This runs before the surface scan so that the scan sees the column after the listed
        // blocks near its top have been removed.
        clearTreeAt(level, BUTTON_X, BUTTON_Z);
        int groundY = findGrassOrDirtSurface(level, BUTTON_X, BUTTON_Z);

        BlockPos buttonPos = new BlockPos(BUTTON_X, groundY, BUTTON_Z);

        // Place bedrock under button
        level.m_46597_(buttonPos, Blocks.f_50752_.m_49966_());
        // buttonPos is reassigned so the button state goes one block higher instead of overwriting
        // the block just set.
        buttonPos = buttonPos.m_7494_();

        // Place button on top of bedrock, facing north
        level.m_46597_(buttonPos, Blocks.f_50124_.m_49966_()
            .m_61124_(ButtonBlock.f_53179_, AttachFace.FLOOR)
            .m_61124_(ButtonBlock.f_54117_, Direction.NORTH)
            .m_61124_(ButtonBlock.f_51045_, false));
    }

    /**
     * Scans down the given column and, at the first non-air block above the ground,
     * clears any leaves or trunk blocks around it.
     * Safe to call on any column — does nothing if no tree is present.
     */
    private static void clearTreeAt(ServerLevel level, int x, int z) {
        // The scan starts at 255 whatever the level's height and stops just above the value from
        // m_141937_. The four stop blocks are tested before the m_60795_ test, so a column whose
        // first hit is one of them is left untouched.
        for (int y = 255; y > level.m_141937_(); y--) {
            BlockPos pos = new BlockPos(x, y, z);
            Block b = level.m_8055_(pos).m_60734_();
            if (b == Blocks.f_50440_ || b == Blocks.f_50493_ || b == Blocks.f_49992_ || b == Blocks.f_49994_) break;
            if (!level.m_8055_(pos).m_60795_()) {
                // For the button column, x and z run from 0 to 4 and y from the hit block up to 12
                // above it. That is 5 × 5 × 13 = 325 positions, and each is replaced with f_50016_
                // only if it is one of the twelve listed types.
                for (int dx = -2; dx <= 2; dx++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        for (int dy = 0; dy <= 12; dy++) {
                            BlockPos clearPos = new BlockPos(x + dx, y + dy, z + dz);
                            Block cb = level.m_8055_(clearPos).m_60734_();
                            if (cb == Blocks.f_49999_ || cb == Blocks.f_50050_
                                    || cb == Blocks.f_50001_ || cb == Blocks.f_50052_
                                    || cb == Blocks.f_50000_ || cb == Blocks.f_50051_
                                    || cb == Blocks.f_50002_ || cb == Blocks.f_50053_
                                    || cb == Blocks.f_50003_ || cb == Blocks.f_50054_
                                    || cb == Blocks.f_50004_ || cb == Blocks.f_50055_) {
                                level.m_46597_(clearPos, Blocks.f_50016_.m_49966_());
                            }
                        }
                    }
                }
                // Only the first block that fails the m_60795_ check triggers clearing. The scan
                // ends there whether or not anything was removed.
                break;
            }
        }
    }

    /**
     * This returns one above the highest of six listed block types whose upper neighbour passes
     * the m_60795_ check, which is the height where a new block should be placed. It falls back to
     * 64 when the downward scan finds no match.
     */
    private static int findGrassOrDirtSurface(ServerLevel level, int x, int z) {
        for (int y = 255; y > level.m_141937_(); y--) {
            BlockPos pos = new BlockPos(x, y, z);
            Block b = level.m_8055_(pos).m_60734_();
            if ((b == Blocks.f_50440_ || b == Blocks.f_50493_ || b == Blocks.f_49992_
                    || b == Blocks.f_49994_ || b == Blocks.f_50069_ || b == Blocks.f_152550_)
                    && level.m_8055_(pos.m_7494_()).m_60795_()) {
                // Example: a match at y 70 with a passing block at 71 returns 71, the height at
                // which spawnWatcherButton writes f_50752_.
                return y + 1;
            }
        }
        return 64;
    }
    /**
     * This places no chest. It only adds HelloBook to the chest block entity already at (396,
     * floorY, 42). If none is there, or every slot is filled, nothing is added, yet the Day 34
     * branch still sets SPAWNED_HELLO afterwards.
     */
    private static void spawnHelloBookInShelterChest(ServerLevel level, ServerPlayer player) {
        int sx = 393, sz = 39;
        int roofY  = findShelterRoofY(level, sx + 3, sz + 3);
        // The floor is taken as three below the roof found over column (396, 42). Example: a roof
        // at 72 makes the lookup target (396, 69, 42).
        int floorY = roofY - 3;

        BlockPos chestPos = new BlockPos(sx + 3, floorY, sz + 3);

        if (level.m_7702_(chestPos) instanceof ChestBlockEntity chest) {
            for (int i = 0; i < chest.m_6643_(); i++) {
                // The book goes into the first slot that passes the m_41619_ check, and break
                // limits the insert to a single copy.
                if (chest.m_8020_(i).m_41619_()) {
                    chest.m_6836_(i, HelloBook.create());
                    break;
                }
            }
        }
    }
    /**
     * This uses the same lookup and first-free-slot insert as spawnHelloBookInShelterChest, on the
     * same (396, floorY, 42) chest. If the Hello book is still in that chest, the note lands in a
     * later slot.
     */
    private static void spawnApologyNote(ServerLevel level, ServerPlayer player) {
        int sx = 393, sz = 39;
        int roofY  = findShelterRoofY(level, sx + 3, sz + 3);
        int floorY = roofY - 3;

        BlockPos chestPos = new BlockPos(sx + 3, floorY, sz + 3);

        if (level.m_7702_(chestPos) instanceof ChestBlockEntity chest) {
            for (int i = 0; i < chest.m_6643_(); i++) {
                if (chest.m_8020_(i).m_41619_()) {
                    chest.m_6836_(i, ApologyNoteBook.create());
                    break;
                }
            }
        }
    }
    /**
     * The two heights are found independently. The cake height comes from the roof over (395, 42),
     * and the chest height comes from findShelterFloorY at (398, 40), so the cake and the chest
     * need not share a level.
     */
    private static void spawnCakeAndChest(ServerLevel level, ServerPlayer player) {
        int sx = 393, sz = 39;
        int roofY  = findShelterRoofY(level, sx + 2, sz + 3);
        int floorY = roofY - 3;

        // 1. Place partially eaten cake
        BlockPos cakePos = new BlockPos(sx + 2, floorY + 1, sz + 3);
        // The cake sits one above floorY, unlike the chests, which sit at floorY. Example: a roof
        // at 72 gives floorY 69, so the cake goes at (395, 70, 42).
        level.m_46597_(cakePos, Blocks.f_50145_.m_49966_()
                .m_61124_(CakeBlock.f_51180_, 3)); // 3 bites taken

        // 2. Place chest near the cake, facing north
        int chestY = findShelterFloorY(level, sx + 5, sz + 1);
        // Unlike the Hello and apology helpers, this places a fresh chest, replacing whatever
        // block stood at (398, chestY, 40).
        BlockPos chestPos = new BlockPos(sx + 5, chestY, sz + 1);
        level.m_46597_(chestPos, Blocks.f_50087_.m_49966_()
                .m_61124_(ChestBlock.f_51478_, Direction.NORTH));

        // 3. Stock the chest
        if (level.m_7702_(chestPos) instanceof ChestBlockEntity chest) {
            // Slots 0 to 3 are written directly, replacing anything already in them.
            // FarmCoordinatesBook.create() goes in slot 0, followed by stacks of 5, 4 and 8 of
            // three items.
            chest.m_6836_(0, FarmCoordinatesBook.create());
            chest.m_6836_(1, new ItemStack(Items.f_42410_, 5));
            chest.m_6836_(2, new ItemStack(Items.f_42406_, 4));
            chest.m_6836_(3, new ItemStack(Items.f_42000_, 8));
        }
    }
    /**
     * This writes a new chest at (398, floorY, 38), one less than the shelter origin's z, and
     * fills only slot 0. floorY again comes from the roof over (396, 42).
     */
    private static void spawnPleaseBook(ServerLevel level, ServerPlayer player) {
        // Shelter coords
        int sx = 393, sz = 39;

        // Find floor Y of shelter
        int roofY  = findShelterRoofY(level, sx + 3, sz + 3);
        int floorY = roofY - 3;

        // Place chest in shelter, facing north
        BlockPos chestPos = new BlockPos(sx + 5, floorY, sz - 1);
        level.m_46597_(chestPos, Blocks.f_50087_.m_49966_()
                .m_61124_(ChestBlock.f_51478_, Direction.NORTH));

        if (level.m_7702_(chestPos) instanceof ChestBlockEntity chest) {
            chest.m_6836_(0, PleaseBook.create());
        }
    }

    /**
     * The stack is first offered to the inventory through m_36054_. Only when that call returns
     * false is it passed to m_19983_, so the player receives it by one route or the other.
     */
    private static void giveOrDrop(ServerPlayer player, ItemStack stack) {
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_19983_(stack);
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    /** Scans down the column for the shelter's roof block */
    private static int findShelterRoofY(ServerLevel level, int x, int z) {
        // The scan descends from 200 to the first f_50705_ block in the column. If none is found
        // it returns 70, so every shelter helper then works from a floor at 67.
        for (int y = 200; y > level.m_141937_(); y--) {
            if (level.m_8055_(new BlockPos(x, y, z)).m_60713_(Blocks.f_50705_)) return y;
        }
        return 70;
    }

    /**
     * This returns one above the highest of four block types, the height a placed block should
     * occupy, and falls back to 64. Example: an f_50705_ block at y 68 in column (398, 40) puts
     * the chest at y 69.
     */
    private static int findShelterFloorY(ServerLevel level, int x, int z) {
        for (int y = 200; y > level.m_141937_(); y--) {
            BlockState state = level.m_8055_(new BlockPos(x, y, z));
            if (state.m_60713_(Blocks.f_50705_) || state.m_60713_(Blocks.f_49992_)
                    || state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_50493_)) return y + 1;
        }
        return 64;
    }

    // ── Event handling ────────────────────────────────────────────────────────
    // Delayed effects map
    private static final Map<UUID, String> pendingEffect = new HashMap<>();
    /**
     * This map is keyed by the same UUID as pendingEffect and is always written and cleared
     * together with it. It holds the level time at which the effect was queued. Both maps live
     * only in memory, so pending effects do not survive a restart. Each player has at most one
     * entry, and a newer queue replaces an older one.
     */
    private static final Map<UUID, Long> pendingEffectTick = new HashMap<>();

    /**
     * This acts only in the END phase and only for server players. The queued effect fires once at
     * least one tick of level time has passed. Example: for an effect queued at 1000, a check at
     * 1000 waits, and the check at 1001 clears both entries and fires.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        String effect = pendingEffect.get(player.m_20148_());
        if (effect == null) return;
        // A missing time entry defaults to 0, which lets the effect fire on the first check that
        // finds it.
        long queuedAt = pendingEffectTick.getOrDefault(player.m_20148_(), 0L);
        long now = player.m_9236_().m_46467_();
        if (now - queuedAt >= 1) {
            // Both entries are removed before firing so that later ticks find nothing pending and
            // the effect plays only once.
            pendingEffect.remove(player.m_20148_());
            pendingEffectTick.remove(player.m_20148_());
            fireScaryEffect(player, effect);
        }
    }

    /**
     * This records the effect id and the current m_46467_ value of the player's level, the same
     * clock onPlayerTick compares against.
     */
    private static void queueScaryEffect(ServerPlayer player, String effectId) {
        pendingEffect.put(player.m_20148_(), effectId);
        pendingEffectTick.put(player.m_20148_(), player.m_9236_().m_46467_());
    }

    /**
     * Each case starts a new thread that sleeps and then submits its level changes to the executor
     * from m_20194_. An id that matches no case does nothing. In every MobEffectInstance, the two
     * numbers are the duration in ticks and the amplifier.
     */
    private static void fireScaryEffect(ServerPlayer player, String effectId) {
        switch (effectId) {
            case "day1_continued" -> {
                // Darkness for 5 seconds + a hostile sound
                new Thread(() -> {
                    try {
                        // The one-second sleep is shared by every case, so no change happens until
                        // a second after the effect fires.
                        Thread.sleep(1000);
                        player.m_20194_().execute(() -> {
                            // 100 ticks at 20 ticks per second gives the five seconds stated in
                            // the case comment.
                            player.m_7292_(new MobEffectInstance(
                                    MobEffects.f_216964_, 100, 0, false, false));
                            ServerLevel level = (ServerLevel) player.m_9236_();
                            level.m_5594_(null, player.m_20183_(),
                                    SoundEvents.f_215762_,
                                    SoundSource.HOSTILE, 1.5f, 1.0f);
                        });
                    } catch (InterruptedException ignored) {}
                }).start();
            }

            case "day8_continued" -> {
                // Darkness + cave ambience + a block sound
                new Thread(() -> {
                    try {
                        Thread.sleep(1000);
                        player.m_20194_().execute(() -> {
                            // 80 ticks is four seconds. The block sound follows 1.5 seconds later,
                            // 2.5 seconds after the thread starts.
                            player.m_7292_(new MobEffectInstance(
                                    MobEffects.f_216964_, 80, 0, false, false));
                            ServerLevel level = (ServerLevel) player.m_9236_();
                            level.m_5594_(null, player.m_20183_(),
                                    SoundEvents.f_11689_.get(),
                                    SoundSource.AMBIENT, 1.0f, 0.8f);
                        });
                        Thread.sleep(1500);
                        player.m_20194_().execute(() -> {
                            ServerLevel level = (ServerLevel) player.m_9236_();
                            level.m_5594_(null, player.m_20183_(),
                                    SoundEvents.f_12442_,
                                    SoundSource.BLOCKS, 2.0f, 0.5f);
                        });
                    } catch (InterruptedException ignored) {}
                }).start();
            }

            case "day20" -> {
                // Darkness + one hostile sound
                new Thread(() -> {
                    try {
                        Thread.sleep(1000);
                        // 160 ticks is eight seconds, running from one to nine seconds after the
                        // thread starts. The sound comes at four seconds, while the effect is
                        // still active.
                        player.m_20194_().execute(() ->
                                player.m_7292_(new MobEffectInstance(
                                        MobEffects.f_216964_, 160, 0, false, false)));
                        Thread.sleep(3000);
                        player.m_20194_().execute(() -> {
                            ServerLevel level = (ServerLevel) player.m_9236_();
                            level.m_5594_(null, player.m_20183_(),
                                    SoundEvents.f_215781_,
                                    SoundSource.HOSTILE, 1.0f, 1.0f);
                        });
                    } catch (InterruptedException ignored) {}
                }).start();
            }

            case "day38" -> {
                // Darkness + forced thunder + a hostile sound
                new Thread(() -> {
                    try {
                        Thread.sleep(1000);
                        player.m_20194_().execute(() -> {
                            player.m_7292_(new MobEffectInstance(
                                    MobEffects.f_216964_, 120, 0, false, false));
                            ServerLevel level = (ServerLevel) player.m_9236_();
                            level.m_8606_(0, 6000, true, false);
                            level.m_5594_(null, player.m_20183_(),
                                    SoundEvents.f_12541_,
                                    SoundSource.WEATHER, 1.0f, 1.0f);
                        });
                        // The second sound comes 2.5 seconds after the first, 3.5 seconds after
                        // the thread starts.
                        Thread.sleep(2500);
                        player.m_20194_().execute(() -> {
                            ServerLevel level = (ServerLevel) player.m_9236_();
                            level.m_5594_(null, player.m_20183_(),
                                    SoundEvents.f_215764_,
                                    SoundSource.HOSTILE, 1.2f, 1.0f);
                        });
                    } catch (InterruptedException ignored) {}
                }).start();
            }

            case "day45" -> {
                // Stronger darkness + a loud hostile sound
                new Thread(() -> {
                    try {
                        Thread.sleep(1000);
                        player.m_20194_().execute(() -> {
                            player.m_7292_(new MobEffectInstance(
                                    MobEffects.f_216964_, 200, 1, false, false));
                            ServerLevel level = (ServerLevel) player.m_9236_();
                            level.m_5594_(null, player.m_20183_(),
                                    SoundEvents.f_215769_,
                                    SoundSource.HOSTILE, 2.0f, 1.0f);
                        });
                    } catch (InterruptedException ignored) {}
                }).start();
            }
        }
    }
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
    }

    /**
     * This handles block right-clicks for server players only. The button check runs first and
     * returns after cancelling the event, so a book held while pressing the button is not read.
     */
    @SubscribeEvent
    public static void onBlockInteract(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (event.getLevel().m_5776_()) return;

        // Button interaction
        BlockPos pos = event.getHitVec().m_82425_();
        // No position is compared, so any f_50124_ block with f_50752_ directly below matches, not
        // only the one at (2, 2).
        if (event.getLevel().m_8055_(pos).m_60734_() == Blocks.f_50124_) {
            // Check if bedrock is below the button
            BlockPos below = pos.m_7495_();
            if (event.getLevel().m_8055_(below).m_60713_(Blocks.f_50752_)) {
                // Cancelling stops Forge from continuing the normal block interaction, so the
                // dialogue handler replaces the press.
                event.setCanceled(true);
                Memory6DialogueEvent.onButtonInteract(player);
                return;
            }
        }

        // Book interaction
        ItemStack held = player.m_21120_(event.getHand());
        // The item is taken from the hand the event reports, so a book in either hand can trigger
        // a read.
        if (held.m_41720_() == Items.f_42615_) handleBookRead(player, held);
    }

    /**
     * This leaves the player in the same state as finishing the Memory 6 branch. It clears the
     * dialogue-started key, sets READ_MEMORY6 and SPAWNED_BUTTON, then places the button. It does
     * not check SPAWNED_BUTTON first, so every call clears trees again and rewrites both blocks at
     * (2, 2).
     */
    public static void handleSkip(ServerPlayer player) {
        player.getPersistentData().m_128379_("watch_jar:m6_dialogue_started", false);
        player.getPersistentData().m_128379_(READ_MEMORY6, true);
        player.getPersistentData().m_128379_(SPAWNED_BUTTON, true);
        spawnWatcherButton((ServerLevel) player.m_9236_());
    }

    /**
     * This is the item-use route into handleBookRead, with the same server-side and item-type
     * checks as onBlockInteract.
     */
    @SubscribeEvent
    public static void onItemRightClick(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_()) return;
        if (event.getItemStack().m_41720_() != Items.f_42615_) return;
        handleBookRead(player, event.getItemStack());
    }

    /**
     * The branches are independent if statements keyed on exact title and author strings. Alex's
     * books use the author Alex and the others a single space. Every spawn sits behind at least
     * one per-player flag, so reaching this method again, from either handler, does not repeat it.
     * The Please branch is the exception, with no flag.
     */
    private static void handleBookRead(ServerPlayer player, ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A book without a tag is ignored. The title and author come from m_128461_ and are always
        // compared with the literal first.
        if (tag == null) return;
        String title  = tag.m_128461_("title");
        String author = tag.m_128461_("author");

        // Day 1 book
        if ("Day 1".equals(title) && "Alex".equals(author)
                && !player.getPersistentData().m_128471_(READ_DAY1)) {
            player.getPersistentData().m_128379_(READ_DAY1, true);
            if (!player.getPersistentData().m_128471_(SPAWNED_DAY5)) {
                // SPAWNED_DAY5 is never set in this class. READ_DAY1 is already true by this
                // point, which limits the call to once per player.
                PlayerJoinBookEvent.spawnDay5Structure((ServerLevel) player.m_9236_(), player);
            }
        }

        // Day 12 book
        if ("Day 12".equals(title) && "Alex".equals(author)
                && !player.getPersistentData().m_128471_(READ_DAY12)) {
            player.getPersistentData().m_128379_(READ_DAY12, true);
            if (!player.getPersistentData().m_128471_(SPAWNED_TORCHES)) {
                TorchPath.spawn((ServerLevel) player.m_9236_());
                player.getPersistentData().m_128379_(SPAWNED_TORCHES, true);
            }
        }

        // Day 23 book
        if ("Day 23".equals(title) && "Alex".equals(author)
                && !player.getPersistentData().m_128471_(READ_DAY23)) {
            player.getPersistentData().m_128379_(READ_DAY23, true);
            if (!player.getPersistentData().m_128471_(SPAWNED_CAKE)) {
                spawnCakeAndChest((ServerLevel) player.m_9236_(), player);
                player.getPersistentData().m_128379_(SPAWNED_CAKE, true);
            }
        }

        // Farm Coordinates
        if ("Farm Coordinates".equals(title) && "Alex".equals(author)
                && !player.getPersistentData().m_128471_(READ_FARM_COORDS)) {
            player.getPersistentData().m_128379_(READ_FARM_COORDS, true);
            if (!player.getPersistentData().m_128471_(SPAWNED_FARM)) {
                FarmStructure.spawn((ServerLevel) player.m_9236_());
                player.getPersistentData().m_128379_(SPAWNED_FARM, true);
            }
        }
        // Day 34 — put the Hello book in the shelter chest
        if ("Day 34".equals(title) && "Alex".equals(author)
                && !player.getPersistentData().m_128471_(READ_DAY34)) {
            player.getPersistentData().m_128379_(READ_DAY34, true);
            if (!player.getPersistentData().m_128471_(SPAWNED_HELLO)) {
                spawnHelloBookInShelterChest((ServerLevel) player.m_9236_(), player);
                player.getPersistentData().m_128379_(SPAWNED_HELLO, true);
            }
        }

        if ("Hello".equals(title) && " ".equals(author)
                && !player.getPersistentData().m_128471_(READ_HELLO)) {
            player.getPersistentData().m_128379_(READ_HELLO, true);
            // This sends the fixed literal as a message before the tower spawn, and only on the
            // first read.
            player.m_213846_(Component.m_237113_("< > (110, 64, 159)"));
            if (!player.getPersistentData().m_128471_(SPAWNED_TOWER)) {
                TowerStructure.spawn((ServerLevel) player.m_9236_());
                player.getPersistentData().m_128379_(SPAWNED_TOWER, true);
            }
        }

        // Day 41 book
        if ("Day 41".equals(title) && "Alex".equals(author)
                && !player.getPersistentData().m_128471_(READ_DAY41)) {
            player.getPersistentData().m_128379_(READ_DAY41, true);
            if (!player.getPersistentData().m_128471_(SPAWNED_BRIDGE)) {
                BridgeStructure.spawn((ServerLevel) player.m_9236_());
                player.getPersistentData().m_128379_(SPAWNED_BRIDGE, true);
            }
        }

        // Day 55 — place the Please book and the apology note
        if ("Day 55".equals(title) && "Alex".equals(author)
                && !player.getPersistentData().m_128471_(READ_DAY55)) {
            player.getPersistentData().m_128379_(READ_DAY55, true);
            if (!player.getPersistentData().m_128471_(SPAWNED_PLEASE)) {
                spawnPleaseBook((ServerLevel) player.m_9236_(), player);
                player.getPersistentData().m_128379_(SPAWNED_PLEASE, true);
            }
            // The two inserts differ: spawnPleaseBook places its own chest, while spawnApologyNote
            // needs the chest at (396, floorY, 42) to exist already.
            if (!player.getPersistentData().m_128471_(SPAWNED_APOLOGY)) {
                spawnApologyNote((ServerLevel) player.m_9236_(), player);
                player.getPersistentData().m_128379_(SPAWNED_APOLOGY, true);
            }
        }

        // Please book — start Watcher dialogue
        if ("Please".equals(title) && " ".equals(author)) {
            // With no flag here, every read of this book calls startDialogue again.
            WatcherDialogueEvent.startDialogue(player);
        }
        // Memory 1 — spawn the secret room by the shelter furnace
        if ("Memory 1".equals(title) && " ".equals(author)
                && !player.getPersistentData().m_128471_(READ_MEMORY1)) {
            player.getPersistentData().m_128379_(READ_MEMORY1, true);
            // If watch_jar:shelter_y is absent, the room is not spawned. Since READ_MEMORY1 is
            // already set, later reads skip this branch entirely.
            if (!player.getPersistentData().m_128471_(ROOM_SPAWNED)
                    && player.getPersistentData().m_128441_("watch_jar:shelter_y")) {
                int sy = player.getPersistentData().m_128451_("watch_jar:shelter_y");
                // (394, sy, 40) is the shelter origin (393, 39) shifted by one on both x and z.
                BlockPos furnacePos = new BlockPos(394, sy, 40);
                ShelterStructure.spawnSecretRoom((ServerLevel) player.m_9236_(), furnacePos);
                player.getPersistentData().m_128379_(ROOM_SPAWNED, true);
            }
        }

// Day 1, continued → give Memory 2
        if ("Day 1, continued".equals(title) && "Alex".equals(author)
                && !player.getPersistentData().m_128471_(READ_DAY1_CONTINUED)) {
            player.getPersistentData().m_128379_(READ_DAY1_CONTINUED, true);
            // This replaces any other effect still pending for this player, since each player
            // holds only one.
            queueScaryEffect(player, "day1_continued");
            if (!player.getPersistentData().m_128471_(READ_MEMORY2)) {
                giveOrDrop(player, Memory2Book.create());
                player.getPersistentData().m_128379_(READ_MEMORY2, true);
                player.m_5661_(
                        Component.m_237113_("You received Memory 2.")
                                .m_130940_(ChatFormatting.WHITE), true);
            }
            // Spawn diamond chamber at the saved mine room position
            if (player.getPersistentData().m_128441_("watch_jar:mine_room_x")) {
                int rx = player.getPersistentData().m_128451_("watch_jar:mine_room_x");
                int ry = player.getPersistentData().m_128451_("watch_jar:mine_room_y");
                int rz = player.getPersistentData().m_128451_("watch_jar:mine_room_z");
                BlockPos roomOrigin = new BlockPos(rx, ry, rz);
                // READ_DAY1_CONTINUED is already set, so a player whose mine room keys are missing
                // on the first read never gets the chamber from this book.
                if (!player.getPersistentData().m_128471_("watch_jar:diamond_chamber_spawned")) {
                    DiamondChamber.spawn((ServerLevel) player.m_9236_(), roomOrigin);
                    player.getPersistentData().m_128379_("watch_jar:diamond_chamber_spawned", true);
                }
            }
        }

// Day 8, continued → give Memory 3
        if ("Day 8, continued".equals(title) && "Alex".equals(author)
                && !player.getPersistentData().m_128471_(READ_DAY8_CONTINUED)) {
            player.getPersistentData().m_128379_(READ_DAY8_CONTINUED, true);
            queueScaryEffect(player, "day8_continued");
            if (!player.getPersistentData().m_128471_(READ_MEMORY3)) {
                giveOrDrop(player, Memory3Book.create());
                player.getPersistentData().m_128379_(READ_MEMORY3, true);
                player.m_5661_(
                        Component.m_237113_("You received Memory 3.")
                                .m_130940_(ChatFormatting.WHITE), true);
            }
        }

// Memory 3 book → spawn farm cellar when read
        if ("Memory 3".equals(title) && " ".equals(author)
                && !player.getPersistentData().m_128471_("watch_jar:spawned_farm_cellar")) {
            // Only the cellar flag guards this branch. Memory 3 has no read flag, so re-reading it
            // does nothing once the cellar exists.
            FarmStructure.spawnCellar((ServerLevel) player.m_9236_());
            player.getPersistentData().m_128379_("watch_jar:spawned_farm_cellar", true);

        }

// Day 20 → give Memory 4 + scary sounds
        if ("Day 20".equals(title) && "Alex".equals(author)) {
            // The branch itself runs on every read of Day 20. Only the two inner flags stop its
            // actions from repeating.
            if (!player.getPersistentData().m_128471_(READ_DAY20)) {
                player.getPersistentData().m_128379_(READ_DAY20, true);
                queueScaryEffect(player, "day20");
            }
            if (!player.getPersistentData().m_128471_(GAVE_MEMORY4)) {
                giveOrDrop(player, Memory4Book.create());
                player.getPersistentData().m_128379_(GAVE_MEMORY4, true);
                player.m_5661_(
                        Component.m_237113_("You received Memory 4.")
                                .m_130940_(ChatFormatting.WHITE), true);
            }
        }

// Memory 4 book → spawn bridge chamber when read
        if ("Memory 4".equals(title) && " ".equals(author)) {
            if (!player.getPersistentData().m_128471_(READ_MEMORY4)) {
                player.getPersistentData().m_128379_(READ_MEMORY4, true);
            }
            // This check is independent of READ_MEMORY4, so the read flag never blocks or triggers
            // the chamber on its own.
            if (!player.getPersistentData().m_128471_(SPAWNED_BRIDGE_CHAMBER)) {
                BridgeStructure.spawnChamber((ServerLevel) player.m_9236_());
                player.getPersistentData().m_128379_(SPAWNED_BRIDGE_CHAMBER, true);
            }
        }
// Day 38 → give Memory 5 + scary sounds
        if ("Day 38".equals(title) && "Alex".equals(author)) {
            if (!player.getPersistentData().m_128471_(READ_DAY38)) {
                player.getPersistentData().m_128379_(READ_DAY38, true);
                queueScaryEffect(player, "day38");
            }
            if (!player.getPersistentData().m_128471_(GAVE_MEMORY5)) {
                giveOrDrop(player, Memory5Book.create());
                player.getPersistentData().m_128379_(GAVE_MEMORY5, true);
                player.m_5661_(
                        Component.m_237113_("You received Memory 5.")
                                .m_130940_(ChatFormatting.WHITE), true);
            }
        }

// Memory 5 book → spawn under tower room when read
        if ("Memory 5".equals(title) && " ".equals(author)) {
            if (!player.getPersistentData().m_128471_(READ_MEMORY5)) {
                player.getPersistentData().m_128379_(READ_MEMORY5, true);
            }
            // As with Memory 4, only SPAWNED_UNDER_TOWER limits the room spawn.
            if (!player.getPersistentData().m_128471_(SPAWNED_UNDER_TOWER)) {
                TowerStructure.spawnUnderTowerRoom((ServerLevel) player.m_9236_());
                player.getPersistentData().m_128379_(SPAWNED_UNDER_TOWER, true);
            }
        }

// Day 45 → spawn final chamber + horror effects
        if ("Day 45".equals(title) && "Alex".equals(author)) {
            if (!player.getPersistentData().m_128471_(READ_DAY45)) {
                player.getPersistentData().m_128379_(READ_DAY45, true);
                queueScaryEffect(player, "day45");
            }
            // The spawn and the effect are guarded separately, so the final chamber is placed on
            // the first read whether or not the effect has already run.
            if (!player.getPersistentData().m_128471_(SPAWNED_FINAL_CHAMBER)) {
                FinalChamber.spawn((ServerLevel) player.m_9236_());
                player.getPersistentData().m_128379_(SPAWNED_FINAL_CHAMBER, true);
            }
        }
        // Memory 6 book — spawn button right away
        if ("Memory 6".equals(title) && " ".equals(author)) {
            if (!player.getPersistentData().m_128471_(READ_MEMORY6)) {
                player.getPersistentData().m_128379_(READ_MEMORY6, true);
            }
            if (!player.getPersistentData().m_128471_(SPAWNED_BUTTON)) {
                // Here the flag is set before spawnWatcherButton runs, the same order handleSkip
                // uses.
                player.getPersistentData().m_128379_(SPAWNED_BUTTON, true);
                spawnWatcherButton((ServerLevel) player.m_9236_());
            }
        }
// Silence book — crash sequence
        if ("Silence".equals(title) && " ".equals(author)
                && !player.getPersistentData().m_128471_(READ_SILENCE_BOOK)) {
            // The flag is stored before the thread starts, so a second read cannot begin another
            // sequence.
            player.getPersistentData().m_128379_(READ_SILENCE_BOOK, true);
            new Thread(() -> {
                try {
                    // The thread waits five seconds before the achievement packet and seven more,
                    // twelve in total, before the second packet. Both sends are submitted to the
                    // executor from m_20194_.
                    Thread.sleep(5000);
                    player.m_20194_().execute(() -> Memory6Network.sendToPlayer(
                            new Memory6Network.SilenceAchievementPacket(), player));
                    Thread.sleep(7000);
                    player.m_20194_().execute(() -> Memory6Network.sendToPlayer(
                            new Memory6Network.SilenceCrashPacket(), player));
                } catch (InterruptedException ignored) {}
            }).start();
        }
    }

    /**
     * This is declared after its use in handleBookRead, which Java permits because the reference
     * sits inside a method body.
     */
    private static final String READ_SILENCE_BOOK = "watch_jar:read_silence_book";
    private static final String TEST_BUTTON_SPAWNED = "watch_jar:test_button_spawned";
}

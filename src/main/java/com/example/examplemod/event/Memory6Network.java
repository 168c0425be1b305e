/*
 * Defines one Forge SimpleChannel and the messages it carries. Server logic uses them to drive the
 * client's camera lock, countdown overlay, ending sequences and music, and the client uses one to
 * report a choice back. register() binds each message class to an id, an encoder, a decoding
 * constructor and a handler, and sendToPlayer and sendToServer then push instances through the
 * shared CHANNEL. Every message follows the same pattern: the buffer constructor reads fields in
 * the order encode writes them, and handle queues the real work with enqueueWork before marking
 * the packet handled. All messages travel server to client except ReturningPlayerSkipPacket, which
 * goes client to server and ends in the server's skip handler.
 */
package com.example.examplemod.event;

import com.example.examplemod.client.AlexIsDeadEndingClient;
import com.example.examplemod.client.GoodbyeEndingClient;
import com.example.examplemod.client.HisNameEndingClient;
import com.example.examplemod.client.Memory6ContinueEndingClient;
import com.example.examplemod.client.Memory6LetGoEndingClient;
import com.example.examplemod.client.Memory6RestEndingClient;
import com.example.examplemod.client.Memory6SilenceEndingClient;
import com.example.examplemod.client.Memory6StayEndingClient;
import com.example.examplemod.client.TheDateEndingClient;
import com.example.examplemod.client.WatcherCameraHandler;
import com.example.examplemod.client.WatcherTimerOverlay;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Simple networking for Memory 6 system.
 * Uses a Forge SimpleChannel.
 */
public class Memory6Network {

    /**
     * Version string exchanged when a connection is set up. Both acceptance predicates compare it
     * with equals, so a peer announcing any other string fails the check. Changing packet layouts
     * or registration order while keeping this value leaves old and new peers accepting each
     * other.
     */
    private static final String PROTOCOL = "m6v1";
    /**
     * Created during class initialisation. The first supplier announces PROTOCOL, and the two
     * predicates check the versions announced by the client side and the server side respectively.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("watch_jar", "memory6"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * Discriminator counter. Each registerMessage call takes the current value and then increments
     * it, so ids follow registration order from 0 (LockCameraPacket) to 21 (ResumeMusicPacket).
     */
    private static int nextId = 0;
    /**
     * Guard against a second register() call, which would otherwise register the same classes
     * again with ids continuing from 22.
     */
    private static boolean registered = false;

    /**
     * Must run on both sides before any packet is sent. The calls must also stay in the same order
     * on client and server, because a message is identified on the wire only by its positional id,
     * and inserting a registration in the middle shifts every id after it.
     */
    public static void register() {
        // Prevent double registration
        if (registered) return;
        // The flag is flipped before any registration runs, so every later call returns at the
        // guard above.
        registered = true;

        // Each registration supplies the encoder, a decoding constructor reference, the handler
        // and a fixed direction, which restricts which side is expected to receive the message.
        CHANNEL.registerMessage(nextId++, LockCameraPacket.class,
                LockCameraPacket::encode, LockCameraPacket::new,
                LockCameraPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(nextId++, TimerPacket.class,
                TimerPacket::encode, TimerPacket::new,
                TimerPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(nextId++, RestStartPacket.class,
                RestStartPacket::encode, RestStartPacket::new,
                RestStartPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(nextId++, StartFadePacket.class,
                StartFadePacket::encode, StartFadePacket::new,
                StartFadePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        
        CHANNEL.registerMessage(nextId++, CrashPacket.class,
                CrashPacket::encode, CrashPacket::new,
                CrashPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        
        // "Continue" ending crash
        CHANNEL.registerMessage(nextId++, ContinueCrashPacket.class,
                ContinueCrashPacket::encode, ContinueCrashPacket::new,
                ContinueCrashPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        
        // "Stay" ending crash
        CHANNEL.registerMessage(nextId++, StayCrashPacket.class,
                StayCrashPacket::encode, StayCrashPacket::new,
                StayCrashPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // "Let go" ending
        CHANNEL.registerMessage(nextId++, LetGoStartPacket.class,
                LetGoStartPacket::encode, LetGoStartPacket::new,
                LetGoStartPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(nextId++, LetGoCorruptPacket.class,
                LetGoCorruptPacket::encode, LetGoCorruptPacket::new,
                LetGoCorruptPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(nextId++, LetGoCrashPacket.class,
                LetGoCrashPacket::encode, LetGoCrashPacket::new,
                LetGoCrashPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // "Silence" ending
        CHANNEL.registerMessage(nextId++, SilenceDarknessPacket.class,
                SilenceDarknessPacket::encode, SilenceDarknessPacket::new,
                SilenceDarknessPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(nextId++, SilenceCrashPacket.class,
                SilenceCrashPacket::encode, SilenceCrashPacket::new,
                SilenceCrashPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // Set Timer packet
        CHANNEL.registerMessage(nextId++, SetTimerPacket.class,
                SetTimerPacket::encode, SetTimerPacket::new,
                SetTimerPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // Silence achievement
        CHANNEL.registerMessage(nextId++, SilenceAchievementPacket.class,
                SilenceAchievementPacket::encode, SilenceAchievementPacket::new,
                SilenceAchievementPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // Returning Player: prompt on the client, skip answer back to the server
        CHANNEL.registerMessage(nextId++, ReturningPlayerPromptPacket.class,
                ReturningPlayerPromptPacket::encode, ReturningPlayerPromptPacket::new,
                ReturningPlayerPromptPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // This is the only message registered PLAY_TO_SERVER. The client sends it with
        // sendToServer, and the server handler reads the sender from the context. It takes id 15,
        // between the prompt (14) and AlexIsDeadCrashPacket (16).
        CHANNEL.registerMessage(nextId++, ReturningPlayerSkipPacket.class,
                ReturningPlayerSkipPacket::encode, ReturningPlayerSkipPacket::new,
                ReturningPlayerSkipPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));

        // "Alex is dead" ending trigger
        CHANNEL.registerMessage(nextId++, AlexIsDeadCrashPacket.class,
                AlexIsDeadCrashPacket::encode, AlexIsDeadCrashPacket::new,
                AlexIsDeadCrashPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // "Goodbye" ending trigger
        CHANNEL.registerMessage(nextId++, GoodbyeCrashPacket.class,
                GoodbyeCrashPacket::encode, GoodbyeCrashPacket::new,
                GoodbyeCrashPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // "His Name" ending trigger
        CHANNEL.registerMessage(nextId++, HisNameCrashPacket.class,
                HisNameCrashPacket::encode, HisNameCrashPacket::new,
                HisNameCrashPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // "The Date" ending trigger
        CHANNEL.registerMessage(nextId++, TheDateCrashPacket.class,
                TheDateCrashPacket::encode, TheDateCrashPacket::new,
                TheDateCrashPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // Stop music
        CHANNEL.registerMessage(nextId++, StopMusicPacket.class,
                StopMusicPacket::encode, StopMusicPacket::new,
                StopMusicPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // Resume music
        CHANNEL.registerMessage(nextId++, ResumeMusicPacket.class,
                ResumeMusicPacket::encode, ResumeMusicPacket::new,
                ResumeMusicPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    /** Send packet to a specific player */
    public static void sendToPlayer(Object msg, ServerPlayer player) {
        // The PLAYER target, given a supplier returning this player, delivers msg to that one
        // connection. msg must be an instance of a class registered above, sent from the server
        // side.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    /** Send packet to server (from client) */
    public static void sendToServer(Object packet) {
        // Client-side counterpart of sendToPlayer. Only ReturningPlayerSkipPacket is registered
        // for this direction.
        CHANNEL.sendToServer(packet);
    }

    // ==================== PACKETS ====================

    public static class LockCameraPacket {
        /**
         * Entity id forwarded unchanged to WatcherCameraHandler.setLock.
         */
        public final int entityId;
        /**
         * Flag forwarded unchanged to setLock alongside entityId.
         */
        public final boolean lock;

        public LockCameraPacket(int entityId, boolean lock) {
            this.entityId = entityId;
            this.lock = lock;
        }

        /**
         * Decoding constructor that reads a 4-byte int and then a boolean, the exact order encode
         * writes them. For example, LockCameraPacket(42, true) round-trips as entityId 42 with
         * lock true.
         */
        public LockCameraPacket(FriendlyByteBuf buf) {
            this.entityId = buf.readInt();
            this.lock = buf.readBoolean();
        }

        public void encode(FriendlyByteBuf buf) {
            buf.writeInt(entityId);
            buf.writeBoolean(lock);
        }

        /**
         * Forge calls handlers off the main game thread, so the state change is queued onto the
         * main thread with enqueueWork. setPacketHandled(true) then marks the message as consumed.
         */
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> WatcherCameraHandler.setLock(entityId, lock));
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Carries a countdown in ticks for the timer overlay. Its handler calls the same setter as
     * SetTimerPacket, so either message overwrites the overlay's remaining ticks.
     */
    public static class TimerPacket {
        public final int ticksRemaining;

        public TimerPacket(int ticksRemaining) {
            this.ticksRemaining = ticksRemaining;
        }

        public TimerPacket(FriendlyByteBuf buf) {
            // A plain 4-byte int, so any value, including zero or a negative number, is passed
            // through without clamping.
            this.ticksRemaining = buf.readInt();
        }

        public void encode(FriendlyByteBuf buf) {
            buf.writeInt(ticksRemaining);
        }

        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> WatcherTimerOverlay.setTicksRemaining(ticksRemaining));
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Payload-free signal: encode writes nothing and the buffer constructor reads nothing, so the
     * message id alone triggers Memory6RestEndingClient.onRestStart.
     */
    public static class RestStartPacket {
        public RestStartPacket() {}
        public RestStartPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(Memory6RestEndingClient::onRestStart);
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Carries the fade length in ticks to Memory6RestEndingClient.onStartFade. For example,
     * StartFadePacket(100) arrives with totalTicks 100.
     */
    public static class StartFadePacket {
        public final int totalTicks;
        public StartFadePacket(int totalTicks) { this.totalTicks = totalTicks; }
        public StartFadePacket(FriendlyByteBuf buf) { this.totalTicks = buf.readInt(); }
        public void encode(FriendlyByteBuf buf) { buf.writeInt(totalTicks); }
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> Memory6RestEndingClient.onStartFade(totalTicks));
            ctx.get().setPacketHandled(true);
        }
    }
    
    /**
     * Empty signal that queues Memory6RestEndingClient.onCrash. RestStartPacket, StartFadePacket
     * and this message all target the same client class.
     */
    public static class CrashPacket {
        public CrashPacket() {}
        public CrashPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(Memory6RestEndingClient::onCrash);
            ctx.get().setPacketHandled(true);
        }
    }
    
    /**
     * Empty signal routed to Memory6ContinueEndingClient.onCrash. All but four of the 22
     * registered messages share this empty layout.
     */
    public static class ContinueCrashPacket {
        public ContinueCrashPacket() {}
        public ContinueCrashPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(Memory6ContinueEndingClient::onCrash);
            ctx.get().setPacketHandled(true);
        }
    }
    
    /**
     * Same empty layout, dispatching to Memory6StayEndingClient.onCrash.
     */
    public static class StayCrashPacket {
        public StayCrashPacket() {}
        public StayCrashPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(Memory6StayEndingClient::onCrash);
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * First of three empty messages aimed at Memory6LetGoEndingClient; this one queues
     * onLetGoStart.
     */
    public static class LetGoStartPacket {
        public LetGoStartPacket() {}
        public LetGoStartPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(Memory6LetGoEndingClient::onLetGoStart);
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Queues onLetGoCorrupt on the same client class.
     */
    public static class LetGoCorruptPacket {
        public LetGoCorruptPacket() {}
        public LetGoCorruptPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(Memory6LetGoEndingClient::onLetGoCorrupt);
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Queues Memory6LetGoEndingClient.onCrash.
     */
    public static class LetGoCrashPacket {
        public LetGoCrashPacket() {}
        public LetGoCrashPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(Memory6LetGoEndingClient::onCrash);
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Same wire format and same overlay setter as TimerPacket, but registered under its own id
     * (12). The two classes are therefore distinct on the wire even though their handlers have the
     * same effect.
     */
    public static class SetTimerPacket {
        public final int ticks;
        public SetTimerPacket(int ticks) { this.ticks = ticks; }
        public SetTimerPacket(FriendlyByteBuf buf) { this.ticks = buf.readInt(); }
        public void encode(FriendlyByteBuf buf) { buf.writeInt(ticks); }
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> WatcherTimerOverlay.setTicksRemaining(ticks));
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Empty signal that queues Memory6SilenceEndingClient.showAchievement. It is registered after
     * SetTimerPacket and takes id 13.
     */
    public static class SilenceAchievementPacket {
        public SilenceAchievementPacket() {}
        public SilenceAchievementPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(Memory6SilenceEndingClient::showAchievement);
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Empty signal that queues Memory6SilenceEndingClient.onDarkness.
     */
    public static class SilenceDarknessPacket {
        public SilenceDarknessPacket() {}
        public SilenceDarknessPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(Memory6SilenceEndingClient::onDarkness);
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Empty signal that queues Memory6SilenceEndingClient.onSilenceCrash.
     */
    public static class SilenceCrashPacket {
        public SilenceCrashPacket() {}
        public SilenceCrashPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(Memory6SilenceEndingClient::onSilenceCrash);
            ctx.get().setPacketHandled(true);
        }
    }

    // ==================== RETURNING PLAYER PACKETS ====================

    /** Sent from server to client: "returning player detected, show UI" */
    public static class ReturningPlayerPromptPacket {
        public ReturningPlayerPromptPacket() {}
        public ReturningPlayerPromptPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                // Open the returning player prompt screen on the client
                Minecraft mc = Minecraft.m_91087_();
                // The screen is opened only when f_91074_ is non-null. Otherwise the queued task
                // does nothing and no answer is sent back.
                if (mc.f_91074_ != null) {
                    // A new ReturningPlayerScreen instance is passed to m_91152_ for each prompt
                    // received.
                    mc.m_91152_(new ReturningPlayerScreen());
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /** Sent from client to server: "player chose to skip" */
    public static class ReturningPlayerSkipPacket {
        public ReturningPlayerSkipPacket() {}
        public ReturningPlayerSkipPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                // getSender is read inside the queued task. For a server-bound message it gives
                // the player whose client sent it.
                ServerPlayer player = ctx.get().getSender();
                // A null sender ends the task without calling the skip handler.
                if (player != null) {
                    // The skip is processed on the server's main thread by handleSkip, using the
                    // sending player.
                    NewWorldEndingPromptEvent.ServerSkipHandler.handleSkip(player);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    // ==================== ALEX IS DEAD ENDING PACKETS ====================

    public static class AlexIsDeadCrashPacket {
        /**
         * Empty signal that queues AlexIsDeadEndingClient.onCrash.
         */
        public AlexIsDeadCrashPacket() {}
        public AlexIsDeadCrashPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(AlexIsDeadEndingClient::onCrash);
            ctx.get().setPacketHandled(true);
        }
    }

    // ==================== GOODBYE ENDING PACKETS ====================

    public static class GoodbyeCrashPacket {
        /**
         * Empty signal that queues GoodbyeEndingClient.onCrash.
         */
        public GoodbyeCrashPacket() {}
        public GoodbyeCrashPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(GoodbyeEndingClient::onCrash);
            ctx.get().setPacketHandled(true);
        }
    }

    // ==================== HIS NAME ENDING PACKETS ====================

    public static class HisNameCrashPacket {
        /**
         * Empty signal that queues HisNameEndingClient.onCrash.
         */
        public HisNameCrashPacket() {}
        public HisNameCrashPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(HisNameEndingClient::onCrash);
            ctx.get().setPacketHandled(true);
        }
    }

    // ==================== THE DATE ENDING PACKETS ====================

    public static class TheDateCrashPacket {
        /**
         * Empty signal that queues TheDateEndingClient.onCrash.
         */
        public TheDateCrashPacket() {}
        public TheDateCrashPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(TheDateEndingClient::onCrash);
            ctx.get().setPacketHandled(true);
        }
    }

    // ==================== MUSIC CONTROL PACKETS ====================
    
    /** Sent from server to client: stop all music */
    public static class StopMusicPacket {
        public StopMusicPacket() {}
        public StopMusicPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            // Queued like the other handlers, so the chain m_91087_, m_91397_, m_120186_ runs on
            // the main client thread.
            ctx.get().enqueueWork(() -> Minecraft.m_91087_().m_91397_().m_120186_());
            ctx.get().setPacketHandled(true);
        }
    }
    
    /** Sent from server to client: resume music */
    public static class ResumeMusicPacket {
        /**
         * Same empty layout and same queued call chain as StopMusicPacket; only its registered id
         * (21) differs.
         */
        public ResumeMusicPacket() {}
        public ResumeMusicPacket(FriendlyByteBuf buf) {}
        public void encode(FriendlyByteBuf buf) {}
        public void handle(Supplier<NetworkEvent.Context> ctx) {
            // Stops the current track so the music manager can pick a new one
            ctx.get().enqueueWork(() -> Minecraft.m_91087_().m_91397_().m_120186_());
            // The packet is marked handled right after the work is queued, before that work has
            // run.
            ctx.get().setPacketHandled(true);
        }
    }
}

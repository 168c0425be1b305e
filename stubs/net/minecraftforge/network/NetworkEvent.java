// Stand-in of Forge's NetworkEvent.Context: who sent a packet, and the thread its work runs on.
package net.minecraftforge.network;

import java.util.concurrent.Executor;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private final Executor mainThread;

        public Context(ServerPlayer sender, Executor mainThread) { this.sender = sender; this.mainThread = mainThread; }
        public void enqueueWork(Runnable work) { mainThread.execute(work); }
        // Every registered message has its handler here, so nothing is left for Forge to report.
        public void setPacketHandled(boolean handled) {}
        public ServerPlayer getSender() { return sender; }
    }
}

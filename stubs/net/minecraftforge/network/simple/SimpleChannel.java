// Stand-in of Forge's SimpleChannel: encodes each message with its id into bytes, decodes it on the
// other side and calls its handler there (server -> the client, client -> the server).
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Class<?>, Integer> ids = new HashMap<>();
    private final Map<Integer, Message<?>> messages = new HashMap<>();

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {
        ids.put(type, id);
        messages.put(id, new Message<>(encoder, decoder, handler, direction));
    }

    /**
     * Delivers only when the target is the local client's player and drops the message otherwise,
     * while Forge sends to whichever players the target names.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft client = Minecraft.m_91087_();
        if (target.player() != client.f_91074_) return;
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, new NetworkEvent.Context(null, client));
    }

    public <M> void sendToServer(M message) {
        ServerPlayer sender = (ServerPlayer) Minecraft.m_91087_().f_91074_;
        deliver(message, NetworkDirection.PLAY_TO_SERVER, new NetworkEvent.Context(sender, sender.m_20194_()));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, NetworkEvent.Context context) {
        Integer id = ids.get(message.getClass());
        if (id == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        ByteBuf bytes = Unpooled.buffer();
        bytes.writeByte(id);
        ((Message<M>) messages.get(id)).encoder().accept(message, new FriendlyByteBuf(bytes));

        Message<Object> received = (Message<Object>) messages.get((int) bytes.readByte());
        if (received.direction().map(d -> d != direction).orElse(false)) {
            throw new IllegalStateException(message.getClass().getSimpleName() + " may not be sent " + direction);
        }
        // The handler runs at once on the sending thread, unlike Forge, where it runs later on the
        // receiving side's network thread.
        received.handler().accept(received.decoder().apply(new FriendlyByteBuf(bytes)), () -> context);
    }
}

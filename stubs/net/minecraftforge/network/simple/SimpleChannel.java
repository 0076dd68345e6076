// Stand-in for Forge's SimpleChannel (Forge itself is not available here).
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {

    private final ResourceLocation name;
    private final String version;
    private final Predicate<String> clientAccepted, serverAccepted;
    public final List<MessageBuilder<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        this.name = name;
        this.version = version;
        this.clientAccepted = clientAccepted;
        this.serverAccepted = serverAccepted;
    }

    public boolean acceptsOwnVersion() {
        return clientAccepted.test(version) && serverAccepted.test(version);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        // The direction is ignored here; Forge rejects a message that arrives going the other way.
        return new MessageBuilder<>(type, id);
    }

    // The id and the encoded message go to the player's client as bytes
    public void send(PacketDistributor.PacketTarget target, Object message) {
        MessageBuilder<?> m = messages.stream().filter(b -> b.type == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message type " + message.getClass().getName()));
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // The id is written as an int here, while Forge writes it as a single byte.
        buf.writeInt(m.id);
        m.encode(message, buf);
        target.player().send(l -> l.customPayload(name, buf));
    }

    // On the client: the id picks the decoder and the consumer
    public void receive(FriendlyByteBuf buf) {
        int id = buf.readInt();
        // An unknown id throws here, unlike Forge, which logs the error and drops the packet.
        messages.stream().filter(b -> b.id == id).findFirst().orElseThrow().consume(buf);
    }

    public class MessageBuilder<M> {

        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(Class<M> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            messages.add(this);
        }

        private void encode(Object message, FriendlyByteBuf buf) {
            encoder.accept(type.cast(message), buf);
        }

        private void consume(FriendlyByteBuf buf) {
            NetworkEvent.Context context = new NetworkEvent.Context();
            consumer.accept(decoder.apply(buf), () -> context);
        }
    }
}

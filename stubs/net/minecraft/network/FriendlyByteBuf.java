// Stand-in for Minecraft's FriendlyByteBuf (the game itself is not available here).
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

/**
 * Wraps only a few ByteBuf calls, while Minecraft's FriendlyByteBuf extends ByteBuf itself.
 */
public class FriendlyByteBuf {

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeInt(int v) { source.writeInt(v); }
    public int readInt() { return source.readInt(); }
    public void writeFloat(float v) { source.writeFloat(v); }
    public float readFloat() { return source.readFloat(); }
    public void writeDouble(double v) { source.writeDouble(v); }
    public double readDouble() { return source.readDouble(); }

    // UTF-8 bytes after a VarInt length, as the game writes strings
    public void m_130072_(String s, int maxLength) {
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        int n = bytes.length;
        while ((n & ~0x7F) != 0) {
            source.writeByte((n & 0x7F) | 0x80);
            n >>>= 7;
        }
        source.writeByte(n);
        source.writeBytes(bytes);
    }

    public String m_130136_(int maxLength) {
        int n = 0;
        // The length VarInt has no five-byte limit here, whereas Minecraft's reader throws once a
        // VarInt runs past five bytes.
        for (int shift = 0, b = 0x80; (b & 0x80) != 0; shift += 7) {
            b = source.readByte();
            n |= (b & 0x7F) << shift;
        }
        if (n > maxLength * 3) throw new IllegalArgumentException("The received encoded string buffer length is longer than maximum allowed (" + n + " > " + maxLength * 3 + ")");
        String s = source.readCharSequence(n, StandardCharsets.UTF_8).toString();
        if (s.length() > maxLength) throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }
}

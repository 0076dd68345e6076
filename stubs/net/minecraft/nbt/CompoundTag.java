// Stand-in for Minecraft's CompoundTag (the game itself is not available here).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {

    // NBT's type ids for the values this holds; booleans are stored as bytes, as in the game
    private static final int BYTE = 1, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, COMPOUND = 10;

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128405_(String key, int v) { values.put(key, v); }
    public void m_128350_(String key, float v) { values.put(key, v); }
    public void m_128347_(String key, double v) { values.put(key, v); }
    public void m_128356_(String key, long v) { values.put(key, v); }
    public void m_128379_(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
    public void m_128365_(String key, Tag tag) { values.put(key, tag); }

    // A missing key, or one of another type, reads as zero, false or an empty compound
    public int m_128451_(String key) { return values.get(key) instanceof Integer v ? v : 0; }
    public float m_128457_(String key) { return values.get(key) instanceof Float v ? v : 0; }
    public double m_128459_(String key) { return values.get(key) instanceof Double v ? v : 0; }
    public long m_128454_(String key) { return values.get(key) instanceof Long v ? v : 0; }
    public boolean m_128471_(String key) { return values.get(key) instanceof Byte v && v != 0; }
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag v ? v : new CompoundTag();
    }

    public Set<String> m_128431_() { return values.keySet(); }

    // The payload of an NBT compound: each entry as type, name, value; then an end byte
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            out.writeByte(v instanceof Byte ? BYTE : v instanceof Integer ? INT : v instanceof Long ? LONG
                    : v instanceof Float ? FLOAT : v instanceof Double ? DOUBLE : COMPOUND);
            out.writeUTF(e.getKey());
            if (v instanceof Byte b) out.writeByte(b);
            else if (v instanceof Integer i) out.writeInt(i);
            else if (v instanceof Long l) out.writeLong(l);
            else if (v instanceof Float f) out.writeFloat(f);
            else if (v instanceof Double d) out.writeDouble(d);
            else ((CompoundTag) v).write(out);
        }
        out.writeByte(0);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (int type; (type = in.readByte()) != 0; ) {
            String key = in.readUTF();
            tag.values.put(key, switch (type) {
                case BYTE -> in.readByte();
                case INT -> in.readInt();
                case LONG -> in.readLong();
                case FLOAT -> in.readFloat();
                case DOUBLE -> in.readDouble();
                case COMPOUND -> read(in);
                default -> throw new IOException("Unknown tag type " + type);
            });
        }
        return tag;
    }
}

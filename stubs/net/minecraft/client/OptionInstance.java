// Stand-in for Minecraft's OptionInstance (the game itself is not available here).
package net.minecraft.client;

public class OptionInstance<T> {

    private final String name;
    private T value;

    public OptionInstance(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public T m_231551_() {
        return value;
    }

    public void m_231514_(T value) {
        this.value = value;
        Minecraft.show("[" + name + "] " + value);
    }
}

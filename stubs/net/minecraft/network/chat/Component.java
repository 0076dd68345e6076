// Stand-in for Minecraft's Component (the game itself is not available here).
package net.minecraft.network.chat;

public class Component {

    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public String getString() {
        return text;
    }

    // What a player reads: the § formatting codes take no room and print nothing
    public static String strip(String text) {
        return text.replaceAll("§.", "");
    }
}

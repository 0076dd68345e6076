// Stand-in for Minecraft's Options (the game itself is not available here).
package net.minecraft.client;

public class Options {

    private final OptionInstance<Double> gamma = new OptionInstance<>("gamma", 0.5);

    public OptionInstance<Double> m_231927_() {
        return gamma;
    }
}

// Stand-in for Forge's ModConfig (Forge is not available here).
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON }
}

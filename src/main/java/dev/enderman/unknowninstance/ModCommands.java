/*
 * Adds a presence command whose four subcommands read or overwrite the calling player's presence
 * state. Each executor takes the player from the command source and fetches that player's
 * PresenceData from PresenceManager. Only when that data is non-null does it change or report
 * fields and send one feedback line. set writes a level, get reports the level and counters, max
 * pushes the level and all three counters up, and reset zeroes them and clears the observer flag.
 */
package dev.enderman.unknowninstance;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

import dev.enderman.unknowninstance.presence.PresenceData;
import dev.enderman.unknowninstance.presence.PresenceManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge's annotation scan subscribes the static methods here to the game event bus, the default
 * bus for this annotation, and that is where RegisterCommandsEvent is posted.
 */
@Mod.EventBusSubscriber(modid = "unknowninstance")
public class ModCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Each then call attaches one subcommand to the presence root, so set, get, max and reset
        // are siblings, and only set takes an argument.
        dispatcher.register(Commands.m_82127_("presence")
                .requires(source -> source.m_6761_(2)) // Requires op level 2
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("level", FloatArgumentType.floatArg(0.0f, 100.0f))
                                .executes(ctx -> {
                                    ServerPlayer player = ctx.getSource().m_81375_();
                                    // The float argument type already bounds the value to 0.0
                                    // through 100.0, so input such as 150 fails at parsing and
                                    // never reaches this line.
                                    float level = FloatArgumentType.getFloat(ctx, "level");
                                    PresenceData data = PresenceManager.getData(player);
                                    // If there is no data for the player, the command changes
                                    // nothing and sends no message, but it still returns 1.
                                    if (data != null) {
                                        data.setPresenceLevel(level);
                                        ctx.getSource().m_288197_(
                                                () -> Component.m_237113_("§6[Presence] §fSet to §e" + level),
                                                false
                                        );
                                    }
                                    return 1;
                                })))
                .then(Commands.m_82127_("get")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            PresenceData data = PresenceManager.getData(player);
                            if (data != null) {
                                // Read once into a local that the feedback lambda captures; %.1f
                                // rounds to one decimal, so 42.56 prints as 42.6.
                                float level = data.getPresenceLevel();
                                ctx.getSource().m_288197_(
                                        () -> Component.m_237113_("§6[Presence] §fLevel: §e" + String.format("%.1f", level) +
                                                " §7| Alone: " + data.getTicksAlone() +
                                                " | Dark: " + data.getTicksInDarkness() +
                                                " | Observer: " + (data.isObserverActive() ? "§aACTIVE" : "§7inactive")),
                                        false
                                );
                            }
                            return 1;
                        }))
                .then(Commands.m_82127_("max")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            PresenceData data = PresenceManager.getData(player);
                            if (data != null) {
                                data.setPresenceLevel(100.0f);
                                // 9999 ticks is above the 600- and 200-tick marks named in the
                                // config descriptions and above the 6000-tick cap of
                                // anomaly.minCooldown.
                                data.setTicksAlone(9999);
                                data.setTicksInDarkness(9999);
                                data.setTicksSinceAnomaly(9999);
                                ctx.getSource().m_288197_(
                                        () -> Component.m_237113_("§6[Presence] §cMAXED OUT §f— all systems active!"),
                                        false
                                );
                            }
                            return 1;
                        }))
                .then(Commands.m_82127_("reset")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            PresenceData data = PresenceManager.getData(player);
                            if (data != null) {
                                data.setPresenceLevel(0.0f);
                                data.setTicksAlone(0);
                                data.setTicksInDarkness(0);
                                data.setTicksSinceAnomaly(0);
                                // Unlike max, reset also clears the observer flag, which max
                                // leaves as it was.
                                data.setObserverActive(false);
                                ctx.getSource().m_288197_(
                                        () -> Component.m_237113_("§6[Presence] §aReset to zero."),
                                        false
                                );
                            }
                            return 1;
                        }))
        );
    }
}

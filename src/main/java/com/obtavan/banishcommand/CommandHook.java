/*
 * Declares the mod entry class and adds /banish to the command dispatcher whenever the game fires
 * its command-registration event.
 */
package com.obtavan.banishcommand;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@Mod("banishcommand")
public class CommandHook {

    @EventBusSubscriber(modid = "banishcommand")
    public static class CommandRegistration {
        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {
            // Runs on each registration event, rebuilding the whole /banish tree from register.
            BanishCommand.register(event.getDispatcher());
        }
    }
}

// Stand-in for the start of a NeoForge server (not served by any registry): loads one mod, joins the
// players named, then runs the lines typed on standard input.
// Usage: Main MOD_CLASS [NAME | op:NAME]...
// A line is `command` (the console) or `NAME: command`, with or without a leading /; `?` before it
// prints the completions instead; `stop` or the end of the input stops the server.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class Main {
    public static void main(String[] args) throws Exception {
        CommandDispatcher<CommandSourceStack> dispatcher = loadMod(Class.forName(args[0]));
        MinecraftServer server = new MinecraftServer();
        for (int i = 1; i < args.length; i++) {
            server.getPlayerList().placeNewPlayer(args[i].replaceFirst("^op:", ""), args[i].startsWith("op:"));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("stop"); ) {
            // only leading spaces go: a trailing one asks for the next argument's completions
            String typed = line.stripLeading();
            if (!typed.isBlank()) server.execute(() -> runLine(server, dispatcher, typed));
        }
        server.stop();
    }

    /**
     * Constructs the @Mod class, registers each of its nested @EventBusSubscriber classes with the
     * same mod id on a new game bus, and posts RegisterCommandsEvent to build the command tree.
     */
    public static CommandDispatcher<CommandSourceStack> loadMod(Class<?> modClass) throws ReflectiveOperationException {
        // the event bus logs through log4j's API; a server brings its implementation
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        String modId = modClass.getAnnotation(Mod.class).value();
        // Only a no-argument constructor is tried, whereas NeoForge can also pass the mod's event
        // bus and container.
        modClass.getConstructor().newInstance();
        IEventBus bus = BusBuilder.builder().build();
        // Only nested classes are found, whereas NeoForge registers every @EventBusSubscriber
        // class of the mod.
        for (Class<?> nested : modClass.getClasses()) {
            EventBusSubscriber subscriber = nested.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) bus.register(nested);
        }
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        bus.post(new RegisterCommandsEvent(dispatcher));
        return dispatcher;
    }

    private static void runLine(MinecraftServer server, CommandDispatcher<CommandSourceStack> dispatcher, String line) {
        boolean complete = line.startsWith("?");
        String command = complete ? line.substring(1) : line;
        CommandSourceStack source = server.createCommandSourceStack();
        int colon = command.indexOf(':');
        ServerPlayer player = colon < 0 ? null : server.getPlayerList().getPlayerByName(command.substring(0, colon));
        if (player != null) {
            source = player.createCommandSourceStack();
            command = command.substring(colon + 1).stripLeading();
        }
        if (command.startsWith("/")) command = command.substring(1);
        try {
            if (complete) {
                System.out.println("[completions] " + String.join(", ", dispatcher.getCompletionSuggestions(command, source).list()));
            } else {
                dispatcher.execute(command, source);
            }
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }
}

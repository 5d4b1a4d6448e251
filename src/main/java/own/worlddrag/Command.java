/*
 * Registers the worlddrag command tree, allowed only for sources passing method_9259(2), and
 * routes each subcommand to a handler acting on the executing player's clipboard, a BlockSafe
 * stored on the player through PlayerEntityI. Copy captures the selected blocks and entities from
 * the player's world into a new CompressedBlockSafe and makes it the clipboard. Cut does that and
 * then overwrites the same selection with one fixed block state. Paste writes the clipboard back
 * at a destination with a count of quarter turns. Every handler takes the player from method_44023
 * and casts it to PlayerEntityI.
 */
package own.worlddrag;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2262;
import net.minecraft.class_2280;
import net.minecraft.class_2338;
import net.minecraft.class_2561;

import own.worlddrag.blocksafe.BlockSafe;
import own.worlddrag.blocksafe.CompressedBlockSafe;
import own.worlddrag.i.PlayerEntityI;
import own.worlddrag.selection.Selection;

public class Command {
    public static void register() {
        // Paste has three forms. Bare paste uses the player's position; with a destination but no
        // angle it runs pasteAt with zero turns; the literals 0, 90, 180 and 270 select 0, 1, 2 or
        // 3 quarter turns. A bare worlddrag runs help.
        CommandRegistrationCallback.EVENT.register((dispatcher, commandRegistryAccess, registrationEnvironment) -> dispatcher.register(class_2170.method_9247("worlddrag").requires(serverCommandSource -> serverCommandSource.method_9259(2))
                .then(class_2170.method_9247("copy").then(class_2170.method_9244("from/at", class_2262.method_9698()).then(class_2170.method_9244("to", class_2262.method_9698()).executes(Command::copy))))
                .then(class_2170.method_9247("cut").then(class_2170.method_9244("from/at", class_2262.method_9698()).then(class_2170.method_9244("to", class_2262.method_9698()).executes(Command::cut))))
                .then(class_2170.method_9247("help").executes(Command::help))
                .then(class_2170.method_9247("info").executes(Command::info))
                .then(class_2170.method_9247("paste").then(class_2170.method_9244("destination", class_2262.method_9698()).then(class_2170.method_9247("0").executes(Command::pasteAt)).then(class_2170.method_9247("90").executes(Command::pasteAt90)).then(class_2170.method_9247("180").executes(Command::pasteAt180)).then(class_2170.method_9247("270").executes(Command::pasteAt270)).executes(Command::pasteAt)).executes(Command::paste))
                .then(class_2170.method_9247("behavior").then(class_2170.method_9247("commandFeedback").executes(Command::commandFeedback).then(class_2170.method_9244("set", BoolArgumentType.bool()).executes(Command::setCommandFeedback))))
                .executes(Command::help)
        ));
    }

    /**
     * Replaces only the in-memory property, which reaches disk when the player's properties are
     * saved on disconnect. The confirmation is sent whatever the new value is.
     */
    private static int setCommandFeedback(CommandContext<class_2168> context) {
        boolean set = context.getArgument("set", Boolean.class);
        ((PlayerEntityI) context.getSource().method_44023()).getProperties().setCommandFeedback(set);
        context.getSource().method_9226(() -> class_2561.method_30163("personal command feedback set to " + set), false);
        return 0;
    }

    private static int commandFeedback(CommandContext<class_2168> context) {
        context.getSource().method_9226(() -> class_2561.method_30163("personal command feedback is set to " + ((PlayerEntityI) context.getSource().method_44023()).getProperties().getCommandFeedback()), false);
        return 0;
    }

    /**
     * The destination argument is resolved against the command source before pasting. Feedback is
     * attempted even when the player has no clipboard and nothing is pasted.
     */
    private static int pasteAt(CommandContext<class_2168> context) {
        paste(context.getSource().method_44023(), context.getArgument("destination", class_2280.class).method_9704(context.getSource()), 0);
        trySendFeedback(context,"Paste!");
        return 0;
    }

    /**
     * Sends the message only when the executing player's command_feedback property is true,
     * passing true as the second argument, whereas the info-style replies pass false.
     */
    private static void trySendFeedback(CommandContext<class_2168> context, String feedback) {
        if (((PlayerEntityI) context.getSource().method_44023()).getProperties().getCommandFeedback())
            context.getSource().method_9226(() -> class_2561.method_30163(feedback), true);
    }

    /**
     * 270 degrees is three quarter turns, and RotationTransform masks the count into the range 0
     * to 3.
     */
    private static int pasteAt270(CommandContext<class_2168> context) {
        paste(context.getSource().method_44023(), context.getArgument("destination", class_2280.class).method_9704(context.getSource()), 3);
        trySendFeedback(context,"Paste!");
        return 0;
    }

    private static int pasteAt180(CommandContext<class_2168> context) {
        paste(context.getSource().method_44023(), context.getArgument("destination", class_2280.class).method_9704(context.getSource()), 2);
        trySendFeedback(context,"Paste!");
        return 0;
    }

    private static int pasteAt90(CommandContext<class_2168> context) {
        paste(context.getSource().method_44023(), context.getArgument("destination", class_2280.class).method_9704(context.getSource()), 1);
        trySendFeedback(context,"Paste!");
        return 0;
    }

    /**
     * from/at and to are the two corner positions of the area. Each is resolved against the source
     * and passed to Selection.
     */
    private static int copy(CommandContext<class_2168> context) {
        copy(context.getSource().method_44023(), new Selection(context.getArgument("from/at", class_2280.class).method_9704(context.getSource()), context.getArgument("to", class_2280.class).method_9704(context.getSource())));
        trySendFeedback(context,"Copy!");
        return 0;
    }

    private static int cut(CommandContext<class_2168> context) {
        cut(context.getSource().method_44023(), new Selection(context.getArgument("from/at", class_2280.class).method_9704(context.getSource()), context.getArgument("to", class_2280.class).method_9704(context.getSource())));
        trySendFeedback(context,"Cut!");
        return 0;
    }

    /**
     * Shifts the player's block position by (0, -sizeY, 0) before pasting. For example, a player
     * at y 64 with a selection sizeY of 5 gives a destination at y 59. With no clipboard it does
     * nothing and sends no feedback.
     */
    private static int paste(CommandContext<class_2168> context) {
        class_1657 player = context.getSource().method_44023();
        PlayerEntityI playerI = (PlayerEntityI) player;
        if (playerI.getBlockSafe() != null) {
            paste(player, player.method_24515().method_10069(0, -playerI.getBlockSafe().selection.sizeY(), 0), 0);
        }
        return 0;
    }

    private static int info(CommandContext<class_2168> context) {
        // String concatenation prints "null" when the player has no clipboard.
        context.getSource().method_9226(() -> class_2561.method_30163("selection: " + ((PlayerEntityI) context.getSource().method_44023()).getBlockSafe()), false);
        return 0;
    }

    private static int help(CommandContext<class_2168> context) {
        context.getSource().method_9226(() -> class_2561.method_30163("copy: saves a copy of an area\ncut: copies and doesn't leave anything behind\nhelp: help\ninfo: informs about your clipboard\npaste: inserts the copied area into the world\nbehavior: some stuff to do while/after pasting"), false);
        return 0;
    }

    /**
     * Without a clipboard this returns silently. The rotation is passed to pasteAt unchanged.
     */
    public static void paste(class_1657 player, class_2338 destination, int rotation) {
        PlayerEntityI p = (PlayerEntityI) player;
        BlockSafe safe = p.getBlockSafe();
        if (safe == null) return;
        safe.pasteAt(player.method_37908(), destination, rotation);
    }

    public static void copy(class_1657 player, Selection selection) {
        // Blocks and entities are both collected from the player's current world. save() is called
        // on the new safe before it replaces any previous clipboard.
        CompressedBlockSafe safe = new CompressedBlockSafe(selection, new BlockSafe.BlockInfoCollector.ByWorld(player.method_37908()), new BlockSafe.EntityCollector.ByWorld(player.method_37908()));
        safe.save();
        ((PlayerEntityI) player).setBlockSafe(safe);
    }

    public static void cut(class_1657 player, Selection selection) {
        // copy runs first, so clear works on the clipboard just created and covers exactly this
        // selection.
        copy(player, selection);
        clear(player);
    }

    /**
     * Builds a second safe over the clipboard's selection, whose block collector yields the single
     * state from class_2246.field_10124 and whose entity collector is None. It then saves that
     * safe and pastes it in place over the area, leaving the clipboard itself untouched.
     */
    public static void clear(class_1657 player) {
        PlayerEntityI playerI = (PlayerEntityI) player;
        BlockSafe safe = playerI.getBlockSafe();
        if (safe == null) return;
        CompressedBlockSafe safe2 = new CompressedBlockSafe(safe.selection, new BlockSafe.BlockInfoCollector.ByState(class_2246.field_10124.method_9564(), null), new BlockSafe.EntityCollector.None());
        safe2.save();
        safe2.paste(player.method_37908());
    }
}

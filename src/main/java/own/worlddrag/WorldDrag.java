/*
 * Mod entry point that wires server behavior at startup. On each player disconnect it saves that
 * player's properties to their config file. It registers the check_installed payload with a
 * receiver that sends the same payload back to whichever player sent it, and then registers the
 * commands.
 */
package own.worlddrag;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import own.worlddrag.i.PlayerEntityI;

public class WorldDrag implements ModInitializer {
    public static final String MOD_ID = "worlddrag";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ServerPlayConnectionEvents.DISCONNECT.register((serverPlayNetworkHandler, minecraftServer) -> {
            ((PlayerEntityI) serverPlayNetworkHandler.field_14140).getProperties().save();
        });
        // The payload is registered in both directions because the server both receives it and
        // sends it back.
        PayloadTypeRegistry.playC2S().register(CheckInstalledOnServerPayload.ID, CheckInstalledOnServerPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CheckInstalledOnServerPayload.ID, CheckInstalledOnServerPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(CheckInstalledOnServerPayload.ID, (customPayload, context) ->
                ServerPlayNetworking.send(context.player(), CheckInstalledOnServerPayload.STATIC));
        Command.register();
    }
}

// Stand-in for the mod loader's start: a Java agent that applies every mod's mixin configs with
// Mixin to the game's classes (net/minecraft/*) as they load.
package net.fabricmc.loader.launch;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class Agent {
	public static void premain(String args, Instrumentation inst) throws Exception {
		agentmain(args, inst);
	}

	public static void agentmain(String args, Instrumentation inst) throws Exception {
		if (System.getProperty("org.slf4j.simpleLogger.logFile") == null)
			System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
		MixinBootstrap.init();
		// The side is CLIENT for every server kind, while Fabric Loader sets it from the side it
		// runs on.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		// Entries are read as strings, while Fabric Loader also allows objects naming a config and
		// an environment.
		for (JsonObject mod : mods())
			if (mod.has("mixins")) for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer transformer = ((StubMixinService) MixinService.getService()).createTransformer();
		inst.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				// Only net/minecraft/ classes are mixed into, while Fabric Loader transforms mods'
				// classes too.
				if (name == null || !name.startsWith("net/minecraft/")) return null;
				try {
					return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
				} catch (Throwable t) {
					// The JVM would drop this silently and load the class unchanged.
					System.err.println("[mixin] transforming " + name + " failed");
					t.printStackTrace();
					return null;
				}
			}
		});
	}

	/**
	 * Every fabric.mod.json on the class path.
	 */
	static List<JsonObject> mods() throws IOException {
		List<JsonObject> mods = new ArrayList<>();
		for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json")))
			try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
				mods.add(new JsonParser().parse(reader).getAsJsonObject());
			}
		return mods;
	}
}

// Stand-in for the mod loader's FabricLoader: the game directory (set by the start's --gameDir,
// the working directory otherwise) and the config directory in it.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private Path gameDir = Path.of("").toAbsolutePath();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public void setGameDir(Path gameDir) {
		this.gameDir = gameDir.toAbsolutePath();
	}

	public Path getConfigDir() {
		return gameDir.resolve("config");
	}
}

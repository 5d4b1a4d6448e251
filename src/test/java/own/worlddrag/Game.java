package own.worlddrag;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.launch.Launcher;

/**
 * The start's game, played in-process: a server of the given kind, the client joined, and every
 * output line kept. Tests run in target/test-game, where each new game starts without settings.
 */
public class Game {
	public final List<String> out = new ArrayList<>();
	public final Launcher launcher;

	public Game(String server) throws Exception {
		File[] settings = new File("config/worlddrag").listFiles();
		if (settings != null) for (File f : settings) f.delete();
		launcher = new Launcher(server, out::add);
	}

	public Game() throws Exception {
		this("integrated");
	}

	/**
	 * Plays the actions; out then holds only what they printed.
	 */
	public Game run(String... actions) {
		out.clear();
		for (String action : actions) launcher.act(action);
		return this;
	}

	/**
	 * The blocks and entities that show printed.
	 */
	public List<String> shown() {
		return out.stream().filter(l -> l.startsWith("block ") || l.startsWith("entity ")).toList();
	}

	public boolean printed(String line) {
		return out.contains(line);
	}
}

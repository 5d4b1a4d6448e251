/*
 * Tests the per-player commandFeedback setting and how it is stored under config/worlddrag across
 * restarts, for both integrated and dedicated servers. They also check how PlayerProperties reads
 * typed values and how ConfigManager reads lines, and whether the client is told that the server
 * has the mod. Each new Game deletes the settings files first. A later restart therefore uses a
 * bare Launcher, so the saved file is read instead of wiped.
 */
package own.worlddrag;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.loader.launch.Launcher;

class SettingsTest {
	static final Path LOCAL = Path.of("config/worlddrag/local.properties");

	@Test
	void feedbackIsShownSetAnsweredAndKeptOverARestart() throws Exception {
		Game game = new Game();
		// Without a saved file the feedback starts as false; asking with no value only reports it.
		assertTrue(game.run("/worlddrag behavior commandFeedback").printed("[chat] personal command feedback is set to false"));
		assertFalse(game.run("/worlddrag copy 0 64 0 1 64 1").printed("[chat] Copy!"));
		assertTrue(game.run("/worlddrag behavior commandFeedback true").printed("[chat] personal command feedback set to true"));
		// With feedback on, copy, cut and both forms of paste each answer in chat.
		for (String[] answer : new String[][] {{"copy 0 64 0 1 64 1", "Copy!"}, {"cut 0 64 0 1 64 1", "Cut!"}, {"paste 5 64 5", "Paste!"}, {"paste 5 64 5 90", "Paste!"}})
			assertTrue(game.run("/worlddrag " + answer[0]).printed("[chat] " + answer[1]), answer[0]);
		assertFalse(game.run("/worlddrag paste").printed("[chat] Paste!"), "the bare paste stays silent");
		// Quitting is what writes local.properties.
		game.run("quit");
		assertEquals(List.of("command_feedback=true"), Files.readAllLines(LOCAL));
		List<String> out = new ArrayList<>();
		// A bare Launcher stands in for a restart here, because a new Game would delete the file
		// it must read.
		new Launcher("integrated", out::add).act("/worlddrag behavior commandFeedback");
		assertTrue(out.contains("[chat] personal command feedback is set to true"), out.toString());
	}

	@Test
	void aDedicatedServerKeepsSettingsUnderThePlayersUuid() throws Exception {
		Game game = new Game("dedicated").run("/worlddrag behavior commandFeedback true");
		// The file name is the joined player's profile id.
		String uuid = game.launcher.client.field_1724.getGameProfile().getId().toString();
		game.run("quit");
		assertEquals(List.of("command_feedback=true"), Files.readAllLines(Path.of("config/worlddrag/" + uuid + ".properties")));
		// On a dedicated server nothing is written to local.properties.
		assertFalse(Files.exists(LOCAL));
	}

	@Test
	void badSettingLinesAreDroppedAndTheDefaultKept() throws Exception {
		// This Game only clears the settings folder before the bad file is written.
		new Game();
		// The lines cover one with no '=', one with an unknown key, and one with a value that is
		// not a boolean.
		Files.write(LOCAL, List.of("junk", "other=1", "command_feedback=maybe"));
		List<String> out = new ArrayList<>();
		new Launcher("integrated", out::add).act("/worlddrag behavior commandFeedback");
		assertTrue(out.contains("[chat] personal command feedback is set to false"));
		// All three lines are dropped, and the file is written back with only the default.
		assertEquals(List.of("command_feedback=false"), Files.readAllLines(LOCAL));
	}

	@Test
	void propertyTypesComeFromTheText() {
		// Case is ignored for booleans. A trailing l, in either case, makes a long, digits alone
		// make an int, and quotes make a string.
		assertEquals(PlayerProperties.Type.BOOLEAN, PlayerProperties.Property.getProperty("TRUE").getType());
		assertEquals(42, PlayerProperties.Property.getProperty("42").getValue());
		assertEquals(42L, PlayerProperties.Property.getProperty("42l").getValue());
		assertEquals("hi", PlayerProperties.Property.getProperty("\"hi\"").getValue());
		// A bare word, a blank, a mixed "4x2L" and an unclosed quote are all rejected.
		for (String bad : new String[] {"word", " ", "4x2L", "\"open"})
			assertThrows(IllegalArgumentException.class, () -> PlayerProperties.Property.getProperty(bad), bad);
		// A property keeps the type it was created with, so an int one refuses a boolean.
		assertThrows(IllegalArgumentException.class, () -> PlayerProperties.Property.getProperty("1").setValue(true));
	}

	@Test
	void configLinesSplitAtTheFirstEqualsSign() {
		HashMap<String, PlayerProperties.Property> values = new HashMap<>();
		values.put("name", PlayerProperties.Property.getProperty("\"none\""));
		values.put("count", PlayerProperties.Property.getProperty("1"));
		ConfigManager config = new ConfigManager("rules");
		// The split is at the first '=', and spaces around key and value are trimmed, so the value
		// read is the string a=b.
		config.load(values, " name = \"a=b\" ");
		// A line without '=' leaves count at 1, and the unknown key "other" is not added, so the
		// map keeps two entries.
		config.load(values, "count");
		config.load(values, "other=2");
		assertEquals("a=b", values.get("name").getValue());
		assertEquals(1, values.get("count").getValue());
		assertEquals(2, values.size());
	}

	@Test
	void handshakeTellsTheClientWhetherTheServerHasTheMod() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The support message is written to standard output, not to out, so that stream is
		// captured while the game starts.
		System.setOut(new PrintStream(log, true));
		Game modded, vanilla;
		try {
			modded = new Game().run("hold stick", "tick 2");
		} finally {
			// Restoring in finally keeps later tests printing to the console even if the start
			// fails.
			System.setOut(console);
		}
		assertTrue(log.toString().contains("The server supports  WorldDrag >=2.0  !"), log.toString());
		assertFalse(modded.out.stream().anyMatch(l -> l.contains("was found")), modded.out.toString());
		vanilla = new Game("vanilla").run("hold stick", "tick 2");
		// After 2 ticks the vanilla server has not yet been reported as missing the mod.
		assertFalse(vanilla.out.stream().anyMatch(l -> l.contains("was found")), "the server has two seconds to answer");
		vanilla.run("tick 40");
		// After 40 more ticks the client warns that the mod is missing.
		assertTrue(vanilla.printed("[chat] No  WorldDrag >=2.0  was found on the server:"), vanilla.out.toString());
		// A vanilla server doesn't know the command at all.
		assertTrue(vanilla.run("/worlddrag help").printed("[chat] Unknown or incomplete command, see below for error"));
	}
}

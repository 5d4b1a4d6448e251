/*
 * End-to-end tests of the worlddrag command, played through an in-process Game. Each test builds a
 * world from setblock and summon lines and runs worlddrag commands. It then checks the lines that
 * a later show printed, through printed and shown. Game.run clears out before each batch, so every
 * assertion sees only the output of the latest run call.
 */
package own.worlddrag;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class CommandTest {
	/**
	 * Everything here lies inside the box 0 64 0 to 1 65 1 that the tests copy: stone with dirt
	 * above it, a north-facing chest with a custom name beside the stone, and a pig at 0.5 64 1.5.
	 */
	static final String[] WORLD = {"/setblock 0 64 0 stone", "/setblock 1 64 0 chest[facing=north]{CustomName:\"loot\"}",
			"/setblock 0 65 0 dirt", "/summon pig 0.5 64 1.5"};
	/**
	 * The show area reaches one block past that box on every side, so anything that spills outside
	 * the box would be printed too.
	 */
	static final String SOURCE = "show -1 63 -1 2 66 2";

	static Game world() throws Exception {
		return new Game().run(WORLD);
	}

	/**
	 * Takes the text after " uuid " in the first entity line; orElseThrow fails the test when no
	 * entity was printed.
	 */
	static String uuid(List<String> out) {
		return out.stream().filter(l -> l.startsWith("entity")).findFirst().orElseThrow().replaceAll(".* uuid ", "");
	}
	@Test
	void helpAnswersToHelpAndToTheBareCommand() throws Exception {
		Game game = new Game();
		// The help literal and the bare command must both print the full listing.
		for (String command : new String[] {"/worlddrag help", "/worlddrag"}) {
			game.run(command);
			assertTrue(game.printed("[chat] copy: saves a copy of an area"), command);
			assertTrue(game.printed("[chat] behavior: some stuff to do while/after pasting"), command);
		}
	}

	@Test
	void copyKeepsTheWorldAndInfoSizesTheClipboard() throws Exception {
		Game game = world().run(SOURCE);
		// run clears out in place, so the lines before the copy have to be copied to survive the
		// next run.
		List<String> before = List.copyOf(game.out);
		assertTrue(game.run("/worlddrag info").printed("[chat] selection: null"));
		game.run("/worlddrag copy 0 64 0 1 65 1", "/worlddrag info");
		// The max corner is exclusive, so the inclusive box 0 64 0 to 1 65 1 prints as
		// (0,64,0->2,66,2), holding 2×2×2 = 8 cells.
		assertTrue(game.printed("[chat] selection: (0,64,0->2,66,2) = 8 ≈ 16 bits"), game.out.toString());
		// Copying must leave the source exactly as it was, pig included.
		assertEquals(before, game.run(SOURCE).out);
	}

	@Test
	void pasteTurnsBlocksFacingsDataAndEntities() throws Exception {
		// The extra pig stands inside the paste target, to prove that a paste clears the entities
		// already there.
		Game game = world().run("/summon pig 11 64 0.5", "/worlddrag copy 0 64 0 1 65 1", SOURCE);
		String pig = uuid(game.out);
		// A quarter turn maps a cell (x,z) of the 2-deep box to (1 - z, x) from the corner. Stone
		// at (0,0) lands at 11 64 0, and the chest at (1,0) lands at 11 64 1 facing east. The pig
		// at (0.5,1.5) maps to (2 - 1.5, 0.5) and reaches 10.5 64 0.5 with yaw 90.
		game.run("/worlddrag paste 10 64 0 90", "show 8 62 -2 14 68 4");
		assertTrue(game.printed("block 11 64 0 stone"));
		assertTrue(game.printed("block 11 65 0 dirt"));
		assertTrue(game.printed("block 11 64 1 chest[facing=east] {CustomName:\"loot\"}"));
		assertEquals(1, game.out.stream().filter(l -> l.startsWith("entity minecraft:pig 10.5 64.0 0.5 yaw 90.0")).count(), game.out.toString());
		// Three blocks and the pasted pig make four lines; the pig summoned at 11 64 0.5 is gone.
		assertEquals(4, game.shown().size(), "the pig that stood there is gone");
		// pig was read from the source area; the first entity in this show is the pasted copy,
		// which must carry a different uuid.
		assertNotEquals(pig, uuid(game.out));
		// The source chest keeps its facing and name after the paste.
		assertTrue(game.run(SOURCE).printed("block 1 64 0 chest[facing=north] {CustomName:\"loot\"}"));
	}

	@Test
	void pasteOffsetsKeepTheBoxAtTheCornerForEachTurn() throws Exception {
		Game game = new Game().run("/setblock 0 64 0 stone", "/setblock 2 64 0 dirt", "/setblock 0 64 1 dirt", "/worlddrag copy 0 64 0 2 64 1");
		// The box is 3 wide and 2 deep. At 180° the stone from (0,0) goes to (2,1), and at 270° it
		// goes to (0,2). The box's min corner stays on the paste position for every turn, while
		// its footprint swaps to 2×3 on odd turns.
		String[][] expected = {{"20 64 0 stone", "22 64 0 dirt", "20 64 1 dirt"}, {"31 64 0 stone", "31 64 2 dirt", "30 64 0 dirt"},
				{"42 64 1 stone", "40 64 1 dirt", "42 64 0 dirt"}, {"50 64 2 stone", "50 64 0 dirt", "51 64 2 dirt"}};
		for (int turn = 0; turn < 4; turn++) {
			// A 4×4 show from the paste corner covers either footprint, and the windows 10 blocks
			// apart never overlap.
			game.run("/worlddrag paste " + (20 + 10 * turn) + " 64 0 " + turn * 90, "show " + (20 + 10 * turn) + " 64 0 " + (23 + 10 * turn) + " 64 3");
			for (String block : expected[turn]) assertTrue(game.printed("block " + block), turn + ": " + game.out);
			// Exactly three lines means no block landed outside the expected footprint.
			assertEquals(3, game.shown().size(), turn + ": " + game.out);
		}
	}

	@Test
	void aBlockEntityAboveTheBuildHeightDoesNotStopThePaste() throws Exception {
		// The box lands at y 320 and 321; only the pig shows, yet its presence proves the paste
		// went on past the chest.
		Game game = world().run("/worlddrag copy 0 64 0 1 65 1", "/worlddrag paste 0 320 0", "show -1 318 -1 2 323 2");
		assertEquals(1, game.shown().size(), game.out.toString());
		assertTrue(game.shown().get(0).startsWith("entity minecraft:pig 0.5 320.0 1.5"));
	}

	@Test
	void pastedEntitiesGetFreshUuidsEachTime() throws Exception {
		// The source pig and two pasted pigs give three distinct uuids.
		Game game = world().run("/worlddrag copy 0 64 0 1 65 1", "/worlddrag paste 10 64 0", "/worlddrag paste 20 64 0", "show 0 64 0 22 66 2");
		assertEquals(3, game.out.stream().filter(l -> l.startsWith("entity")).map(l -> l.replaceAll(".* uuid ", "")).distinct().count(), game.out.toString());
	}

	@Test
	void cutLeavesAirAndNoEntities() throws Exception {
		// After the cut the source shows nothing at all, yet the clipboard still holds the chest
		// with its name.
		Game game = world().run("/worlddrag cut 0 64 0 1 65 1", SOURCE);
		assertEquals(List.of(), game.shown());
		assertTrue(game.run("/worlddrag paste 5 64 0", "show 5 64 0 6 65 1").printed("block 6 64 0 chest[facing=north] {CustomName:\"loot\"}"));
	}

	@Test
	void barePastePutsTheClipboardBelowThePlayer() throws Exception {
		// Before any copy the clipboard is empty, and a bare paste changes nothing near the
		// player.
		Game game = world().run("pos 20.5 70 20.5", "/worlddrag paste", "show 19 60 19 23 72 23");
		assertEquals(List.of(), game.shown(), "an empty clipboard pastes nothing");
		game.run("/worlddrag copy 0 64 0 1 65 1", "/worlddrag paste", "show 19 60 19 23 72 23");
		// The 2-high box is placed from the player's x and z with its top at y 69. That puts stone
		// at 68 and dirt at 69, just under feet at 70.
		assertTrue(game.printed("block 20 68 20 stone"), game.out.toString());
		assertTrue(game.printed("block 20 69 20 dirt"));
	}

	@Test
	void everyCommandNeedsPermissionLevelTwo() throws Exception {
		// Permission level 1 is one below what every worlddrag command requires.
		Game game = world().run("op 1");
		for (String command : new String[] {"/worlddrag", "/worlddrag help", "/worlddrag info", "/worlddrag cut 0 64 0 1 65 1",
				"/worlddrag behavior commandFeedback"}) {
			game.run(command);
			assertEquals("[chat] Unknown or incomplete command, see below for error", game.out.get(1), command);
		}
		// The refused cut must leave the stone in place.
		assertTrue(game.run(SOURCE).printed("block 0 64 0 stone"));
		// Back at level 2 the same commands are accepted again.
		assertTrue(game.run("op 2", "/worlddrag info").printed("[chat] selection: null"));
	}
}

/*
 * Client tests of dragging with the stick, driven by scripted look, press, release, scroll and
 * tick actions. The stick selects and stretches a box, and dragging it with attack cuts while
 * dragging with use copies. The wheel turns the box, and on a server without the mod the drag
 * falls back to /clone. The tests also cover reach, quitting mid-drag, the hit test, and the
 * client-side preview that hides and then restores blocks.
 */
package own.worlddrag.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2338;

import own.worlddrag.Game;

class DragTest {
	/**
	 * Stone and a chest side by side, the player five blocks in front, stick in hand, the two
	 * selected by using the stick on each.
	 */
	static Game selected(String server) throws Exception {
		// Each look is followed by a tick, which lets the aim update before the stick is pressed.
		return new Game(server).run("/setblock 0 64 0 stone", "/setblock 1 64 0 chest[facing=north]", "pos 0.5 64 -5", "hold stick", "tick",
				"look 12.6 0", "press use", "tick", "release use", "tick", "look 12.6 -11", "press use", "tick", "release use", "tick");
	}

	/**
	 * Presses the key looking into the box, turns right and releases: the box lands at 3 64 -1.
	 */
	static Game drag(Game game, String key, String... during) {
		// The key is held through the turn and any extra actions, then released after two ticks.
		List<String> actions = new ArrayList<>(List.of("look 12.6 0", "press " + key, "tick", "look 12.6 -30", "tick 3"));
		actions.addAll(List.of(during));
		actions.addAll(List.of("tick 2", "release " + key, "tick 2"));
		return game.run(actions.toArray(String[]::new));
	}

	static double[] particles(Game game) {
		// A show over one empty block prints the selection's particle line first. Removing the
		// prefix and splitting on " to " and on spaces leaves the min corner, then the max corner.
		String line = game.run("show 0 0 0 0 0 0").out.get(0);
		return Arrays.stream(line.replaceAll("particles \\d+ from ", "").split(" to | ")).mapToDouble(Double::parseDouble).toArray();
	}

	static String client(Game game, int x, int y, int z) {
		// This is what the client's world shows, which can differ from the server's while the
		// preview is up.
		return game.launcher.client.field_1687.method_8320(new class_2338(x, y, z)).toString();
	}

	@Test
	void stickUseSelectsGrowsAndAttackStretches() throws Exception {
		Game game = new Game().run("/setblock 0 64 0 stone", "/setblock 2 66 0 stone", "pos 0.5 64 -5", "hold stick", "look 12.6 0", "press use", "tick", "release use", "tick");
		// One used block selects it alone, from 0 64 0 to 1 65 1 with the max corner exclusive.
		assertArrayEquals(new double[] {0, 64, 0, 1, 65, 1}, particles(game), .2);
		assertFalse(game.launcher.client.field_1724.handSwinging, "the vanilla use is skipped");
		game.run("look -8.5 -20", "press use", "tick", "release use", "tick");
		// Using the stick on 2 66 0 grows the box to include it.
		assertArrayEquals(new double[] {0, 64, 0, 3, 67, 1}, particles(game), .2);
		game = new Game().run("/setblock 0 64 0 stone", "/setblock 2 66 0 stone", "pos 0.5 64 -5", "hold stick", "look 12.6 0", "press attack", "tick");
		assertArrayEquals(new double[] {0, 64, 0, 1, 65, 1}, particles(game), .2);
		game.run("look -8.5 -20", "tick");
		// With attack held, the box follows the look without a second click.
		assertArrayEquals(new double[] {0, 64, 0, 3, 67, 1}, particles(game), .2, "attack anchors a box and stretches it");
		game.run("release attack", "tick");
		// At level 1 the handler's requirements fail, so the vanilla attack runs.
		game.run("op 1", "tick", "press attack", "tick");
		assertTrue(game.launcher.client.field_1724.handSwinging, "without permission the stick attacks as usual");
	}

	@Test
	void attackDragCutsAndUseDragCopies() throws Exception {
		Game game = drag(selected("integrated"), "attack");
		// A drag with attack sends a cut of the source and then a paste with turn 0 at the drop
		// position.
		assertTrue(game.printed("[server] Player issued server command: /worlddrag cut 0 64 0 1 64 0"), game.out.toString());
		assertTrue(game.printed("[server] Player issued server command: /worlddrag paste 3 64 -1 0"));
		game.run("show -1 63 -2 5 65 1");
		assertEquals(List.of("block 3 64 -1 stone", "block 4 64 -1 chest[facing=north] {}"), game.shown());
		// The client's world is updated too, not just the server's.
		assertEquals("air", client(game, 0, 64, 0));
		assertEquals("stone", client(game, 3, 64, -1));
		game = drag(selected("integrated"), "use");
		assertTrue(game.printed("[server] Player issued server command: /worlddrag copy 0 64 0 1 64 0"), game.out.toString());
		// The copy leaves the two source blocks, so four lines are shown.
		assertEquals(4, game.run("show -1 63 -2 5 65 1").shown().size());
	}

	@Test
	void wheelTurnsTheDraggedBoxAQuarterANotch() throws Exception {
		Game game = selected("integrated");
		game.run("scroll 1");
		// Outside a drag the scroll moves the hotbar to slot 8; the same slot afterwards shows
		// that the drag swallowed its scroll.
		assertEquals(8, game.launcher.client.field_1724.selectedSlot, "not dragging: the hotbar scrolls");
		drag(game, "use", "scroll 1");
		assertEquals(8, game.launcher.client.field_1724.selectedSlot);
		// One notch gives 90°. The 2×1 box becomes 1×2, so the paste corner is 3 64 -2 instead of
		// 3 64 -1.
		assertTrue(game.printed("[server] Player issued server command: /worlddrag paste 3 64 -2 90"), game.out.toString());
		assertTrue(game.run("show 3 64 -2 3 64 -1").printed("block 3 64 -1 chest[facing=east] {}"), game.out.toString());
	}

	@Test
	void withoutTheModOnTheServerDragsClone() throws Exception {
		Game game = drag(selected("vanilla"), "attack", "scroll 1");
		// Without the mod the turn is refused in chat, and the drag becomes a /clone: move for
		// attack, force for use.
		assertTrue(game.printed("[chat] rotation is not available on the"));
		assertTrue(game.printed("[server] Player issued server command: /clone from minecraft:overworld 0 64 0 1 64 0 to minecraft:overworld 3 64 -1 replace move"), game.out.toString());
		assertEquals(2, game.run("show -1 63 -2 5 65 1").shown().size());
		game = drag(selected("vanilla"), "use");
		assertTrue(game.printed("[server] Player issued server command: /clone from minecraft:overworld 0 64 0 1 64 0 to minecraft:overworld 3 64 -1 replace force"));
		assertEquals(4, game.run("show -1 63 -2 5 65 1").shown().size());
	}

	@Test
	void theStickReachesAsFarAsTheViewAndNoEntity() throws Exception {
		// Without the stick, a block 20 away is out of reach.
		Game game = new Game().run("/setblock 0 65 20 stone", "pos 0.5 64 0.5", "look 0 0", "target");
		assertTrue(game.printed("target none"));
		assertTrue(game.run("hold stick", "target").printed("target 0 65 20 stone"));
		assertEquals(0, game.launcher.client.field_1724.method_55755());
		// Only the client player's method_55755 value drops to 0; the server's copy of the player
		// keeps 3.
		assertEquals(3, game.launcher.client.method_1562().connection.player.method_55755(), "the server's players keep their reach");
	}

	@Test
	void quittingDuringADragPastesFirst() throws Exception {
		// Quitting while the attack is still held sends the paste before the handler is cleared.
		Game game = selected("integrated").run("look 12.6 0", "press attack", "tick", "look 12.6 -30", "tick 3", "quit");
		assertTrue(game.printed("[server] Player issued server command: /worlddrag paste 3 64 -1 0"), game.out.toString());
		assertNull(WorldDragClient.HANDLER);
		assertEquals(2, game.run("show 3 64 -1 4 64 -1").shown().size());
	}

	@Test
	void hitSelectionSeesTheBoxUnlessABlockIsInFront() throws Exception {
		Game game = selected("integrated").run("look 12.6 0");
		assertTrue(WorldDragClient.HANDLER.hitSelection());
		game.run("/setblock 0 65 -3 dirt");
		// The dirt stands between the eye and the box, so the hit test fails.
		assertFalse(WorldDragClient.HANDLER.hitSelection());
		game.run("pos 0.5 63 0.5");
		// With the eye inside the box, the block in front no longer blocks the hit.
		assertTrue(WorldDragClient.HANDLER.hitSelection(), "the eye is inside the box");
	}

	@Test
	void thePreviewRestoresWhatItPassedAndKeepsServerUpdatesUnderIt() throws Exception {
		Game game = selected("integrated").run("/setblock 3 64 -1 dirt", "look 12.6 0", "press use", "tick", "look 12.6 -30", "tick 3");
		// The client shows the preview's stone over the dirt at the drop position.
		assertEquals("stone", client(game, 3, 64, -1), "the preview covers the dirt");
		game.run("/setblock 4 64 -1 stone");
		// The server's stone stays hidden under the preview's chest until the preview moves away.
		assertEquals("chest[facing=north]", client(game, 4, 64, -1), "the server's change waits under the preview");
		game.run("look 12.6 -60", "tick 3");
		// Turning further moves the preview, and both hidden blocks come back on the client.
		assertEquals("dirt", client(game, 3, 64, -1));
		assertEquals("stone", client(game, 4, 64, -1));
		game.run("release use", "tick 2");
		// Releasing pastes at the last aim, whose corner is 5 64 -3.
		assertEquals("stone", client(game, 5, 64, -3));
	}
}

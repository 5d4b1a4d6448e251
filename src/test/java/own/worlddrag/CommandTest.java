package own.worlddrag;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CommandTest {
	@Test
	void helpAnswersToHelpAndToTheBareCommand() throws Exception {
		Game game = new Game();
		for (String command : new String[] {"/worlddrag help", "/worlddrag"}) {
			game.run(command);
			assertTrue(game.printed("[chat] copy: saves a copy of an area"), command);
			assertTrue(game.printed("[chat] behavior: some stuff to do while/after pasting"), command);
		}
	}
}

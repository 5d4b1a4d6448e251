// Stand-in for the game's ErrorReporter (intermediary class_8942) and its Logging reporter.
package net.minecraft;

import org.slf4j.Logger;

public interface class_8942 {
	void report(String problem);

	class class_11340 implements class_8942 {
		private final Logger logger;

		public class_11340(Logger logger) {
			this.logger = logger;
		}

		public void report(String problem) {
			logger.warn(problem);
		}
	}
}

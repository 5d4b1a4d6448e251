/*
 * Steps through primitive long values one at a time, returned unboxed from next.
 */
package own.worlddrag.util;

public interface LongIterator {
	boolean hasNext();

	long next();
}

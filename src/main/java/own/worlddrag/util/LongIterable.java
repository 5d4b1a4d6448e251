/*
 * Supplies LongIterator instances for walking a sequence of primitive long values.
 */
package own.worlddrag.util;

public interface LongIterable {
	LongIterator iterator();
}

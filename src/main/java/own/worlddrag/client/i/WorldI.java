/*
 * Client-side switch for redirecting block updates that fall inside the selection.
 */
package own.worlddrag.client.i;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface WorldI {
	void setRedirectUpdatesInSelection(boolean b);
}

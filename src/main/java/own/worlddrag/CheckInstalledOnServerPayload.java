/*
 * A payload with no fields, identified by worlddrag:check_installed. Its codec writes nothing and
 * decodes every message to the single shared STATIC instance, so any two instances carry the same
 * information.
 */
package own.worlddrag;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class CheckInstalledOnServerPayload implements class_8710 {
    public static final CheckInstalledOnServerPayload STATIC = new CheckInstalledOnServerPayload();
    /**
     * Encode writes no bytes and decode reads none, so the message body stays empty. Decoding
     * hands back STATIC instead of building a new object, which the private constructor also
     * enforces.
     */
    public static final class_9139<class_9129, class_8710> CODEC = new class_9139<>() {
        @Override
        public class_8710 decode(class_9129 buf) {
            return STATIC;
        }

        @Override
        public void encode(class_9129 buf, class_8710 value) {
        }
    };
    public static final class_8710.class_9154<class_8710> ID = new class_8710.class_9154<>(class_2960.method_60655("worlddrag", "check_installed"));

    private CheckInstalledOnServerPayload() {
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

/*
 * Holds a player's settings as a map from name to typed Property, seeded with defaults and then
 * overwritten from a config file named by the player's UUID, or "local" without one. Each Property
 * pins a Type, and setValue rejects a value whose class differs from that Type's class, which
 * keeps loaded values to the type of their default. Type turns text into values: getType tries
 * BOOLEAN, INTEGER, LONG and STRING in declaration order and takes the first whose isType accepts
 * the string.
 */
package own.worlddrag;

import java.util.HashMap;
import java.util.UUID;

public class PlayerProperties {
    public final HashMap<String, Property> values = new HashMap<>();
    public final ConfigManager configManager;
    public PlayerProperties() {
        configManager = new ConfigManager("local");
        // The default has to be in the map before load, since ConfigManager ignores names it does
        // not already hold.
        put("command_feedback", "false");
        load();
    }
    public PlayerProperties(UUID id) {
        configManager = new ConfigManager(id);
        put("command_feedback", "false");
        load();
    }
    private void put(String name, String value) {
        values.put(name, Property.getProperty(value));
    }
    public void setCommandFeedback(boolean commandFeedback) {
        // Replaces the whole Property instead of calling setValue, and Boolean.toString always
        // yields text that parses as BOOLEAN.
        put("command_feedback", Boolean.toString(commandFeedback));
    }
    public boolean getCommandFeedback() {
        // The value is a Boolean because the default and any loaded replacement are both BOOLEAN;
        // the cast unboxes it.
        return (boolean) values.get("command_feedback").value;
    }
    public void load() {
        configManager.load(values);
    }
    public void save() {
        configManager.save(values);
    }

    public static class Property {
        private final Type type;
        private Object value;

        public Property(Type type, Object value) {
            this.type = type;
            setValue(value);
        }

        public Type getType() {
            return type;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            // Compares exact classes, so an Integer is refused where a Long is expected. A null
            // value throws NullPointerException from getClass.
            if (type.getTypeClass() != value.getClass()) throw new IllegalArgumentException("value is the wrong type");
            this.value = value;
        }

        /**
         * Throws IllegalArgumentException when no Type accepts the text, for instance a blank
         * string or an unquoted word such as abc.
         */
        public static Property getProperty(String string) {
            Type type = Type.getType(string);
            if (type == null) throw new IllegalArgumentException("Couldn't find a fitting type");
            return new Property(type, type.stringToValue(string));
        }
    }

    public enum Type {
        BOOLEAN(Boolean.class) {
            @Override
            public Object stringToValue(String string) {
                // Any text other than true, ignoring case, becomes false, but isType admits only
                // true and false.
                return string.equalsIgnoreCase("true");
            }

            @Override
            public boolean isType(String string) {
                return super.isType(string) && (string.equalsIgnoreCase("true") || string.equalsIgnoreCase("false"));
            }
        },
        INTEGER(Integer.class) {
            @Override
            public Object stringToValue(String string) {
                return Integer.parseInt(string);
            }

            @Override
            public boolean isType(String string) {
                // Accepts what parseInt takes: "12" passes, while "12L" and "3000000000" fail and
                // fall through to the later types.
                if (!super.isType(string)) return false;
                try {
                    Integer.parseInt(string);
                    return true;
                } catch (Exception ignore) {
                    return false;
                }
            }
        },
        LONG(Long.class) {
            @Override
            public Object stringToValue(String string) {
                // Strips one trailing l or L before parsing, and isType insists on that suffix. So
                // "3000000000L" gives 3000000000, while "3000000000" without the suffix matches no
                // Type at all.
                if (Character.toLowerCase(string.charAt(string.length() - 1)) == 'l') {
                    string = string.substring(0, string.length() - 1);
                }
                return Long.parseLong(string);
            }

            @Override
            public boolean isType(String string) {
                if (!super.isType(string) || Character.toLowerCase(string.charAt(string.length() - 1)) != 'l')
                    return false;
                try {
                    Long.parseLong(string.substring(0, string.length() - 1));
                    return true;
                } catch (Exception ignore) {
                    return false;
                }
            }
        },
        STRING(String.class) {
            @Override
            public Object stringToValue(String string) {
                // Drops a leading and a trailing quote each on its own, so "\"ab\"" becomes ab.
                return string.substring(string.charAt(0) == '"' ? 1 : 0, string.charAt(string.length() - 1) == '"' ? string.length() - 1 : string.length());
            }

            @Override
            public boolean isType(String string) {
                return super.isType(string) && string.charAt(0) == '"' && string.charAt(string.length() - 1) == '"';
            }
        };

        public abstract Object stringToValue(String string);

        /**
         * values() returns a new array on every call, so it is read once here for getType.
         */
        private static final Type[] values;

        static {
            values = values();
        }

        private final Class<?> typeClass;

        Type(Class<?> typeClass) {
            this.typeClass = typeClass;
        }

        public Class<?> getTypeClass() {
            return typeClass;
        }

        /**
         * Base test shared by every constant. The overrides call charAt at both ends only after it
         * confirms the string is non-null and not blank.
         */
        public boolean isType(String string) {
            return string != null && !string.isBlank();
        }

        public String valueToString(Object value) {
            return value.toString();
        }

        public static Type getType(String string) {
            for (int i = 0; i < values.length; i++)
                if (values[i].isType(string)) return values[i];
            return null;
        }
    }
}

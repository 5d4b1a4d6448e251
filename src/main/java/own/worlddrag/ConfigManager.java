/*
 * Reads and writes a flat name=value file with a .properties suffix inside a worlddrag folder
 * under the Fabric config directory, one file per name or UUID. The static block creates that
 * folder when the class loads and throws if something that is not a directory already has the
 * path. load parses each line into the caller's map of defaults, logging and dropping unknown or
 * malformed lines. It then saves the map straight back, so the file ends up holding exactly the
 * map's keys.
 */
package own.worlddrag;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

public class ConfigManager {
    private static final File configDir = FabricLoader.getInstance().getConfigDir().resolve("worlddrag").toFile();
    private final File file;

    static {
        if (!configDir.exists()) configDir.mkdirs();
        else if (!configDir.isDirectory())
            throw new RuntimeException("wrong file type: " + configDir + " shouldn't exist as a non-directory");
    }

    public ConfigManager(UUID id) {
        this(id.toString());
    }

    public ConfigManager(String fileName) {
        this(configDir.toPath().resolve(fileName + ".properties").toFile());
    }

    public ConfigManager(File file) {
        this.file = file;
    }

    /**
     * Creates parent directories and an empty file when the path is missing, and throws if the
     * path exists but is not a regular file. Both load and save call it first.
     */
    private void ensureFile() {
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                if (!file.createNewFile()) throw new RuntimeException("abc");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        } else if (!file.isFile()) throw new RuntimeException("expected " + file + " to be a file");
    }

    /**
     * PrintWriter truncates the file, so the map replaces the whole content. Keys come out in
     * HashMap iteration order, and each value is written through its toString.
     */
    public void save(HashMap<String, PlayerProperties.Property> values) {
        ensureFile();
        PrintWriter writer;
        try {
            writer = new PrintWriter(file);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("Won't happen");
        }
        Set<String> keys = values.keySet();
        for (String name : keys) {
            writer.println(name + "=" + values.get(name).getValue());
        }
        writer.close();
    }

    public void load(HashMap<String, PlayerProperties.Property> values) {
        ensureFile();
        try {
            BufferedReader reader = Files.newBufferedReader(file.toPath());
            String line;
            while ((line = reader.readLine()) != null) load(values, line);
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException("Won't happen");
        }
        // Rewriting after reading removes the lines that were skipped and adds any default not yet
        // in the file.
        save(values);
    }

    /**
     * Splits at the first '=', so a value may itself contain '='; both sides are trimmed. A value
     * that no Type accepts, or of another type than the default, leaves the default in place.
     */
    public void load(HashMap<String, PlayerProperties.Property> values, String line) {
        int equalsI = line.indexOf("=");
        if (equalsI < 0) {
            WorldDrag.LOGGER.info("bad line. deleting: {}", line);
            return;
        }
        String name = line.substring(0, equalsI).trim();
        String value = line.substring(equalsI + 1).trim();
        // Only names already in the map are accepted, so defaults must be put in before loading.
        if (values.get(name) == null) {
            WorldDrag.LOGGER.info("unknown name of field: {}. deleting line", name);
            return;
        }
        try {
            // getProperty picks a Type from the text, and setValue throws if that Type's class
            // differs from the stored default's. For example, command_feedback=5 parses as INTEGER
            // and is rejected because the default is a Boolean.
            values.get(name).setValue(PlayerProperties.Property.getProperty(value).getValue());
        } catch (IllegalArgumentException e) {
            WorldDrag.LOGGER.info("bad line. deleting: {}", line);
        }
    }
}

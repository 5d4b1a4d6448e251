// Stand-in for the mod loader's global property service for Mixin: a plain map.
package net.fabricmc.loader.launch;

import java.util.HashMap;
import java.util.Map;

import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public class GlobalProperties implements IGlobalPropertyService {
	private final Map<String, Object> values = new HashMap<>();

	private record Key(String name) implements IPropertyKey {
	}

	public IPropertyKey resolveKey(String name) {
		return new Key(name);
	}

	@SuppressWarnings("unchecked")
	public <T> T getProperty(IPropertyKey key) {
		return (T) values.get(((Key) key).name);
	}

	public void setProperty(IPropertyKey key, Object value) {
		values.put(((Key) key).name, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T getProperty(IPropertyKey key, T defaultValue) {
		return (T) values.getOrDefault(((Key) key).name, defaultValue);
	}

	public String getPropertyString(IPropertyKey key, String defaultValue) {
		Object value = values.get(((Key) key).name);
		return value == null ? defaultValue : value.toString();
	}
}

// Stand-in for Minecraft's SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

/**
 * Ids come from one counter shared by all classes, and set marks nothing dirty.
 */
public final class SynchedEntityData {
	private static int nextId;
	final Map<Integer, Object> values = new HashMap<>();

	public static synchronized <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
		return new EntityDataAccessor<>(nextId++);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(EntityDataAccessor<T> accessor) { return (T) values.get(accessor.id()); }

	public <T> void set(EntityDataAccessor<T> accessor, T value) { values.put(accessor.id(), value); }

	public void copyFrom(SynchedEntityData other) { values.putAll(other.values); }

	public record Builder(SynchedEntityData data) {
		public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
			data.set(accessor, value);
			return this;
		}
	}
}

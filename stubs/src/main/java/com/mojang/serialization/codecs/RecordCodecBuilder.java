// Stand-in for Mojang's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
	public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }

	private void write(Map<String, Object> map, O value) { map.put(field.name(), field.codec().encode(getter.apply(value))); }

	private F read(Map<?, ?> map) {
		// A missing field throws here, unlike Mojang's builder, which gives an error result.
		if (!map.containsKey(field.name())) throw new IllegalArgumentException("Missing field " + field.name());
		return field.codec().decode(map.get(field.name()));
	}

	public static final class Instance<O> {
		public <A, B, C> Group3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
			return new Group3<>(a, b, c);
		}
	}

	public record Group3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
		/**
		 * The instance is ignored here; fields are written to a LinkedHashMap rather than through
		 * DynamicOps as in Mojang's builder.
		 */
		public Codec<O> apply(Instance<O> instance, Function3<A, B, C, O> constructor) {
			return new Codec<>() {
				public Object encode(O value) {
					Map<String, Object> map = new LinkedHashMap<>();
					a.write(map, value);
					b.write(map, value);
					c.write(map, value);
					return map;
				}
				public O decode(Object data) {
					if (!(data instanceof Map<?, ?> map)) throw new IllegalArgumentException("Not a record: " + data);
					return constructor.apply(a.read(map), b.read(map), c.read(map));
				}
			};
		}
	}
}

// Stand-in for Mojang's Codec.
package com.mojang.serialization;

public interface Codec<A> {
	Codec<String> STRING = of(String.class);
	Codec<Integer> INT = of(Integer.class);

	Object encode(A value);

	A decode(Object data);

	default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }

	private static <A> Codec<A> of(Class<A> type) {
		return new Codec<>() {
			public Object encode(A value) { return type.cast(value); }
			public A decode(Object data) {
				// Throws on a wrong type, unlike Mojang's codecs, which return an error result.
				if (!type.isInstance(data)) throw new IllegalArgumentException("Not a " + type.getSimpleName() + ": " + data);
				return type.cast(data);
			}
		};
	}
}

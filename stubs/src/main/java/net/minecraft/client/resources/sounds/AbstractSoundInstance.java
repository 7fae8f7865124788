// Stand-in for Minecraft's AbstractSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Stores only the event location; the source and random arguments are ignored.
 */
public abstract class AbstractSoundInstance implements SoundInstance {
	private final ResourceLocation location;
	protected double x;
	protected double y;
	protected double z;
	protected float volume = 1.0F;
	protected boolean looping;
	protected boolean relative;
	protected Attenuation attenuation = Attenuation.LINEAR;

	protected AbstractSoundInstance(SoundEvent event, SoundSource source, RandomSource random) { this.location = event.location(); }

	@Override
	public ResourceLocation getLocation() { return location; }
}

// Stand-in of Minecraft's MobEffectInstance: an effect, its ticks left and its level.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    /**
     * Ignores ambient and visible. The game's instance keeps both.
     */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect m_19544_() { return effect; }

    /** Counts one tick down; false once the effect has run out. */
    public boolean m_19552_() { return --duration > 0; }

    @Override
    public String toString() {
        return effect + " " + (amplifier + 1) + (duration == Integer.MAX_VALUE ? "" : " for " + duration / 20 + "s");
    }
}

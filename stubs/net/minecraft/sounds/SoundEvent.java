// Stand-in of Minecraft's SoundEvent: a sound by its name.
package net.minecraft.sounds;

public record SoundEvent(String name) {
    @Override
    public String toString() { return name; }
}

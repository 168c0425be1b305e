// Stand-in of Minecraft's MobEffect: an effect by its name.
package net.minecraft.world.effect;

public record MobEffect(String name) {
    @Override
    public String toString() { return name; }
}

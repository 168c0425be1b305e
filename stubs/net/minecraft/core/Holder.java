// Stand-in of Minecraft's Holder (with Forge's get()): a registered value.
package net.minecraft.core;

public class Holder<T> {
    private final T value;

    public Holder(T value) { this.value = value; }
    public T m_203334_() { return value; }
    public T get() { return value; }
}

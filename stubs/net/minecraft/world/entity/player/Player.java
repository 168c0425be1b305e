// Stand-in of Minecraft's Player: persistent data, inventory, effects, motion and view, and what the player notices.
package net.minecraft.world.entity.player;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player {
    private static int nextId;
    private final int id = ++nextId;
    private final String name;
    private final CompoundTag persistentData = new CompoundTag();
    private final Inventory inventory = new Inventory();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private float yRot, xRot;

    protected Player(String name) { this.name = name; }

    public int m_19879_() { return id; }
    /** The offline-mode UUID of the name, the same in every world. */
    public UUID m_20148_() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); }
    public Component m_7755_() { return Component.m_237113_(name); }
    public CompoundTag getPersistentData() { return persistentData; }
    public Inventory m_150109_() { return inventory; }
    /**
     * Fixed at 0, 64, 0 here wherever the player is, unlike Minecraft, which gives the player's
     * block.
     */
    public BlockPos m_20183_() { return new BlockPos(0, 64, 0); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }

    public ItemStack m_21120_(InteractionHand hand) {
        // The off hand always gives the empty stack here, while Minecraft returns the off-hand
        // slot.
        return hand == InteractionHand.MAIN_HAND ? inventory.m_8020_(inventory.f_35977_) : ItemStack.f_41583_;
    }

    /**
     * A new effect simply replaces one of the same kind; Minecraft may merge them or refuse it.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.m_19544_(), effect);
        notice("[effect] " + effect);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        if (effects.remove(effect) == null) return false;
        notice("[effect ends] " + effect);
        return true;
    }

    public void m_19983_(ItemStack stack) { notice("[dropped] " + stack); }
    /**
     * Dropping only prints a line; Minecraft spawns an item in the world.
     */
    public void m_36176_(ItemStack stack, boolean randomly) { notice("[dropped] " + stack); }
    public void m_213846_(Component message) { notice(message.getString()); }
    public void m_5661_(Component message, boolean actionBar) { notice((actionBar ? "[action bar] " : "") + message.getString()); }
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) { notice("[sound] " + sound); }

    /** What this player sees or hears, shown on the client. */
    public void notice(String line) { Minecraft.m_91087_().show(line); }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            MobEffectInstance effect = it.next();
            if (!effect.m_19552_()) {
                it.remove();
                notice("[effect ends] " + effect.m_19544_());
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}

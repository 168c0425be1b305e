// Stand-in of Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
    public static final Holder<SoundEvent> f_11689_ = new Holder<>(new SoundEvent("ambient.cave"));
    public static final Holder<SoundEvent> f_12490_ = new Holder<>(new SoundEvent("block.note_block.basedrum"));
    public static final SoundEvent f_12442_ = new SoundEvent("block.iron_door.close");
    public static final SoundEvent f_12541_ = new SoundEvent("entity.lightning_bolt.thunder");
    public static final SoundEvent f_215762_ = new SoundEvent("entity.warden.ambient");
    public static final SoundEvent f_215764_ = new SoundEvent("entity.warden.angry");
    public static final SoundEvent f_215769_ = new SoundEvent("entity.warden.roar");
    public static final SoundEvent f_215781_ = new SoundEvent("entity.warden.heartbeat");
}

// Stand-in of Minecraft's MusicManager.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;

public class MusicManager {
    private final Minecraft minecraft;

    public MusicManager(Minecraft minecraft) { this.minecraft = minecraft; }
    /**
     * Only prints a line here.
     */
    public void m_120186_() { minecraft.show("[music stops]"); }
}

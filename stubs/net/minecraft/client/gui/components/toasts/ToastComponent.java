// Stand-in of Minecraft's ToastComponent: shows each toast added.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.Minecraft;

public class ToastComponent {
    private final Minecraft minecraft;

    public ToastComponent(Minecraft minecraft) { this.minecraft = minecraft; }
    public void m_94922_(SystemToast toast) { minecraft.show("[toast] " + toast); }
}

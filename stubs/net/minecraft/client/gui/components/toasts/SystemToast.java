// Stand-in of Minecraft's SystemToast: a toast with a title and a line.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class SystemToast {
    public enum SystemToastIds { PERIODIC_NOTIFICATION }

    private final Component title, message;

    public SystemToast(SystemToastIds id, Component title, Component message) { this.title = title; this.message = message; }

    @Override
    public String toString() { return title.getString() + " - " + message.getString(); }
}

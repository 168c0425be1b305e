// Stand-in of Minecraft's Button: a labelled button that runs its action when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    private final Component message;
    private final OnPress onPress;
    private final int x, y;

    private Button(Component message, OnPress onPress, int x, int y) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }
    public Component m_6035_() { return message; }
    public void m_5691_() { onPress.m_93750_(this); }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280137_(Minecraft.m_91087_().f_91062_, "[" + message.getString() + "]", x, y, 0xFFFFFF);
    }

    public interface OnPress {
        void m_93750_(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y;

        private Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

        /**
         * Only the button's centre is kept here, and the label is printed at that point; Minecraft
         * keeps the corner and the size.
         */
        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x + width / 2;
            this.y = y + height / 2;
            return this;
        }

        public Button m_253136_() { return new Button(message, onPress, x, y); }
    }
}

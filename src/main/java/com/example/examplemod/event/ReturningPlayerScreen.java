/*
 * Shows a full-screen prompt over a dimmed backdrop with two stacked buttons. "Skip to the
 * Watcher" sends a skip packet to the server and then closes the screen, while "Start over" only
 * closes it.
 */
package com.example.examplemod.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Asks a returning player whether to skip to the Watcher's button or start over. */
public class ReturningPlayerScreen extends Screen {

    public ReturningPlayerScreen() {
        super(Component.m_237113_("You have been here before."));
    }

    @Override
    protected void m_7856_() {
        // Both buttons are 200 wide and start at half the width minus 100, so they sit centred; on
        // a 320-wide screen each spans x 60 to 260. The second button is 24 lower, which is its 20
        // height plus a 4 gap.
        m_142416_(Button.m_253074_(Component.m_237113_("Skip to the Watcher"), button -> {
            Memory6Network.sendToServer(new Memory6Network.ReturningPlayerSkipPacket());
            m_7379_();
        }).m_252987_(f_96543_ / 2 - 100, f_96544_ / 2, 200, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Start over"), button -> m_7379_())
                .m_252987_(f_96543_ / 2 - 100, f_96544_ / 2 + 24, 200, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Dims the whole screen with translucent black before the text, so the world behind stays
        // faintly visible.
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0000000);
        graphics.m_280137_(f_96547_, f_96539_.getString(), f_96543_ / 2, f_96544_ / 2 - 40, 0xFFFFFF);
        graphics.m_280137_(f_96547_, "The Watcher remembers you.", f_96543_ / 2, f_96544_ / 2 - 24, 0xAAAAAA);
        // Called last so the buttons are drawn over the backdrop and text rather than hidden by
        // the fill.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}

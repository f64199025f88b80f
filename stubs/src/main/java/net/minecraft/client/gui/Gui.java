// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.client.gui;

public class Gui extends GuiComponent {
    private final Font font = new Font();

    public Font m_93082_() {
        return font;
    }
}

// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.item;

public abstract class CreativeModeTab {
    /** [TAB_MISC] */
    public static final CreativeModeTab f_40753_ = new CreativeModeTab("misc") {
        @Override
        public ItemStack m_6976_() {
            return ItemStack.f_41583_;
        }
    };

    /** [langId] private in vanilla, public here (read by the project). */
    public final String f_40763_;

    public CreativeModeTab(String label) {
        this.f_40763_ = label;
    }

    /** [makeIcon] */
    public abstract ItemStack m_6976_();

    /** [getIconItem] */
    public ItemStack m_40787_() {
        return m_6976_();
    }
}

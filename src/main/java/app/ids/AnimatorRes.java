/*
 * Maps each animator name to a fixed int whose upper 16 bits are always 0x7f02 and whose lower
 * bits run from 0x0000 to 0x0012 in declaration order, with no gaps. Fifteen fields are
 * compile-time constants that javac copies into calling classes. The four left blank are set in
 * the static block, so callers read them from this class at run time.
 */
package app.ids;

public final class AnimatorRes {

    public static final int design_appbar_state_list_animator = 0x7f020000;
    /**
     * Declared blank, so it is not a constant expression. It cannot be a switch case label, and
     * reading it runs this class's initializer first.
     */
    public static final int design_fab_hide_motion_spec;
    public static final int design_fab_show_motion_spec;
    public static final int linear_indeterminate_line1_head_interpolator = 0x7f020003;
    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f020004;
    public static final int linear_indeterminate_line2_head_interpolator = 0x7f020005;
    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f020006;
    public static final int mtrl_btn_state_list_anim = 0x7f020007;
    public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020008;
    public static final int mtrl_card_state_list_anim = 0x7f020009;
    public static final int mtrl_chip_state_list_anim = 0x7f02000a;
    public static final int mtrl_extended_fab_change_size_motion_spec = 0x7f02000b;
    public static final int mtrl_extended_fab_hide_motion_spec = 0x7f02000c;
    public static final int mtrl_extended_fab_show_motion_spec = 0x7f02000d;
    public static final int mtrl_extended_fab_state_list_animator = 0x7f02000e;
    public static final int mtrl_fab_hide_motion_spec = 0x7f02000f;
    public static final int mtrl_fab_show_motion_spec = 0x7f020010;
    public static final int mtrl_fab_transformation_sheet_collapse_spec;
    public static final int mtrl_fab_transformation_sheet_expand_spec;

    static {
        // Each blank final must be assigned exactly once here or compilation fails. The four
        // values fill slots 0x01, 0x02, 0x11 and 0x12 of the sequence.
        design_fab_hide_motion_spec = 0x7f020001;
        design_fab_show_motion_spec = 0x7f020002;
        mtrl_fab_transformation_sheet_collapse_spec = 0x7f020011;
        mtrl_fab_transformation_sheet_expand_spec = 0x7f020012;
    }
}

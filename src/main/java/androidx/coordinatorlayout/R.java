package androidx.coordinatorlayout;

public final class R {
    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130903307;
        public static final int keylines = 2130903568;
        public static final int layout_anchor = 2130903579;
        public static final int layout_anchorGravity = 2130903580;
        public static final int layout_behavior = 2130903581;
        public static final int layout_dodgeInsetEdges = 2130903626;
        public static final int layout_insetEdge = 2130903635;
        public static final int layout_keyline = 2130903636;
        public static final int statusBarBackground = 2130903919;

        private attr() {
        }
    }

    public static final class id {
        public static final int bottom = 2131230812;
        public static final int end = 2131230890;
        public static final int left = 2131230949;
        public static final int none = 2131231024;
        public static final int right = 2131231058;
        public static final int start = 2131231112;
        public static final int top = 2131231166;

        private id() {
        }
    }

    public static final class style {
        public static final int Widget_Support_CoordinatorLayout = 2131756068;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] CoordinatorLayout = new int[]{2130903568, 2130903919};
        public static final int[] CoordinatorLayout_Layout = new int[]{16842931, 2130903579, 2130903580, 2130903581, 2130903626, 2130903635, 2130903636};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;

        private styleable() {
        }
    }

    private R() {
    }
}

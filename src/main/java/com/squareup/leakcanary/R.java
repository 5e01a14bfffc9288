package com.squareup.leakcanary;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int __leak_canary_display_activity_label = 2131689492;
        public static final int __leak_canary_toast_heap_dump = 2131689499;

        public static final int __leak_canary_analysis_failed = 2131689488;
        public static final int __leak_canary_class_has_leaked = 2131689489;
        public static final int __leak_canary_delete = 2131689490;
        public static final int __leak_canary_delete_all = 2131689491;
        public static final int __leak_canary_failure_report = 2131689493;
        public static final int __leak_canary_leak_list_title = 2131689494;
        public static final int __leak_canary_notification_message = 2131689495;
        public static final int __leak_canary_share_heap_dump = 2131689496;
        public static final int __leak_canary_share_leak = 2131689497;
        public static final int __leak_canary_share_with = 2131689498;

        private string() {
        }
    }

    public static final class layout {
        public static final int __leak_canary_display_leak = 2131492864;
        public static final int __leak_canary_heap_dump_toast = 2131492865;

        public static final int __leak_canary_leak_row = 2131492866;
        public static final int __leak_canary_ref_row = 2131492867;
        public static final int __leak_canary_ref_top_row = 2131492868;

        private layout() {
        }
    }

    public static final class integer {
        public static final int __leak_canary_max_stored_leaks = 2131361792;

        private integer() {
        }
    }

    public static final class style {
        public static final int __LeakCanary_Base = 2131755723;

        private style() {
        }
    }

    public static final class id {
        public static final int __leak_canary_action = 2131296266;
        public static final int __leak_canary_display_leak_failure = 2131296267;
        public static final int __leak_canary_display_leak_list = 2131296268;
        public static final int __leak_canary_row_connector = 2131296269;
        public static final int __leak_canary_row_more = 2131296270;
        public static final int __leak_canary_row_text = 2131296271;
        public static final int __leak_canary_row_time = 2131296272;

        private id() {
        }
    }

    public static final class drawable {
        public static final int __leak_canary_icon = 2131230726;
        public static final int __leak_canary_notification = 2131230727;
        public static final int __leak_canary_toast_background = 2131230728;

        private drawable() {
        }
    }
}

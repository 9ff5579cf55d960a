package com.iflytek.home.sdk;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820609;

        private string() {
        }
    }

    public static final class raw {
        public static final int quiet_profiles = 2131755009;

        private raw() {
        }
    }
}

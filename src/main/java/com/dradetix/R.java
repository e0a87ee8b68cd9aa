package com.dradetix;

public final class R {
    private R() {
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_filter_1 = 2131624239;
        public static final int ic_filter_2 = 2131624240;

    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886195;

    }
}

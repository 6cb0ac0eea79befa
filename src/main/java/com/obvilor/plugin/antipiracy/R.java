package com.obvilor.plugin.antipiracy;

public final class R {
    private R() {
        /* No instantiation */
    }
}

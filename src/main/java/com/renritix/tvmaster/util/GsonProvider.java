/*
 * A Kotlin no-argument supplier that returns a Gson from GsonHelper. Type 0 yields gson(), and any
 * other type yields getPretty().
 */
package com.renritix.tvmaster.util;

import kotlin.jvm.functions.Function0;

public final class GsonProvider implements Function0 {
    public final int type;

    public GsonProvider(int type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return GsonHelper.INSTANCE.gson();
            default:
                return GsonHelper.INSTANCE.getPretty();
        }
    }
}

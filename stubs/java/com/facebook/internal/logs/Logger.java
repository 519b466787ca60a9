// Plain analytics stand-in, written from its callers: records nothing.
package com.facebook.internal.logs;

import android.content.Context;

public class Logger {

    public static void a(Context context) {
        // Nothing is recorded.
    }
}

/*
 * Stand-in for gomobile's go.Seq, the bridge that hands the Android context to the Go runtime of
 * the xray core. The stand-in core has no Go runtime, so setContext only accepts the context.
 */
package go;

import android.content.Context;

public abstract class Seq {
    public static void setContext(Context context) {
    }
}

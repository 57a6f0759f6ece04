/*
 * Both methods return at once without touching target or state, where Icepick itself copies @State
 * fields through the Bundle.
 */
package icepick;

import android.os.Bundle;

/**
 * Stand-in for the Icepick library, which no registry here serves: only the two methods the app
 * calls. The library saves and restores a target's @State fields; the app's targets have none, so
 * the Bundle and the fields stay untouched.
 */
public class Icepick {

    public static <T> void restoreInstanceState(T target, Bundle state) {
    }

    public static <T> void saveInstanceState(T target, Bundle state) {
    }
}

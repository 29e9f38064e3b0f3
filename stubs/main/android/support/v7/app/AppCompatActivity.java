/*
 * Stand-in for the support library's AppCompatActivity, which Maven Central serves only as AARs:
 * a plain Activity, with none of the library's compatibility work.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}

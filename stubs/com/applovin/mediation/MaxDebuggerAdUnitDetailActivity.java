// Stand-in for the AppLovin SDK's MaxDebuggerAdUnitDetailActivity (not rebuilt): an activity of the mediation debugger.
package com.applovin.mediation;

import android.app.Activity;

public class MaxDebuggerAdUnitDetailActivity extends Activity {
}

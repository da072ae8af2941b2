package com.dalranor.peekaboofarm;

import android.app.Activity;

/** The list screen that the splash opens; a plain screen. */
public class applistbup extends Activity {
}

package com.dalranor.peekaboofarm;

import android.app.Activity;

/** The game's menu, opened straight from the splash; a plain screen. */
public class Menu_Activity extends Activity {
}

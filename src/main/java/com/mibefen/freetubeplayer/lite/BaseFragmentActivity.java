package com.mibefen.freetubeplayer.lite;

import android.app.Fragment;

/** The base of the app's screens: a framework fragment. */
public class BaseFragmentActivity extends Fragment {
}

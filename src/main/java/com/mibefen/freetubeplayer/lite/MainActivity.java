/*
 * Sets the layout, puts a SearchFragment in R.id.container on first start, and relays every
 * activity result, such as a voice answer, to whatever fragment that container holds.
 */
package com.mibefen.freetubeplayer.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The launcher: shows the search screen and hands it the results of what it started. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Skipped on recreation, since the fragment manager restores the earlier fragment and
        // adding again would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, SearchFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getFragmentManager().findFragmentById(R.id.container)
                .onActivityResult(requestCode, resultCode, data);
    }
}

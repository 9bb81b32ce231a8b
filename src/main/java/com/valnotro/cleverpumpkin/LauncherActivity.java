/*
 * Chooses the portrait or landscape main screen from the portrait_mode boolean resource and starts
 * it. It then finishes itself so it does not remain on the back stack.
 */
package com.valnotro.cleverpumpkin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LauncherActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent;
        if (getResources().getBoolean(R.bool.portrait_mode)) {
            intent = new Intent(this, MainActivityPortrait.class);
        } else {
            intent = new Intent(this, MainActivityLandscape.class);
        }

        startActivity(intent);
        finish();
    }

}

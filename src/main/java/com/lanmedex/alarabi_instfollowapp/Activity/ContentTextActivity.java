/*
 * Opens the content screen and copies the intent's title, date and news extras into its three text
 * views; ContentImageActivity extends it to add a picture.
 */
package com.lanmedex.alarabi_instfollowapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.lanmedex.alarabi_instfollowapp.R;

public class ContentTextActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        // An extra that is absent gives null, which TextView shows as empty text.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.txtTitle)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.txtDate)).setText(intent.getStringExtra("date"));
        ((TextView) findViewById(R.id.txtNews)).setText(intent.getStringExtra("news"));
    }
}

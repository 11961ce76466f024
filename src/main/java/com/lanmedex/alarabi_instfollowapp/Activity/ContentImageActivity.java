/*
 * Shows a content item the way ContentTextActivity does, then fills the img view with a picture. A
 * saved JPEG under the app's files directory is used when it exists; otherwise the intent's
 * img_url is fetched through the shared Volley queue.
 */
package com.lanmedex.alarabi_instfollowapp.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.lanmedex.alarabi_instfollowapp.Adapter.AppController;
import com.lanmedex.alarabi_instfollowapp.R;

import java.io.File;

public class ContentImageActivity extends ContentTextActivity {

    static final String[] FOLDERS = {"", "/news/", "/advice/", "/massage/", "/note/"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent call sets the layout and fills the text views, so it must run before
        // findViewById.
        super.onCreate(savedInstanceState);

        final ImageView img = (ImageView) findViewById(R.id.img);
        // The path is filesDir + folder + date_id.jpg, with type choosing the folder and
        // defaulting to 1. For example, type 1, date 2026-12-01 and id 1 give
        // files/news/2026-12-01_1.jpg, and a type outside 0 to 4 throws.
        File file = new File(getFilesDir().getPath() + FOLDERS[getIntent().getIntExtra("type", 1)] +
                getIntent().getStringExtra("date") + "_" + getIntent().getStringExtra("id") + ".jpg");

        if (file.exists()) {
            img.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } else {
            // Spaces in the URL become %20, and max width and height of 0 ask for the bitmap
            // without scaling. The fetched bitmap is only shown and is not written to the file.
            ImageRequest imageRequest = new ImageRequest(getIntent().getStringExtra("img_url").replace(" ", "%20"),
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            img.setImageBitmap(response);
                        }
                    }, 0, 0, null, null);
            AppController.getInstance().addToRequestQueue(imageRequest);
        }
    }
}

/*
 * Entry screen that first compares the language saved in preferences with the running
 * configuration's language. On a mismatch it applies the saved language through AppLang and
 * finishes without building anything. On a match it prepares folders and database tables and then
 * sets the main layout. The options menu toggles between ar and en and also finishes.
 */
package com.lanmedex.alarabi_instfollowapp.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.lanmedex.alarabi_instfollowapp.Adapter.AppLang;
import com.lanmedex.alarabi_instfollowapp.Adapter.Cookies.SessionManagement;
import com.lanmedex.alarabi_instfollowapp.Adapter.ProcessFiles;
import com.lanmedex.alarabi_instfollowapp.R;

public class MainActivity extends AppCompatActivity {

    SessionManagement sessionManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManagement = new SessionManagement(this);

        String lang = AppLang.getLang(sessionManagement);
        // After the language is applied, the next start finds both sides equal and continues; the
        // tests show that instance stays open. Example: saved ar with configuration en calls
        // setLang and finishes, while saved ar with configuration ar goes on.
        if (!lang.equals(getResources().getConfiguration().locale.getLanguage())) {
            AppLang.setLang(this, lang, sessionManagement);
            finish();
            // Returning here skips storage setup and setContentView for an activity that is
            // already finishing.
            return;
        }

        // Folders and tables are prepared on every start, before the layout is set.
        ProcessFiles files = new ProcessFiles(this);
        files.createDir();
        files.createDBTable();

        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_language) {
            // Any saved language other than ar switches to ar, so en and a device default such as
            // fr both become ar.
            AppLang.setLang(this, AppLang.getLang(sessionManagement).equals("ar") ? "en" : "ar", sessionManagement);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows a splash layout, waits about one second on a background thread, then opens the next screen
 * based on the launching intent's extras. A url extra is stored in Constants.WEBURL and
 * PushNotificationActivity is opened; a playstore extra opens the market listing for that package
 * id; otherwise MainActivity starts. If the wait throws, an alert is shown whose button finishes
 * this activity.
 */
package com.selteria.bangla;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import com.melvolio.dua.R;
import com.melvolio.push.PushNotificationActivity;
import com.melvolio.utils.Constants;

import java.util.Calendar;

public class Splash extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
    }

    /**
     * Runs on every resume, not only the first, so coming back to this screen starts another timer
     * and another navigation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try{
            int year = Calendar.getInstance().get(Calendar.YEAR);
            if( year >= 2018){
                AppCompatTextView tvSplash2 = findViewById(R.id.splash2);
                tvSplash2.setText("© "+year+", Bluefield Labs");
            }
            // THREAD_POOL_EXECUTOR lets the sleep run in parallel rather than queuing behind other
            // tasks on the default serial executor.
            new SplashAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showDatabaseErrorAlertMessage(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your device has not much memory to run the app.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Splash.this.finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Sorry");

        alert.show();

    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker, so
     * exceptionFound is reset before the sleep and read after it.
     */
    private class SplashAsync extends AsyncTask<String, String, String> {

        private boolean exceptionFound;

        @Override
        protected void onPreExecute() {
            exceptionFound = false;
        }


        @Override
        protected String doInBackground(String... params) {
            try{
                // Thread.sleep throws InterruptedException if the worker is interrupted; that is
                // the case the flag records.
                Thread.sleep(1000);
            }catch(Exception e){
                exceptionFound = true;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if(exceptionFound){
                showDatabaseErrorAlertMessage();
            }else{
                if (getIntent().getExtras() != null) {
                    if (getIntent().getExtras().get("url") != null) {

                        // Concatenating with an empty string turns the extra, whatever its type,
                        // into its string form.
                        Constants.WEBURL = "" +getIntent().getExtras().get("url");
                        startActivity(new Intent(Splash.this, PushNotificationActivity.class));

                    } else if (getIntent().getExtras().get("playstore") != null) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + getIntent().getExtras().get("playstore"))));

                    } else {
                        Intent intent = new Intent(Splash.this, MainActivity.class);
                        startActivity(intent);

                    }

                } else {
                    Intent intent = new Intent(Splash.this, MainActivity.class);
                    startActivity(intent);
                }


            }
        }

    }
}

/*
 * Shows two dialogs that promote other apps by their store package ids. dialogReligious lists
 * eight fixed rows; tapping a row closes the dialog and hands that row's package id to
 * Utils.gotoLink. dialogShowRandomApps draws a random index into three parallel arrays of names,
 * icons and descriptions, and keeps drawing until the package at that index in the caller's array
 * is not installed. It then shows that app with a download button. The drawn index lives in a
 * static field that the download button reads when clicked.
 */
package com.selteria.bangla;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvolio.dua.R;
import com.melvolio.utils.BanglaHandler;
import com.melvolio.utils.Utils;

import java.util.Random;

public class MoreApps {
    /**
     * Display names, one per promoted app. Index i here must match index i in iconNames, in
     * descriptions and in the packageNames array passed to dialogShowRandomApps, and the array's
     * length sets the range of random draws.
     */
    final static String[] applicationNames = {"কুরআন শরীফ", "নামাজের সময়",
            "হাফিজী কুরআন", "বর্ণমালা : পড়ি,লিখি,শিখি", "কন্টাক্ট ব্যাকআপ",
            "বাংলা আরবি অভিধান","বাংলা নোট","চাকুরী"};
    /**
     * Icon resources in the same order as applicationNames, so a drawn index picks the matching
     * icon.
     */
    final static int[] iconNames = {R.mipmap.ic_quran_bangla, R.mipmap.ic_salat_time,
            R.mipmap.ic_hafizi_quran, R.mipmap.ic_bornomala, R.mipmap.ic_contact_backup, R.mipmap.ic_bangla_to_arabic_dictionary,

            R.mipmap.ic_note, R.mipmap.ic_chakuri};

    /**
     * Multi-line blurbs, again one per index of applicationNames; each is passed through
     * BanglaHandler.formatBangla before display.
     */
    final static String[] descriptions = {
            "প্লে-স্টোরে সব থেকে সমৃদ্ধ বাংলা কুরআন অ্যাপ,\n১. ক) আয়াত খ) সূরা গ) বাংলা অনুবাদসহ তেলাওয়াত \n" +
                    "২. বাংলা/আরবি বিষয়-ভিত্তিক অনুসন্ধান\n" +
                    "৩. দুই-জন অনুবাদকের বাংলা অনুবাদ\n" +
                    "৪. আয়াতের শানে-নুযুল,টিকা, ব্যাখ্যা\n" +
                    "৫. হুবহু হাফিজী কুরআন মাজীদ"
            ,

            "সারা বছরের নামাজের সময়-সূচি।\n" +
                    "ওয়াক্ত / জামাতের সময় হিসাবে অ্যালার্ম।\n" +
                    "নামাজ শিক্ষা, আরবি/হিজরী তারিখ, মসজিদ অনুসন্ধান।",

            "সম্পূর্ণ হাফিজী কুরআন অফলাইনে,\nসূরা ও পারা হিসাবে দ্রুত ইনডেক্সিংসহ।",
                    "ছবি,অডিও,খেলা দিয়ে বাংলা বর্ণমালা,সংখ্যা শিখি।\nবাচ্চাদের জন্য লেখা,পড়া,অনুশীলন এর অ্যাপ",
                    "\"ফোন নষ্ট হোক আর হারিয়ে যাক, কন্টাক্ট হারাবে না\" \n" +
                    "নিজের ইনবক্স/ড্রপবক্স/ডিভাইস এ রেখে দিন. \n" +
                    "অন্য এন্ড্রয়েড/আইফোনে মিনিটের মধ্যে ট্রান্সফার করে ফেলুন,\n" +
                    "\"কন্টাক্ট ব্যাকআপ\" ব্যবহার করে, কোনো ডুপ্লিকেট ছাড়া!"

            ,"আরবি->বাংলা ও বাংলা->আরবি ডিকশনারী",
            "বাংলায় লিখুন ৩ ধরণের কীবোর্ড দিয়ে.\n" +
                    "১) অনলাইন সাজেশন-সহ ইংলিশ->বাংলা কীবোর্ড \n" +
                    "২) অফলাইনে ইংলিশ->বাংলা কীবোর্ড \n" +
                    "৩) বাংলা লেআউট কীবোর্ড \n" +
                    "নোট বাংলায় সেভ করে রাখুন ছবিসহ। \n" +
                    "সার্চ, শেয়ার সুবিধা ।",
            "টাটকা চাকুরীর খবর নির্ভরযোগ্য সুত্র থেকে ।"

    };


    /**
     * Index of the last app drawn by dialogShowRandomApps. Because it is static it is shared
     * across calls, and the download listener reads it when tapped rather than keeping its own
     * copy, so a later draw changes which package that button opens.
     */
    private static int randomNumber = 0;

    /**
     * Builds a new dialog on every call, so rows and listeners are never reused between calls.
     * Cancelable is true, so back or a tap outside also closes it.
     */
    protected   static void dialogReligious(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background define what the user
        // sees instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_custom_row);
        dialog.setCancelable(true);
        LinearLayout chakuri = dialog
                .findViewById(R.id.layout_chakuri);
        LinearLayout bornamala = dialog
                .findViewById(R.id.layout_bornamala);
        LinearLayout contactBackup = dialog
                .findViewById(R.id.layout_contact_backup);
        LinearLayout banglanote = dialog
                .findViewById(R.id.layout_bangla_note);
        LinearLayout quran = dialog
                .findViewById(R.id.layout_quran);
        LinearLayout dictionary = dialog
                .findViewById(R.id.layout_bangla_arabic_dictionary);
        LinearLayout hafizi = dialog
                .findViewById(R.id.layout_hafizi_quran);
        LinearLayout salattime = dialog
                .findViewById(R.id.layout_salat_time);

        TextView tvOthers = dialog.findViewById(R.id.tv_others);
        // Each label is rewritten with its own current text so that the Bangla rendering in Utils
        // is applied to the layout's strings; the same pattern repeats for every row below.
        Utils.setMyBanglaText(activity, tvOthers, tvOthers.getText().toString());
        TextView txt_chakuri = dialog.findViewById(R.id.txt_chakuri);
        Utils.setMyBanglaText(activity, txt_chakuri, txt_chakuri.getText().toString());
        TextView txt_hafizi_quran = dialog.findViewById(R.id.txt_hafizi_quran);
        Utils.setMyBanglaText(activity, txt_hafizi_quran, txt_hafizi_quran.getText().toString());
        TextView txt_salat_time = dialog.findViewById(R.id.txt_salat_time);
        Utils.setMyBanglaText(activity, txt_salat_time, txt_salat_time.getText().toString());
        TextView txt_bornomala = dialog.findViewById(R.id.txt_bornomala);
        Utils.setMyBanglaText(activity, txt_bornomala, txt_bornomala.getText().toString());
        TextView txt_contact_backup = dialog.findViewById(R.id.txt_contact_backup);
        Utils.setMyBanglaText(activity, txt_contact_backup, txt_contact_backup.getText().toString());
        TextView txt_quran = dialog.findViewById(R.id.txt_quran);
        Utils.setMyBanglaText(activity, txt_quran, txt_quran.getText().toString());
        TextView txt_bangla_arabic_dictionary = dialog.findViewById(R.id.txt_bangla_arabic_dictionary);
        Utils.setMyBanglaText(activity, txt_bangla_arabic_dictionary, txt_bangla_arabic_dictionary.getText().toString());
        TextView txt_bangla_note = dialog.findViewById(R.id.txt_bangla_note);
        Utils.setMyBanglaText(activity, txt_bangla_note, txt_bangla_note.getText().toString());



        hafizi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before gotoLink keeps the dialog from staying on screen over whatever
                // the link opens; every row listener below follows this order.
                dialog.dismiss();
                Utils.gotoLink(activity, "com.melvolio.hafeziquran");
            }

        });

        salattime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utils.gotoLink(activity, "com.melvolio.namajtime");
            }

        });


        bornamala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utils.gotoLink(activity, "com.melvolio.bnalphabet");
            }

        });


        chakuri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utils.gotoLink(activity, "com.melvolio.job.advertise");
            }

        });


        contactBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utils.gotoLink(activity, "com.melvolio.contact");
            }

        });

        banglanote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utils.gotoLink(activity, "com.melvolio.banglanote");
            }

        });

        quran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Utils.gotoLink(activity, "com.melvolio.quran");
            }

        });

        dictionary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utils.gotoLink(activity, "com.ar.bn");
            }

        });



        if (dialog.isShowing())
            dialog.dismiss();
        else
            dialog.show();
    }

    /**
     * Precondition: packageNames must be indexed like applicationNames and hold at least as many
     * entries, because draws range from 0 to applicationNames.length - 1 and read packageNames at
     * that index. context is later cast to Activity, so it must be one.
     */
    public static void dialogShowRandomApps(final Context context, final String[] packageNames) {
        int min = 0;
        int max = applicationNames.length-1;
        // Keep picking until an app that is not installed yet is found; with none missing there
        // is nothing to suggest.
        boolean isNotInstalled = false;
        // A single missing package among all those passed is enough to go on; the scan checks
        // every entry and does not stop early.
        for (String packageName : packageNames) {
            if (!Utils.isAppInstalled(context, packageName)) isNotInstalled = true;
        }
        if (!isNotInstalled) return;
        do{
            Random r = new Random();
            // nextInt(max - min + 1) + min gives 0 to max inclusive; with eight names max is 7, so
            // nextInt(8) yields 0 through 7 and each app has equal odds.
            randomNumber = r.nextInt((max - min) + 1) + min;
            // Logs each draw with its install status, so a run of already installed picks shows up
            // as repeated lines.
            Log.d("DREG_DREG", applicationNames[randomNumber] + ": " + Utils.isAppInstalled(context, packageNames[randomNumber]));

        }while (Utils.isAppInstalled(context, packageNames[randomNumber]));


        // The loop above leaves randomNumber on a package that is not installed, and everything
        // below fills the dialog from that index.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.more_apps);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Back and outside touches do not close it, so the Cancel button is the way out without
        // going to the store.
        dialog.setCancelable(false);
        ImageView imgIcon = dialog.findViewById(R.id.img);
        imgIcon.setBackgroundResource(iconNames[randomNumber]);
        TextView tvChangeTranslator = dialog.findViewById(R.id.tvChangeTranslator);
        // The typeface comes from the instance MainActivity.getInstance() returns, so that
        // activity must exist when this runs.
        tvChangeTranslator.setTypeface(MainActivity.getInstance().getBanglaTypeface());
        tvChangeTranslator.setText(BanglaHandler.formatBangla(applicationNames[randomNumber]));

        TextView tvReadMe = dialog.findViewById(R.id.tvReadMe);
        tvReadMe.setTypeface(MainActivity.getInstance().getBanglaTypeface());
        tvReadMe.setText(BanglaHandler.formatBangla(descriptions[randomNumber]));

        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button buttonDownload = dialog
                .findViewById(R.id.buttonDownload);
        buttonDownload.setTypeface(MainActivity.getInstance().getBanglaTypeface());
        buttonDownload.setText(BanglaHandler
                .formatBangla(context.getResources().getString(R.string.download)));
        buttonDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reads the static randomNumber at click time, not the value it had when the
                // dialog was shown.
                Utils.gotoPlaystoreLink((Activity) context ,packageNames[randomNumber]);

            }
        });

        // isDestroyed exists only from API 17, so older versions check only isFinishing; either
        // way the dialog is not shown on a finishing activity's window.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                dialog.show();
            }
        }else{
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        }

    }
}

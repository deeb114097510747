/*
 * Runs the app's one screen: a drawer whose expandable list shows database categories with their
 * duas, a search box that filters that list, and a content frame showing a grid or a pager
 * fragment for the chosen dua. onCreate picks fonts and flags, opens the database, builds the
 * header list and child map, wires the drawer toggle and loads the grid. Each edit to the search
 * box rebuilds the list data and the adapter. The instance, drawer views and menu are kept in
 * static fields that can be read without an instance. Back presses walk the fragment back stack
 * before finishing, and the delayed Handler callback from advertise is removed on exit and on
 * destroy.
 */
package com.selteria.bangla;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.selteria.bangla.items.CategoryItem;
import com.selteria.bangla.items.DuaItem;
import com.melvolio.db.DatabaseAccessor;
import com.melvolio.db.DatabaseHelper;
import com.melvolio.dua.R;
import com.melvolio.utils.Constants;
import com.melvolio.utils.Utils;
import com.melvolio.utils.permissions.PermissionUtils;
import com.melvolio.utils.permissions.SimplePermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity implements ExpandableListView.OnChildClickListener {
    /**
     * Set in onCreate to the newest instance and returned by getInstance and getContext; it is
     * null until the first onCreate.
     */
    static MainActivity mainActivity;
    public static DrawerLayout mDrawerLayout;
    public static ExpandableListView mDrawerList;
    public static LinearLayout leftDrawer;
    /**
     * Replaced by a new list on every prepareListData call, so each adapter keeps the list it was
     * built with.
     */
    public static ArrayList<CategoryItem> listDataHeader;
    /**
     * Stored by onCreateOptionsMenu; until then showOverflowMenu returns without doing anything.
     */
    public static Menu optionsMenu;
    private Toolbar toolbar;
    private Typeface arabicTypeface;
    private float dua_text_size;
    private float title_text_size;
    private Typeface banglaTypeface;
    private float transliteration_text_size;
    private float meaning_text_size;
    private float source_text_size;
    private float details_text_size;
    private float details_name_text_size;
    private ExpandableListAdapter listAdapter;
    /**
     * Keyed by the trimmed category title, so two categories whose titles trim to the same text
     * share one key and the later one's duas replace the earlier ones.
     */
    private HashMap<String, ArrayList<DuaItem>> listDataChild;
    private TextView tvEmpty;
    private EditText searchView;
    private Button btnSearchClose;
    private RelativeLayout searchLayout;
    int timeCounter = 1;
    int timeDifferentCounter = 1;
    int advalue = 0;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Registered while the object is constructed, before onCreate, so requestStoragePermission can
     * use it even though it runs before super.onCreate.
     */
    private final SimplePermissions simplePermissions = SimplePermissions.register(this);
    /**
     * Set true in onCreate and onResume, and false in onPause.
     */
    boolean isActivityActive;
    Context context;
    int conditionValue, advaluesecond;
    boolean conditionExecuted;
    /**
     * Holds the last search result from DatabaseAccessor.getDua; its size decides whether the
     * empty message shows.
     */
    ArrayList<DuaItem> items = null;
    TextWatcher searchListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Apostrophes are removed before searching, so typing it's searches for its.
            String searchKey = editable.toString().replace("'", "");
            // The keyed version of prepareListData uses mDrawerList and tvEmpty, so it depends on
            // onCreate having looked them up; text edits only arrive after that.
            prepareListData(searchKey);

            // An empty key restores the hint, the full-width field and the hidden close button.
            if (TextUtils.isEmpty(searchKey)) {

                Utils.setMyBanglaHint(MainActivity.this, searchView, getResources().getString(R.string.search));
                // Converts 55 dp to pixels for the current screen; at density 2.0 that is 110 px,
                // and the cast drops any fraction.
                int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightInPixels);
                searchView.setLayoutParams(params);
                btnSearchClose.setVisibility(View.GONE);

            } else {
                final Resources resources = getResources();
                searchView.setTypeface(null, Typeface.NORMAL);
                // While a key is present, the field gets a fixed 185 dp width (370 px at density
                // 2.0) and the close button is shown.
                int widthInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 185, resources.getDisplayMetrics());
                int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, resources.getDisplayMetrics());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthInPixels, heightInPixels);
                searchView.setLayoutParams(params);
                btnSearchClose.setVisibility(View.VISIBLE);
            }
            // A new adapter receives the key on every edit, and the child click listener is set
            // again together with it.
            listAdapter = new ExpandableListAdapter(MainActivity.this, listDataHeader, listDataChild, searchKey);
            mDrawerList.setAdapter(listAdapter);
            mDrawerLayout.setDrawerListener(mDrawerToggle);
            mDrawerList.setOnChildClickListener(MainActivity.this);
        }
    };
    private Handler handler;
    private Runnable runnable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate. Whether storage is granted or denied, both callbacks go on
        // to request the notification permission.
        requestStoragePermission();
        timeCounter = 1;
        isActivityActive = true;
        context = this;
        conditionValue = 120;
        advalue = 0;
        advaluesecond = 0;
        conditionExecuted = false;
        // Chooses the Arabic font by API level: 18 and up, 17, or older. Each font comes with its
        // own text-size dimension, which getArabicTextSize returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            dua_text_size = getResources().getDimension(R.dimen.dua_text_size_uthmani);
            arabicTypeface = Typeface.createFromAsset(getAssets(), "fonts/arabic/UthmanicHafs1_Ver09.otf");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dua_text_size = getResources().getDimension(R.dimen.dua_text_size_me_quran);
            arabicTypeface = Typeface.createFromAsset(getAssets(), "fonts/arabic/me_quran.ttf");
        } else {
            dua_text_size = getResources().getDimension(R.dimen.dua_text_size_al_mushaf);
            arabicTypeface = Typeface.createFromAsset(getAssets(), "fonts/arabic/Al_Mushaf.ttf");
        }

        banglaTypeface = Typeface.createFromAsset(getAssets(), "fonts/bangla/SutonnyMJ.ttf");
        // Set Bangla Font
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Constants.isBanglaFontSupported = true;
        } else {
            Constants.isBanglaFontSupported = false;
        }
        // Set Arabic Quran Font
        Constants.isArabicFontSupported = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_appbar);
        Utils.initializeAdMob(this);
        // Load Database
        try {
            // Failures are only printed and start-up continues; the list building below still
            // calls DatabaseAccessor.
            DatabaseAccessor.initDB(this);
            DatabaseHelper.manageDatabase(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchLayout = findViewById(R.id.searchLayout);
        // init runs after searchLayout has been found, because it attaches a listener to that
        // view.
        init();
        searchView = findViewById(R.id.search);
        searchView.addTextChangedListener(searchListener);
        Utils.setMyBanglaHint(MainActivity.this, searchView, getResources().getString(R.string.search));
        // The version without a key touches no views, so it can run before mDrawerList and tvEmpty
        // are looked up.
        prepareListData();

        mainActivity = this;
        mDrawerLayout = findViewById(R.id.drawer_layout);
        leftDrawer = findViewById(R.id.left_drawer);
        mDrawerList = findViewById(R.id.left_drawer_expand_list);

        tvEmpty = findViewById(R.id.tvEmpty);
        // The first adapter gets no search key and shows every category with all of its duas.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        mDrawerList.setAdapter(listAdapter);

        // Set the Toolbar as ActionBar
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Toolbar Title
        TextView txtTitle = toolbar.findViewById(R.id.tvTitle);
        Utils.setMyBanglaText(MainActivity.this, txtTitle, "দু'আ দুরূদ");

        // When the drawer starts settling while it is open, the keyboard is hidden and the drawer
        // is closed.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerStateChanged(int newState) {
                if (newState == DrawerLayout.STATE_SETTLING) {
                    if (mDrawerLayout.isDrawerOpen(leftDrawer)) {
                        hideKeyboard();
                        mDrawerLayout.closeDrawer(leftDrawer);
                    }
                }
            }
        };
        // Posting syncState puts it in the drawer's message queue, so it runs after the current
        // start-up work is done.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerList.setOnChildClickListener(this);

        // Drawer Open on First Run
        if (!Utils.getBoolean(MainActivity.this, "miu")) {
            Utils.putBoolean(this, "miu", true);
            mDrawerLayout.openDrawer(leftDrawer);
        }

        btnSearchClose = findViewById(R.id.searchClose);
        btnSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty key, which restores the
                // full list, the hint and the field width.
                searchView.setText("");
            }
        });
        // The grid is loaded without a back-stack entry, so it is the base content that back
        // presses return to.
        loadGridFragment();
        advertise();
    }

    private void advertise() {

        String[] packages = {
                "com.melvolio.quran",
                "com.melvolio.namajtime",
                "com.melvolio.hafeziquran",
                "com.melvolio.bnalphabet",
                "com.melvolio.contact",
                "com.ar.bn",
                "com.melvolio.banglanote",
                "com.melvolio.job.advertise",

        };

        // Any exception in this block is ignored and may leave handler null; exitApp and onDestroy
        // check for null before removing callbacks.
        try {


            Calendar cal = Calendar.getInstance();
            // The pattern dd gives only the two-digit day of the month, for example 07. The stored
            // value is compared with it, so only the day number is checked.
            SimpleDateFormat d = new SimpleDateFormat("dd");
            final String formattedDate = d.format(cal.getTime());

            String date = Utils.getString(context, "formattedDate");

            if (!date.equals(formattedDate)) {
                boolean isNotInstalled = false;
                // The loop stops at the first listed package that is not installed; isNotInstalled
                // ends true when any one is missing.
                for (int i = 0; i < packages.length; i++) {
                    if (!Utils.isAppInstalled(context, packages[i])) {
                        isNotInstalled = true;
                        Log.d("DREG isNotInstalled", "" + i);
                        break;
                    } else {
                        Log.d("DREG i", "" + i);
                    }
                }
                if (isNotInstalled) {
                    handler = new Handler();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            // The date is saved only when the dialog actually runs, ten seconds
                            // later. If the activity exits or is destroyed first, the runnable is
                            // cancelled, and the dialog is retried on the next launch that day.
                            Utils.putString(context, "formattedDate", formattedDate);
                            MoreApps.dialogShowRandomApps(context, packages);
                        }
                    };

                    // Every branch assigns handler and runnable, so exitApp always has a
                    // callback to remove.
                    handler.postDelayed(runnable, 10000);
                } else {
                    handler = new Handler();
                    runnable = new Runnable() {
                        @Override
                        public void run() {

                        }
                    };
                    handler.postDelayed(runnable, 20000);

                }

            } else {

                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {

                    }
                };
                handler.postDelayed(runnable, 20000);

            }

        } catch (Exception ex) {

        }

    }

    private void init() {
        // Consume clicks on the search layout
        searchLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // DO NOTHING
            }
        });
    }

    /**
     * Returns the most recently created instance, or null before any onCreate.
     */
    public static MainActivity getInstance() {
        return mainActivity;
    }

    public static Context getContext() {
        return mainActivity;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // close drawer, if clicked item menu is not action drawer toggle
        if (item.getItemId() != android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(leftDrawer))
                mDrawerLayout.closeDrawer(leftDrawer);
        }

        // Activate the navigation drawer toggle
        switch (item.getItemId()) {
            // The home button toggles the drawer open or closed.
            case android.R.id.home:
                if (mDrawerLayout.isDrawerOpen(leftDrawer)) {
                    mDrawerLayout.closeDrawer(leftDrawer);
                } else {
                    mDrawerLayout.openDrawer(leftDrawer);
                }
                break;
            case R.id.action_rate:
                Utils.rateUs(this);
                break;
            case R.id.action_feedback:
                Utils.goForEmail(this);
                break;
            case R.id.action_share:
                Utils.share(this);
                break;
            case R.id.action_more:
                MoreApps.dialogReligious(this);
                break;
        }
        // The item is always passed on to the superclass as well, whatever the switch did.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared and hides the main group again; returning true lets
        // the menu show.
        showOverflowMenu(false);
        return true;
    }

    /**
     * The isVisible argument is ignored. The group is always hidden, and nothing happens before
     * onCreateOptionsMenu has stored optionsMenu.
     */
    public static void showOverflowMenu(boolean isVisible) {
        if (optionsMenu == null) {
            return;
        }
        // Only the group's visibility changes; the menu items stay in the menu.
        optionsMenu.setGroupVisible(R.id.main_menu_group, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Kept in a static field so the static showOverflowMenu can reach it.
        MainActivity.optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Marks the clicked row as checked by turning its group and child positions into a flat
        // list position.
        parent.setItemChecked(parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)), true);
        mDrawerLayout.closeDrawer(leftDrawer);
        // Pops the current pager entry before adding a new one, so picks from the drawer do not
        // pile up. For example, grid, then dua A, then dua B still leaves one back-stack entry,
        // holding B.
        getSupportFragmentManager().popBackStack();
        // The category id comes from the header at groupPosition, and the dua id from the tag on
        // the row's lblListItem view.
        loadViewPagerFragment(listDataHeader.get(groupPosition).getId().toString(), v.findViewById(R.id.lblListItem).getTag().toString());
        mDrawerLayout.closeDrawer(leftDrawer);
        // Returning false reports that the click was not consumed.
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public void onBackPressed() {
        backStack();
    }

    /**
     * Back presses are handled in this order: close an open drawer, pop when more than one entry
     * exists, pop and call Utils.showAdd when exactly one exists, and otherwise exit.
     */
    private void backStack() {
        if (mDrawerLayout.isDrawerOpen(leftDrawer)) {
            mDrawerLayout.closeDrawer(leftDrawer);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
            Log.e("hello", "getSupportFragmentManager>1");
            showOverflowMenu(false);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            getSupportFragmentManager().popBackStack();
            Utils.showAdd(this);
            showOverflowMenu(false);
        } else {


            exitApp();
        }
    }

    /**
     * Removing the pending callback before finish keeps the delayed runnable from running once the
     * activity is leaving.
     */
    private void exitApp() {
        if (handler != null) {
            if (runnable != null)
                handler.removeCallbacks(runnable);
        }

        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityActive = true;
        System.out.println("json activity active");

    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityActive = false;
        System.out.println("json activity deactive");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On destroy, any delayed callback that has not run yet is removed.
        if (handler != null && runnable != null)
            handler.removeCallbacks(runnable);
    }

    /**
     * pVariableName is used as the resource type and pResourcename as its name, looked up in this
     * class's Java package. For example, getResourceID("drawable", "x", d) returns d when
     * getIdentifier finds nothing and returns 0.
     */
    public int getResourceID(final String pVariableName, final String pResourcename, final int pDefaultID) {
        final String package_name = getClass().getPackage().getName();
        // get resource id using resource name, resource variable name, package name
        int id = getResources().getIdentifier(pResourcename, pVariableName, package_name);
        // return the default ID, if the resource is not found
        return id != 0 ? id : pDefaultID;
    }

    /*
     * Preparing the list data
     */
    private void prepareListData() {
        // Both collections are new objects each call; the header list is then replaced by the
        // database result.
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        listDataHeader = DatabaseAccessor.getAllCategoryItems();

        for (int i = 0; i < listDataHeader.size(); i++) {
            // Each category's duas are fetched by its id converted to a string.
            listDataChild.put(listDataHeader.get(i).getTitle().trim(), DatabaseAccessor.getDuaByCategoryId(listDataHeader.get(i).getId().toString()));
        }
    }

    /*
     * Preparing the list data
     */
    private void prepareListData(String searchKey) {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        listDataHeader = DatabaseAccessor.getAllCategoryItems();

        for (int i = 0; i < listDataHeader.size(); i++) {
            // Same as the version without a key, but each category's duas are filtered by
            // searchKey.
            listDataChild.put(listDataHeader.get(i).getTitle().trim(), DatabaseAccessor.getDuaByCategoryId(listDataHeader.get(i).getId().toString(), searchKey));
        }

        // Whether the empty message shows depends on getDua's total match count, not on the
        // per-category lists.
        items = DatabaseAccessor.getDua(searchKey);
        if (items.size() == 0) {
            Utils.setMyBanglaText(MainActivity.this, tvEmpty, getResources().getString(R.string.not_found));
            mDrawerList.setVisibility(View.GONE);
            // The view is looked up again by id; it is the same view stored in tvEmpty.
            findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
        } else {
            mDrawerList.setVisibility(View.VISIBLE);
            findViewById(R.id.tvEmpty).setVisibility(View.GONE);
        }
    }

    public void loadGridFragment() {
        GridViewFragment fragment = new GridViewFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever is in content_frame.
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        fragmentTransaction.commit();
    }

    public void loadViewPagerFragment(String catId, String duaId) {
        ViewPagerFragment fragment = new ViewPagerFragment();
        Bundle args = new Bundle();
        // Both ids are passed as strings under the keys catDBID and duaDBID.
        args.putString("catDBID", catId);
        args.putString("duaDBID", duaId);
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment);
        // With this back-stack entry, backStack can pop back to the content shown before.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fragmentTransaction.commit();
    }

    public Typeface getArabicTypeface() {
        return this.arabicTypeface;
    }

    public float getArabicTextSize() {
        return this.dua_text_size;
    }

    /**
     * Returns the bundled Bangla font only when the support flag is false, which onCreate sets
     * below API 16; otherwise it returns null.
     */
    public Typeface getBanglaTypeface() {
        Typeface typeface = null;
        if (!Constants.isBanglaFontSupported) {
            typeface = this.banglaTypeface;
        }
        return typeface;
    }

    private void hideKeyboard() {
        // If no view has focus there is no window token to use, and nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Both callbacks request the notification permission, so that request follows the storage
     * request whatever its result.
     */
    public void requestStoragePermission() {

        Runnable callbackGRANTED = () -> {
            PermissionUtils.getNotificationPermission(simplePermissions);
        };
        Runnable callbackDENIED = () -> {
            PermissionUtils.getNotificationPermission(simplePermissions);
        };
        PermissionUtils.getStoragePermission(simplePermissions, callbackGRANTED, callbackDENIED);
    }
}

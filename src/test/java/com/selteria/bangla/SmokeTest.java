package com.selteria.bangla;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.melvolio.db.DatabaseAccessor;
import com.melvolio.dua.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @After
    public void close() { DatabaseAccessor.closeDB(); }

    @Test
    public void main() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = c.get().findViewById(R.id.gridView);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("ঘুম ও জাগরণ", grid.getAdapter().getItem(0));
    }
}

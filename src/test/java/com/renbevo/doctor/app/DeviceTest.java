/*
 * Exercises device-facing helpers: a location helper that reports a reading as a LocationEvent on
 * EventBus, a district popup that dims its host and reports the tapped row, image compression with
 * sampling, EXIF rotation and saving, and DeviceUtil's package info, stored device id and window
 * alpha. The location event may arrive from another thread, so the class subscribes itself to
 * EventBus and polls the main looper until the event lands or a bound runs out. JPEG inputs are
 * written on the fly with a chosen pixel size and orientation tag.
 */
package com.renbevo.doctor.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renbevo.doctor.app.citypicker.utils.LocationUtil;
import com.renbevo.doctor.app.event.LocationEvent;
import com.renbevo.doctor.app.utils.DeviceUtil;
import com.renbevo.doctor.app.utils.ImageCompressUtil;
import com.renbevo.doctor.app.widget.popwindow.districtselect.DistrictSelectPopWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceTest extends AppTestBase {

    /**
     * Set by onLocation and reset by the wait helper, so it only ever holds an event from the
     * current wait.
     */
    private LocationEvent located;

    /**
     * EventBus delivers here only while the class is registered, between the register and
     * unregister in the location case.
     */
    @Subscribe
    public void onLocation(LocationEvent event) {
        located = event;
    }

    /**
     * Builds a GPS-provider Location with the given coordinates and time, used as the provider's
     * last known reading.
     */
    private static Location fix(double lat, double lng, long time) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(time);
        return l;
    }

    /**
     * Waits at most 100 rounds of 20 ms, about two seconds, idling the main looper each round so
     * posted work runs; clearing the field first keeps an earlier event from counting.
     */
    private void awaitFix() throws InterruptedException {
        located = null;
        for (int i = 0; i < 100 && located == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull("no LocationEvent", located);
    }

    @Test
    public void locationFixIsPosted() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The last known reading is 31.2304, 121.4737.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(31.2304, 121.4737, 1000));
        LocationUtil util = LocationUtil.getInstance(app());
        EventBus.getDefault().register(this);
        try {
            util.goToMyLocation();
            awaitFix();
            // no geocoded city: the fallback city stays
            assertEquals("北京市", located.getCityName());
            // The event carries text rounded to three decimals with trailing zeros dropped:
            // 31.2304 becomes 31.230, shown as 31.23, and 121.4737 becomes 121.474, while the
            // helper's latitude field keeps the full double.
            assertEquals("31.23", located.getLatitude());
            assertEquals("121.474", located.getLongitude());
            assertEquals(31.2304, util.latitude, 1e-9);
        } finally {
            EventBus.getDefault().unregister(this);
            // Stopping in finally ends location updates even when an assertion fails.
            util.stopLocation();
        }
        // A denied fine-location permission is reported through a toast.
        util.onDenied(Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals("权限被禁用，请到设置里打开", toast());
    }

    @Test
    public void districtPopupReportsTappedRow() {
        // A bare Activity is enough as host; the anchor view is its whole content.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(host);
        host.setContentView(anchor);
        // A one-element array lets the lambda write the chosen position.
        final int[] chosen = {-1};
        DistrictSelectPopWindow pop = new DistrictSelectPopWindow(host, anchor, position -> chosen[0] = position);
        pop.showPopWindow(Arrays.asList("徐汇区", "黄浦区", "静安区"));
        idle();
        PopupWindow window = shadowOf(app()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        // Showing the popup sets FLAG_DIM_BEHIND on the host window; after dismissal the flag must
        // be cleared again.
        assertTrue((host.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        RecyclerView list = window.getContentView().findViewById(R.id.recyclerView);
        // Three names give three child rows, so row 1 is the second name.
        assertEquals(3, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("黄浦区", ((TextView) row.findViewById(R.id.nameText)).getText().toString());
        // Tapping a row dismisses the popup and reports its index, here 1.
        row.performClick();
        assertFalse(window.isShowing());
        assertEquals(1, chosen[0]);
        assertEquals(0, host.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Writes a solid blue bitmap as a quality-90 JPEG into the cache dir, then sets the EXIF
     * orientation tag afterwards, so the stored pixels stay w by h while the tag asks for a turn.
     */
    private File jpeg(String name, int w, int h, int orientation) throws Exception {
        File f = new File(app().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(f.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return f;
    }

    @Test
    public void imageCompressShrinksAndTurnsPhotos() throws Exception {
        File big = jpeg("big.jpg", 2000, 1500, ExifInterface.ORIENTATION_NORMAL);
        Bitmap small = ImageCompressUtil.getSmallBitmap(big.getPath());
        // A 2000 by 1500 picture comes back as 1000 by 750, halved with the aspect ratio kept.
        assertEquals(1000, small.getWidth());
        assertEquals(750, small.getHeight());

        File turned = jpeg("turned.jpg", 400, 200, ExifInterface.ORIENTATION_ROTATE_90);
        // A 400 by 200 picture tagged rotate-90 reports 90 degrees and is returned as 200 by 400,
        // turned upright.
        assertEquals(90, ImageCompressUtil.getRotateAngle(turned.getPath()));
        Bitmap upright = ImageCompressUtil.getSmallBitmap(turned.getPath());
        assertEquals(200, upright.getWidth());
        assertEquals(400, upright.getHeight());
        // album pictures are left as stored
        assertEquals(400, ImageCompressUtil.getBitmapByPath(turned.getPath(), 0, 0, true).getWidth());
        // With the last flag false the EXIF turn is applied, so the width becomes 200.
        assertEquals(200, ImageCompressUtil.getBitmapByPath(turned.getPath(), 0, 0, false).getWidth());

        File saved = new File(app().getCacheDir(), "saved.jpg");
        // saveBitmap answers 0 on success, and the saved file reads back at 1000 px wide; it
        // answers -1 when the parent directory does not exist.
        assertEquals(0, ImageCompressUtil.saveBitmap(small, saved.getPath()));
        assertEquals(1000, ImageCompressUtil.getBitmapByPath(saved.getPath(), 0, 0, true).getWidth());
        assertEquals(-1, ImageCompressUtil.saveBitmap(small, new File(app().getCacheDir(), "none/x.jpg").getPath()));

        // a picture sampled down to 800 px is not enlarged again
        File mid = jpeg("mid.jpg", 1600, 1200, ExifInterface.ORIENTATION_NORMAL);
        assertEquals(800, ImageCompressUtil.getSmallBitmap(mid.getPath()).getWidth());
        // The machine variant also keeps the sampled 800 px width.
        assertEquals(800, ImageCompressUtil.getSmallMachineBitmap(mid.getPath()).getWidth());
    }

    @Test
    public void deviceUtilReadsPackageAndKeepsDeviceId() {
        // Name and code come from the package manager's info for the app's own package.
        assertEquals("1.0", DeviceUtil.getVersionName(app()));
        assertEquals(1, DeviceUtil.getVersionCode(app()));

        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE));
        // refused the phone state, the fallback is made too
        phone.setReadPhoneStatePermission(false);
        String id = DeviceUtil.getDeviceID(app());
        // The id is checked by its R+ prefix only; the rest is not fixed.
        assertTrue(id, id.startsWith("R+"));
        // Clearing APP_CONFIG drops the stored id, so the next call makes a new one, this time
        // with the phone-state permission granted.
        app().getSharedPreferences("APP_CONFIG", 0).edit().clear().commit();
        phone.setReadPhoneStatePermission(true);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        id = DeviceUtil.getDeviceID(app());
        assertTrue(id, id.startsWith("R+"));
        // Setting a device id after an id was stored changes nothing: the stored id is returned
        // again.
        phone.setDeviceId("860000000000001");
        assertEquals(id, DeviceUtil.getDeviceID(app()));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The alpha is written to the window's layout attributes, where it is read back.
        DeviceUtil.setWindowAlpha(host, 0.5f);
        assertEquals(0.5f, host.getWindow().getAttributes().alpha, 0f);
    }
}

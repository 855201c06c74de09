package com.galrivio.softphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.galrivio.softphone.PendingRequests;
import com.galrivio.softphone.R;
import com.galrivio.softphone.ServerAccounts;
import com.galrivio.softphone.skin.AdsInfo;
import com.galrivio.softphone.skin.DownLoadFile;
import com.galrivio.softphone.util.Util;

import java.io.File;
import java.lang.reflect.Field;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The ads of the account's market: downloaded at sign-in, shown on the main tabs, counted per their rules. */
@RunWith(RobolectricTestRunner.class)
public class AdsOnScreenTest {

    private static int plays(String id) throws Exception {
        JSONArray counts = new JSONArray(Util.getSharedPreferences_sim().getString(AdsInfo.AdsCount, "[]"));
        for (int i = 0; i < counts.length(); i++) {
            if (counts.getJSONObject(i).getString("Ads_Id").equals(id)) {
                return counts.getJSONObject(i).getInt("Ads_PlayNum");
            }
        }
        return -1;
    }

    @Test
    public void theMarketsAdShowsOnTheMainTabsAsOftenAsItsRulesAllow() throws Exception {
        // a Canadian number: the server runs two campaigns in that market
        ServerAccounts.signIn("416" + ServerAccounts.newNumber().substring(3), "1CAN", "Canada", R.drawable.flag_small_ca);
        // where DownLoadFile keeps them (fixed when the class was first loaded)
        Field folder = DownLoadFile.class.getDeclaredField("SDPATH");
        folder.setAccessible(true);
        File ads = new File((String) folder.get(null));
        File[] pictures = null;
        for (int i = 0; i < 200 && (pictures == null || pictures.length == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            pictures = new File(ads, "welcome_en").listFiles();
        }
        assertNotNull(pictures);
        assertEquals("welcome.jpg", pictures[0].getName());
        // the second campaign's package is broken: it is not unpacked
        assertFalse(new File(ads, "summer_en").exists());

        // as the app starts: no number typed on the keypad yet (a static an earlier test's typing leaves set)
        MainTabActivity.isHasText = false;
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        PendingRequests.awaitAll();
        MainTabActivity main = controller.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_view_img).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iamtestimg).getVisibility());
        assertEquals(1, plays("31"));

        // its close button hides it; the next visit plays it again, then its 2 plays a day are used up
        main.findViewById(R.id.ad_img_enter).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.ad_view_img).getVisibility());
        controller.pause().resume();
        PendingRequests.awaitAll();
        assertEquals(2, plays("31"));
        controller.pause().resume();
        PendingRequests.awaitAll();
        assertEquals(2, plays("31"));
        assertEquals(0, plays("32"));
        assertTrue(main.findViewById(R.id.iamtestimg).isShown());
    }
}

package com.galrivio.softphone.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.galrivio.softphone.R;
import com.galrivio.softphone.entity.Country;
import com.galrivio.softphone.entity.listViewItemsHoler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The custom views, driven by touches the way the screens that hold them are. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void touch(View view, int action, float x, float y, long time) {
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** SettingActivity's switches: a tap flips and reports, a drag decides by the side it ends on. */
    @Test
    public void slipSwitchFlipsOnTapAndOnDragAndTellsItsListener() {
        MySlipSwitch slip = new MySlipSwitch(activity);
        slip.setImageResource(R.drawable.bg_switch_on, R.drawable.bg_switch_off, R.drawable.btn_switch);
        slip.setSwitchState(false);
        final List<Boolean> reported = new ArrayList<Boolean>();
        slip.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
            public void onSwitched(boolean isSwitchOn) {
                reported.add(isSwitchOn);
            }
        });
        slip.layout(0, 0, 104, 56);

        touch(slip, MotionEvent.ACTION_DOWN, 20, 28, 0);
        touch(slip, MotionEvent.ACTION_UP, 20, 28, 50);
        assertTrue(slip.getSwitchState());

        touch(slip, MotionEvent.ACTION_DOWN, 90, 28, 100);
        touch(slip, MotionEvent.ACTION_MOVE, 50, 28, 150);
        touch(slip, MotionEvent.ACTION_UP, 10, 28, 200);
        assertFalse(slip.getSwitchState());

        touch(slip, MotionEvent.ACTION_DOWN, 10, 28, 300);
        touch(slip, MotionEvent.ACTION_MOVE, 40, 28, 350);
        touch(slip, MotionEvent.ACTION_UP, 45, 28, 400);
        assertFalse(slip.getSwitchState());
        assertEquals("[true, false]", reported.toString());
    }

    /** VDIDSetting puts its own touch listener on the switch: it then changes only when told. */
    @Test
    public void slipSwitchWithTheScreensTouchListenerWaitsForUpdateSwitchState() {
        MySlipSwitch slip = new MySlipSwitch(activity);
        slip.setImageResource(R.drawable.bg_switch_on, R.drawable.bg_switch_off, R.drawable.btn_switch);
        slip.layout(0, 0, 104, 56);
        final int[] touches = new int[1];
        slip.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                touches[0]++;
                return false;
            }
        });
        touch(slip, MotionEvent.ACTION_DOWN, 20, 28, 0);
        touch(slip, MotionEvent.ACTION_UP, 20, 28, 50);
        assertEquals(2, touches[0]);
        assertFalse(slip.getSwitchState());
        slip.updateSwitchState(true);
        assertTrue(slip.getSwitchState());
    }

    /** CountryConfirmActivity's index bar over its sorted countries. */
    @Test
    public void letterBarMapsLettersToTheirFirstRowAndReportsTheLetterTouched() {
        contactsLetterListView bar = new contactsLetterListView(activity);
        ArrayList<listViewItemsHoler> countrys = new ArrayList<listViewItemsHoler>();
        countrys.add(new Country("Australia", "61", ""));
        countrys.add(new Country("Austria", "43", ""));
        countrys.add(new Country("Canada", "1", "CA"));
        countrys.add(new Country("+Common", "86", ""));
        bar.setList(countrys);
        assertEquals(0, (int) bar.getAlphaIndexer().get("A"));
        assertEquals(2, (int) bar.getAlphaIndexer().get("C"));
        assertEquals(3, (int) bar.getAlphaIndexer().get("#"));
        assertNull(bar.getAlphaIndexer().get("B"));

        final List<String> letters = new ArrayList<String>();
        bar.setOnTouchingLetterChangedListener(new contactsLetterListView.OnTouchingLetterChangedListener() {
            public void onTouchingLetterChanged(String s) {
                letters.add(s);
            }
        });
        bar.layout(0, 0, 30, 270);
        touch(bar, MotionEvent.ACTION_DOWN, 15, 35, 0);
        touch(bar, MotionEvent.ACTION_MOVE, 15, 36, 10);
        touch(bar, MotionEvent.ACTION_MOVE, 15, 5, 20);
        touch(bar, MotionEvent.ACTION_UP, 15, 5, 30);
        assertEquals("[C, #]", letters.toString());
    }

    /** IntroduceVDIDActivity's pages: a short slow drag springs back, a fling turns the page. */
    @Test
    public void scrollLayoutTurnsThePageOnAFlingOnly() {
        ScrollLayout pages = new ScrollLayout(activity);
        for (int i = 0; i < 3; i++) {
            pages.addView(new View(activity));
        }
        pages.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 300, 200);

        touch(pages, MotionEvent.ACTION_DOWN, 200, 100, 0);
        touch(pages, MotionEvent.ACTION_MOVE, 190, 100, 500);
        touch(pages, MotionEvent.ACTION_MOVE, 180, 100, 1000);
        touch(pages, MotionEvent.ACTION_UP, 180, 100, 1500);
        assertEquals(0, pages.getCurScreen());

        touch(pages, MotionEvent.ACTION_DOWN, 250, 100, 2000);
        touch(pages, MotionEvent.ACTION_MOVE, 200, 100, 2010);
        touch(pages, MotionEvent.ACTION_MOVE, 150, 100, 2020);
        touch(pages, MotionEvent.ACTION_UP, 140, 100, 2030);
        assertEquals(1, pages.getCurScreen());
    }

    /** UnitConversionActivity clears the amount on paste, so the pasted number replaces it. */
    @Test
    public void editTextReportsAPasteBeforeThePastedTextGoesIn() {
        final MyEditText amount = new MyEditText(activity);
        amount.setText("12");
        amount.setPasteListener(new MyEditText.PasteListener() {
            public void pastefunction(int id) {
                amount.setText("");
            }
        });
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("amount", "345"));
        amount.onTextContextMenuItem(android.R.id.paste);
        assertEquals("345", amount.getText().toString());
    }

    /** UnitConversionActivity hides the keyboard on a touch down anywhere on its list. */
    @Test
    public void recyclerViewHandsItsTouchesOn() {
        MyRecyclerView list = new MyRecyclerView(activity);
        list.setLayoutManager(new CustomLinearLayoutManager(activity));
        list.layout(0, 0, 300, 300);
        final List<Integer> actions = new ArrayList<Integer>();
        list.setOnTouchUtil(new MyRecyclerView.onTouchUtil() {
            public void handlerOnTouch(MotionEvent e) {
                actions.add(e.getAction());
            }
        });
        touch(list, MotionEvent.ACTION_DOWN, 10, 10, 0);
        touch(list, MotionEvent.ACTION_UP, 10, 10, 20);
        assertEquals("[0, 1]", actions.toString());
    }
}

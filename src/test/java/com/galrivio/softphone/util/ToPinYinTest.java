package com.galrivio.softphone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The T9 search keys: a contact name spelt out and turned into keypad digits. */
@RunWith(RobolectricTestRunner.class)
public class ToPinYinTest {

    @Test
    public void chineseNameBecomesSyllablesAndKeypadDigits() {
        String spelt = ToPinYin.converterToSpellWithHeader("张三");
        assertEquals("ZhangSan", spelt);
        assertEquals("zs", ToPinYin.converterToFirstSpell("张三").toLowerCase());
        assertEquals(Arrays.asList("94264726", "726"), ToPinYin.getFullLettersTrans(spelt));
        assertEquals("86602", ToPinYin.getNameNum("Tom A"));
    }

    @Test
    public void emptyNameHasNoDigits() {
        assertNull(ToPinYin.getNameNum(""));
    }
}

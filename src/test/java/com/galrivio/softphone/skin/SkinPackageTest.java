package com.galrivio.softphone.skin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Skin packages: the zips of a folder are unpacked once each, and a chosen skin paints views. */
@RunWith(RobolectricTestRunner.class)
public class SkinPackageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void noSkin() {
        UIControl.clearData();
    }

    @Test
    public void skinZipsAreUnpackedAndTheChosenSkinPaintsTheBackground() throws Exception {
        File downloads = tmp.newFolder("downloads");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(downloads, "blue.skin.zip")))) {
            zip.putNextEntry(new ZipEntry("bg_title.png"));
            zip.write(png.toByteArray());
            zip.putNextEntry(new ZipEntry("icons/"));
            zip.putNextEntry(new ZipEntry("icons/call.png"));
            zip.write(png.toByteArray());
        }
        Files.write(new File(downloads, "notes.txt").toPath(), "not a skin".getBytes());
        UIControl.skinCacheDir = tmp.newFolder("skins").getPath();

        UIControl.skinFileHandler(downloads.getPath());

        File blue = new File(UIControl.skinCacheDir, "blue");
        assertEquals(Arrays.asList(blue.getAbsolutePath() + File.separator), UIControl.skinFils);
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(blue, "icons/call.png").toPath()));
        assertEquals(1, new File(UIControl.skinCacheDir).list().length);

        UIControl.choosedSkinPath = UIControl.skinFils.get(0);
        View title = new View(RuntimeEnvironment.getApplication());
        UIControl.setViewBackGroundRes(title, "bg_title.png", null, null);
        assertTrue(title.getBackground() instanceof BitmapDrawable);
        assertEquals(4, ((BitmapDrawable) title.getBackground()).getBitmap().getWidth());
    }
}

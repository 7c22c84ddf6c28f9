/*
 * Checks how OUniSDKManager reads its config. It covers asset values through typed getters and
 * overrides passed to init. It also covers channel info taken from a META-INF entry in the package
 * file, or else from manifest meta-data, and the module table and permissions from
 * ModuleConfigLoader. Each test builds a fresh activity and calls OUniApi.onCreate first, and the
 * manager is the getInstance singleton.
 */
package com.dranolix.gamesdk.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.dranolix.gamesdk.api.OUniApi;
import com.dranolix.gamesdk.constants.OUniConstants;
import com.lanritra.libs_channel.ChannelSDK;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class OUniSDKManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final OUniSDKManager manager = OUniSDKManager.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs before every test so the getters below have the asset config to read.
        OUniApi.onCreate(activity);
    }

    /** The package file, holding only the given entry. */
    private String apk(String entry) throws Exception {
        // Writes a zip holding one empty entry with the given name. Tests point sourceDir at it,
        // so the channel-info reader sees a package with only that entry.
        File file = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.closeEntry();
        }
        return file.getPath();
    }

    @Test
    public void gettersGiveAssetConfigAsTyped() {
        assertEquals("1001", manager.getGameId());
        assertEquals("Game", manager.getGameName());
        assertEquals("1", manager.getPid());
        assertEquals("pkey-1001", manager.getPKey());
        // Loading the config also sets OUniConstants.PKEY to the same value getPKey returns.
        assertEquals("pkey-1001", OUniConstants.PKEY);
        assertEquals(activity.getPackageName(), OUniConstants.PACKAGE_NAME);
        assertTrue(manager.getShowPrivacy());
        // The channel comes back as text, while getShowPrivacy gives a boolean.
        assertEquals("8", manager.getDeepChannel());
    }

    @Test
    public void overridesWinAndAnUndecodableKeyGivesEmpty() {
        HashMap<String, String> params = new HashMap<>();
        // Text that cannot be decoded as a key gives an empty PKey rather than an exception.
        params.put("PKey", "%%%");
        // An override under this key, spelled as here, turns getShowPrivacy false.
        params.put("showPrivace", "false");
        manager.init(activity, params);
        assertEquals("", manager.getPKey());
        assertEquals("", OUniConstants.PKEY);
        assertFalse(manager.getShowPrivacy());
    }

    @Test
    public void channelInfoComesFromPackageEntryElseManifest() throws Exception {
        Context app = activity.getApplicationContext();
        // Worked example of the entry name: 12 follows introduction, 34 follows sourceid, and the
        // parts 5 and 6 after other are joined as 56.
        app.getApplicationInfo().sourceDir = apk("META-INF/yl_introduction_12_sourceid_34_other_5_6");
        assertEquals("34", manager.getSourceId());
        assertEquals("12", manager.getIntroduction());
        assertEquals("56", manager.getOther());

        // No entry: the manifest's meta-data.
        app.getApplicationInfo().sourceDir = apk("META-INF/MANIFEST.MF");
        Map<String, String> info = OUniSDKManager.getChannelInfo(app);
        assertEquals("2", info.get("ylsdk_introduction"));
        assertEquals("3", info.get("ylsdk_sourceid"));
        assertEquals("4", info.get("ylsdk_other"));
    }

    @Test
    public void moduleTableAndPermissionsComeFromAssets() {
        ModuleConfigLoader loader = ModuleConfigLoader.getInstance();
        // TYPE_PAY maps to ChannelSDK in the asset table. TYPE_GET_INFO has no entry and gives
        // null instead of throwing.
        assertTrue(loader.createComponent(OUniConstants.TYPE_PAY) instanceof ChannelSDK);
        assertNull(loader.createComponent(OUniConstants.TYPE_GET_INFO));
        // Permissions come back as an array in the order the assets list them.
        assertArrayEquals(new String[]{"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE"},
                loader.getPermissions(activity));
    }
}

/*
 * Robolectric tests for MainActivity in which each test launches the activity through start() and
 * then checks its bridge's WebView through the shadow. One test checks the first page loaded. The
 * other pushes two history entries and presses back twice: the first press should step back inside
 * the WebView with a key tap, and the second should finish the activity.
 */
package fund.wired.mm.prediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.HapticFeedbackConstants;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        PackageInfo webViewPackage = new PackageInfo();
        webViewPackage.packageName = "com.google.android.webview";
        webViewPackage.versionName = "120.0";
        // Registered before the build so the package is in place when setup() creates the
        // activity.
        ShadowWebView.setCurrentWebViewPackage(webViewPackage);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startLoadsTheBundledApp() {
        WebView webView = start().getBridge().getWebView();
        assertEquals("https://localhost", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backWalksTheHistoryThenLeaves() {
        MainActivity activity = start();
        WebView webView = activity.getBridge().getWebView();
        shadowOf(webView).pushEntryToHistory("https://localhost/");
        shadowOf(webView).pushEntryToHistory("https://localhost/about.html");

        activity.getOnBackPressedDispatcher().onBackPressed();
        // Two entries allow going back, so the press goes to the WebView.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(webView).lastHapticFeedbackPerformed());
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        // With one entry left there is no WebView history to walk, so the activity finishes.
        assertTrue(activity.isFinishing());
        assertTrue(activity.getOnBackPressedDispatcher().hasEnabledCallbacks());
    }
}

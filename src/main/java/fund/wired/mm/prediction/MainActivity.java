/*
 * Routes the system back action into the Capacitor WebView, stepping back through its history with
 * a haptic tick and falling back to default back handling only when there is no history.
 */
package fund.wired.mm.prediction;

import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // If the bridge is null, the WebView is treated as absent and default back
                        // handling runs.
                        WebView webView = getBridge() != null ? getBridge().getWebView() : null;
                        if (webView != null && webView.canGoBack()) {
                            webView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                            webView.goBack();
                        } else {
                            // Temporarily disable this callback so the default back handling runs
                            setEnabled(false);
                            getOnBackPressedDispatcher().onBackPressed();
                            // Re-enabled after dispatch so later back presses reach the WebView
                            // again instead of staying on default handling.
                            setEnabled(true);
                        }
                    }
                }
        );
    }
}

package com.sylarel.finance;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host set-up that lets MainA run its tabs under Robolectric as on a device (robolectric.properties
 * names these shadows for every run).
 */
public final class TabHostShadows {

    /** Robolectric's TabHost shadow only records the specs: with none, the framework's TabHost starts each tab. */
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    /** Robolectric's TabSpec shadow keeps the content to itself: with none, the framework's spec hands it to the host. */
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    /** Robolectric's TabActivity shadow makes a detached TabHost: with none, the framework's one comes from the layout. */
    @Implements(TabActivity.class)
    public static class FrameworkTabActivity extends ShadowActivityGroup {
    }

    /** SDK 35 asks the package manager about the SDK sandbox, which Robolectric lacks; no app intent is one. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    /** Robolectric's Activity shadow keeps a parent of its own, null in a tab: this one answers the real parent. */
    @Implements(Activity.class)
    public static class ParentActivity extends ShadowActivity {
        @RealObject
        private Activity realActivity;

        @Implementation
        @Override
        protected Activity getParent() {
            return ReflectionHelpers.getField(realActivity, "mParent");
        }
    }
}

/*
 * Wraps a base context as a component's context, themed with the application's theme, and carries
 * the component's id and folder path for callers that ask for them.
 */
package android.support.v4.app;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * A component's own context on the component platform: its resources, themed inflation and
 * folder. Components ship inside the app here, so their resources are the app's.
 */
public class SandboxActivity extends ContextThemeWrapper {
    private final String comId;
    private final String comPath;

    public SandboxActivity(Context base, String comId, String comPath) {
        // Inflation is themed with the application's declared theme, read from base, so base must
        // not be null.
        super(base, base.getApplicationInfo().theme);
        this.comId = comId;
        this.comPath = comPath;
    }

    public String getComId() {
        return comId;
    }

    /** The component's folder. */
    public String getComPath() {
        return comPath;
    }
}

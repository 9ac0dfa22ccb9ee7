package com.dalvomex.anakrantau1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of the app's screens: it sets the subclass's content view, titles the action bar and
 * gives it an up arrow to the parent screen when the subclass can reach one.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView();
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            if (this.isToolbarEnabled()) {
                actionBar.setDisplayHomeAsUpEnabled(this.isParentReachable());
            }
            else {
                actionBar.hide();
            }
        }
    }

    protected void setToolbarTitle(final int titleId) {
        this.setTitle(titleId);
    }

    public void onDelayedAdLoad() {
    }

    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home && this.isParentReachable()) {
            final Intent intent = new Intent().setClassName(this, NavigationHelper.getParentClassName(this));
            // The parent already in the task comes back.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public static class NavigationHelper {

        /** The nearest of the activity's parent screens, or null where it has none but itself. */
        static String getParentClassName(final AndromoActivity activity) {
            String parent = null;
            for (final String className : activity.getParentClassNamesArray()) {
                if (!"".equals(className) && !className.equals(activity.getClass().getName())) {
                    parent = className;
                }
            }
            return parent;
        }

        public boolean canReachParent(final AndromoActivity activity, final String navigationStyle) {
            return getParentClassName(activity) != null;
        }
    }
}

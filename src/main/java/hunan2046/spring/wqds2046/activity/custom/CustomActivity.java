/*
 * Hosts CustomFragment as its first fragment and starts an app version check while that fragment
 * is requested. The back key is handled differently when only one fragment is left on the back
 * stack: the user is sent to the home screen instead of the activity leaving.
 */
package hunan2046.spring.wqds2046.activity.custom;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import hunan2046.spring.wqds2046.base.BaseActivityImpl;
import hunan2046.spring.wqds2046.base.BaseFragment;
import hunan2046.spring.wqds2046.fragment.custom.CustomFragment;
import hunan2046.spring.wqds2046.ui.UpdateUtil;

public class CustomActivity extends BaseActivityImpl {
    @Override
    protected BaseFragment getFirstFragment() {
        // The version check runs every time the base class asks for the first fragment, and it
        // starts before the fragment object is built.
        new UpdateUtil(this).checkAppVersion();
        return new CustomFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // With a single back stack entry, the home screen is launched in place of the default
            // back handling, and flag stays true so the key event counts as consumed.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                Log.e("123", "222");
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            } else {
                flag = super.onKeyDown(keyCode, event);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}

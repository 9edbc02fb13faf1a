/*
 * Runnable that calls AppStart.redirect with the host listener's activity when run.
 */
package unnamed;

import com.renlarel.life.activity.AppStart;

class LaunchRunnable implements Runnable {

    final AppStartListener host;

    LaunchRunnable(AppStartListener host) {
        this.host = host;
    }

    @Override public void run() {
        AppStart.redirect(host.activity);
    }
}

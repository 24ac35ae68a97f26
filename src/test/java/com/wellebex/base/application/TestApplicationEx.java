package com.wellebex.base.application;

import com.wellebex.TestSupport;

/**
 * The app as Robolectric runs it in tests: it takes this class by its name ("Test" + the manifest's application) and
 * terminates it after each test, which then resets what the test left behind (TestSupport.reset()).
 */
public class TestApplicationEx extends ApplicationEx {

    @Override
    public void onTerminate() {
        TestSupport.reset();
        super.onTerminate();
    }
}

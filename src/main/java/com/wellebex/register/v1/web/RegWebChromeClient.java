package com.wellebex.register.v1.web;

import com.wellebex.bridge.view.web.WellebexWebChromeClient;

/**
 * Web chrome client of the registration notice page.
 */
public class RegWebChromeClient extends WellebexWebChromeClient {
}

/*
 * Registers a React Native module named after its simple class name that declares no methods for
 * JavaScript.
 */
package com.elderix.login;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class CookiesManager extends ReactContextBaseJavaModule {

  public CookiesManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return CookiesManager.class.getSimpleName();
  }
}

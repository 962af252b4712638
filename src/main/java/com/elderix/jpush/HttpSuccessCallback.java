/*
 * Run by JPushUtil.removeRegistrationId once the server reports success.
 */
package com.elderix.jpush;

public interface HttpSuccessCallback {
  void callbackCall();
}

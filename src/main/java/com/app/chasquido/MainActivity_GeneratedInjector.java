/*
 * Implemented by ActivityC so the activity component can inject MainActivity.
 */
package com.app.chasquido;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);

}

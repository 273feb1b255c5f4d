/*
 * Implemented by the root component SingletonC to inject the members of ChasquidoApp.
 */
package com.app.chasquido;

public interface ChasquidoApp_GeneratedInjector {
  void injectChasquidoApp(ChasquidoApp chasquidoApp);
}
